package com.ixvevik.player.playerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Logos shown by the player: opening and ending logos, each for its duration, and banner logos
 * drawn over the video.
 */
public class MGSequenceConfig implements Cloneable {

    /** File extensions (lower case, with the dot) a logo file may have. */
    public static final Set<String> sLogoFileTypes =
            new HashSet<>(Arrays.asList(".png", ".jpg", ".jpeg", ".bmp", ".webp", ".gif"));

    public enum SeqType {
        OPENING_LOGO,
        ENDING_LOGO,
        BANNER_LOGO
    }

    public enum SeqAlignment {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        CENTRAL,
        CUSTOM
    }

    public static class SeqInfo implements Cloneable {
        public SeqType type;
        public SeqAlignment alignment = SeqAlignment.TOP_RIGHT;
        /** Logo file. */
        public String path;
        /** Logo width as a share of the video width. */
        public double scale;
        /** Horizontal and vertical distance from the aligned edges, as shares of the video size. */
        public double paddingScaleH;
        public double paddingScaleV;
        /** Display time of an opening or ending logo, ms. */
        public long duration;

        @Override
        public SeqInfo clone() throws CloneNotSupportedException {
            return (SeqInfo) super.clone();
        }

        @Override
        public String toString() {
            return "SeqInfo{type=" + type + ", alignment=" + alignment + ", path=" + path + ", scale=" + scale
                    + ", paddingScaleH=" + paddingScaleH + ", paddingScaleV=" + paddingScaleV
                    + ", duration=" + duration + "}";
        }
    }

    public List<SeqInfo> logoInfos = new ArrayList<>();

    /** Copies the list and each SeqInfo, so later changes to either side stay apart. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MGSequenceConfig copy = (MGSequenceConfig) super.clone();
        copy.logoInfos = new ArrayList<>();
        for (SeqInfo info : logoInfos) {
            copy.logoInfos.add(info != null ? info.clone() : null);
        }
        return copy;
    }
}

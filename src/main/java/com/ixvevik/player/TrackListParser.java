package com.ixvevik.player;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stream list out of the media Bundle of getMediaMeta(): one Entry per stream, typed
 * "video", "audio" or "timedtext".
 */
public class TrackListParser {
    private final List<Entry> entries = new ArrayList<>();

    public static class Entry extends MediaMeta.TrackMeta {
        public final String type;

        Entry(Bundle stream) {
            super(stream);
            String t = stream.getString(MediaMeta.KEY_TYPE);
            type = t != null ? t : "";
        }
    }

    /** Null when the Bundle holds no stream list. */
    public static TrackListParser parse(Bundle mediaMeta) {
        if (mediaMeta == null) {
            return null;
        }
        ArrayList<Bundle> streams = mediaMeta.getParcelableArrayList(MediaMeta.KEY_STREAMS);
        if (streams == null) {
            return null;
        }
        TrackListParser parser = new TrackListParser();
        for (Bundle stream : streams) {
            if (stream != null) {
                parser.entries.add(new Entry(stream));
            }
        }
        return parser;
    }

    public List<Entry> getEntries() {
        return entries;
    }
}

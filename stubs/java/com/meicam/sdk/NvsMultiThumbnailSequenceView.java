// Stand-in for the Meishe SDK's NvsMultiThumbnailSequenceView: only its ThumbnailSequenceDesc, one
// clip's stretch of thumbnails (file, trim in and out on the file, in and out points on the strip,
// in microseconds).
package com.meicam.sdk;

public class NvsMultiThumbnailSequenceView {

    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;
    }
}

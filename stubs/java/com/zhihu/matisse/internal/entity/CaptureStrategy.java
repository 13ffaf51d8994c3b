// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: where a photo taken from the
// picker would be stored (public or private storage, and the FileProvider authority for it).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}

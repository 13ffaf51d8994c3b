// Stand-in for the image-loading hook of Matisse (com.zhihu.matisse), which no registry serves:
// the app passes its own engine, and the app's picked-image grid calls it to draw a thumbnail.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /**
     * Shows the image at uri in imageView, resized to resizeX by resizeY pixels.
     */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}

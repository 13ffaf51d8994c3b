// Stand-in for MD360Player4Android's MD360BitmapTexture: only its Callback, through which the app
// hands the library a bitmap to show.
package com.asha.vrlib.texture;

import android.graphics.Bitmap;

public final class MD360BitmapTexture {

    private MD360BitmapTexture() {
    }

    public interface Callback {
        void texture(Bitmap bitmap);
    }
}

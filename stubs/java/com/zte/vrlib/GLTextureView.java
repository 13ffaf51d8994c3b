// Stand-in for the ZTE VR library's GLTextureView (a vendor library no registry serves): the
// TextureView the library draws the bullet-time video into. The stand-in draws nothing.
package com.zte.vrlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

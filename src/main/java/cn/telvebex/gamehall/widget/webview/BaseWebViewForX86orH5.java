package cn.telvebex.gamehall.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The WebView web (x86 and H5) cloud games and the in-app browser run in.
 */
public class BaseWebViewForX86orH5 extends BaseWebView {

    public BaseWebViewForX86orH5(Context context) {
        super(context);
    }

    public BaseWebViewForX86orH5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebViewForX86orH5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

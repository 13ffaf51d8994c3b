/*
 * A TextView that sets korolev_light.otf from the app assets as its typeface in each constructor.
 */
package cn.telvebex.gamehall.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class KorolevLightTextView extends TextView {

    public KorolevLightTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public KorolevLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public KorolevLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    /**
     * Called after the superclass constructor, so this font overrides any typeface from XML
     * attributes. Each instance loads the asset again.
     */
    private void applyFont(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "korolev_light.otf");
        setTypeface(typeface);
    }

}

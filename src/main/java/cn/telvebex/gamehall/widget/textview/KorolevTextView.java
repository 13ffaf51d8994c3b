/*
 * A TextView whose typeface comes from one of the bundled Korolev font assets, chosen by the
 * miguFontType string attribute in XML. Only the constructors that take an AttributeSet apply a
 * font; the Context-only constructor keeps the default typeface.
 */
package cn.telvebex.gamehall.widget.textview;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.telvebex.gamehall.R;

public class KorolevTextView extends TextView {

    public KorolevTextView(Context context) {
        super(context);
        applyFontType(context, null);
    }

    public KorolevTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontType(context, attrs);
    }

    public KorolevTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontType(context, attrs);
    }

    private void applyFontType(Context context, AttributeSet attrs) {
        // Without attributes nothing is read, and no asset font is set.
        if (attrs == null) return;
        // Medium is the fallback whenever the attribute gives no recognised code.
        String fontAssetsName = "korolev_medium.otf";
        AssetManager assetManager = context.getAssets();
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.KorolevTextView);
        String typeID = typed.getString(R.styleable.KorolevTextView_miguFontType);
        typed.recycle();
        // 未设置字体类型时使用默认字体
        switch (typeID == null ? "" : typeID) {
            case "1":
                fontAssetsName = "korolev_heavy.otf";
                break;
            case "2":
                fontAssetsName = "korolev_light.otf";
                break;
            case "3":
                fontAssetsName = "korolev_medium.otf";
                break;
            case "4":
                fontAssetsName = "korolev_medium_italic.otf";
                break;
            case "5":
                fontAssetsName = "korolev_thin.otf";
                break;
            default:
                break;
        }
        // Set after the superclass constructor has applied XML styles, so it overrides any
        // typeface from there.
        Typeface typeface = Typeface.createFromAsset(assetManager, fontAssetsName);
        setTypeface(typeface);
    }

}

/*
 * Draws an image span so its centre lines up with the centre of the text's ascent-to-descent band,
 * instead of resting on the baseline.
 */
package com.cmcc.union.miguworldcupsdk.widget.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan (Bitmap b){
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The midpoint of the glyph band minus half the drawable height. For example, y=100,
        // ascent=-40, descent=10 gives (110+60)/2=85. A drawable bottom of 30 then gives
        // transY=70, so the image spans 70 to 100.
        int transY = ((y + fm.descent + y + fm.ascent) / 2
                - drawable.getBounds().bottom / 2);

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

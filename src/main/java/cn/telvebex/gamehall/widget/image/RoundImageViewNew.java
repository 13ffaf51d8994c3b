/*
 * Clips the drawn image to a rounded rectangle the size of the view, with each corner rounded or
 * left square according to the radius type string. A radius of zero or less draws it as a plain
 * ImageView. Both setters redraw at once.
 */
package cn.telvebex.gamehall.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners. The radius type names the corners: "9" all of them, or
 * digits of the corners to round (1 top left, 2 top right, 3 bottom right, 4 bottom left).
 */
public class RoundImageViewNew extends ImageView {

    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private String radiusType = "9";
    private float radius;

    public RoundImageViewNew(Context context) {
        super(context);
    }

    public RoundImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageRadiusType(String type) {
        radiusType = type == null ? "9" : type;
        invalidate();
    }

    public void setRectRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Example: type "13" rounds only the top left and bottom right corners, and "9" rounds every
     * corner. A mixed string such as "19" is not equal to "9", so only its digit 1 counts.
     */
    private float corner(char name) {
        return "9".equals(radiusType) || radiusType.indexOf(name) >= 0 ? radius : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        float tl = corner('1');
        float tr = corner('2');
        float br = corner('3');
        float bl = corner('4');
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        // Radii are given as x,y pairs in clockwise order from the top left, so each corner's
        // value appears twice.
        path.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // Restoring to the saved count after drawing keeps the clip from affecting later drawing
        // on the same canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

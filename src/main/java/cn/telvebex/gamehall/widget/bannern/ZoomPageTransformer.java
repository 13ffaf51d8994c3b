/*
 * Scales and fades pages by their distance from the center: scale shrinks with distance down to
 * minScale, and alpha rises in step with scale from minAlpha to 1. The three overrides are
 * BasePageTransformer hooks, and a page passed to the invisible-page hook gets alpha 0.
 */
package cn.telvebex.gamehall.widget.bannern;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ZoomPageTransformer extends BasePageTransformer {

    private float minScale = 0.85f;
    private float minAlpha = 0.65f;

    @Override
    public void handleInvisiblePage(View view, float position) {
        ViewCompat.setAlpha(view, 0);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        // At position -0.1 the scale is 0.9. At -0.5 it clamps to 0.85.
        float scaleFactor = Math.max(minScale, 1 + position);
        float vMargin = view.getHeight() * (1 - scaleFactor) / 2;
        float hMargin = view.getWidth() * (1 - scaleFactor) / 2;
        view.setTranslationX(hMargin - vMargin / 2);

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // This maps scale 0.85..1 onto alpha 0.65..1. For scale 0.9: 0.65 + (0.05 / 0.15) * 0.35 ≈
        // 0.767.
        view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
    }

    @Override
    public void handleRightPage(View view, float position) {


        float scaleFactor = Math.max(minScale, 1 - position);
        float vMargin = view.getHeight() * (1 - scaleFactor) / 2;
        float hMargin = view.getWidth() * (1 - scaleFactor) / 2;
        view.setTranslationX(-hMargin + vMargin / 2);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));


    }
}

// Stand-in for common.TouchUtil (a helper class not in the tree): touch geometry.
package common;

import android.view.MotionEvent;

public class TouchUtil {
    /** Distance in pixels between the first two pointers, 0 with fewer than two. */
    public static float pointerDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}

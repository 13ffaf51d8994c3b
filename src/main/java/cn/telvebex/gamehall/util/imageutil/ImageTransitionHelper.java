package cn.telvebex.gamehall.util.imageutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Map;

/**
 * The opening and closing animation of the full-screen media viewer. An item's desc holds where
 * it sat on the page the viewer was opened from. Opening: a copy of the image (the cover first,
 * then the image) grows from there to the target view, while the background fades in; then the
 * target view is shown and the viewer is "ready". Closing: a copy of the current item shrinks from
 * the target view back to its desc, the background fades out, and the activity finishes.
 */
public class ImageTransitionHelper {

    private static final long DURATION = 300;

    public interface ViewReadyCallback {
        void onLayoutReady();
    }

    private final Activity activity;
    private ViewGroup rootView;
    private View backgroundView;
    private View targetView;
    private String coverUrl;
    private String imageUrl;
    private ImageTransitionDesc desc;
    private ViewReadyCallback readyCallback;
    private boolean started;
    private boolean ready;

    public ImageTransitionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setCover(String url, ImageTransitionDesc desc) {
        this.coverUrl = url;
        this.desc = desc;
    }

    public void setImage(String url, ImageTransitionDesc desc) {
        this.imageUrl = url;
        this.desc = desc;
    }

    /**
     * The callback that whenReady keeps until the opening animation is over; null drops it.
     */
    public void setReadyCallback(ViewReadyCallback callback) {
        this.readyCallback = callback;
    }

    /**
     * Runs the opening animation towards view (once per viewer).
     */
    public void startTransition(View view) {
        targetView = view;
        if (!started) {
            startEntry();
        }
    }

    /**
     * Calls back at once when the opening animation is over; otherwise when it ends (starting it
     * towards the target view if it has not started).
     */
    public void whenReady(ViewReadyCallback callback) {
        if (ready) {
            callback.onLayoutReady();
            return;
        }
        readyCallback = callback;
        if (!started && targetView != null) {
            startEntry();
        }
    }

    private void startEntry() {
        started = true;
        if (rootView == null || desc == null || desc.bounds == null || desc.bounds.isEmpty() || targetView == null || targetView.getWidth() == 0) {
            entryDone();
            return;
        }
        Rect from = boundsInRoot(desc);
        ImageView copy = addCopy(from);
        Glide.with(activity).load(imageUrl).thumbnail(Glide.with(activity).load(coverUrl)).into(copy);
        if (backgroundView != null) {
            backgroundView.setAlpha(0f);
            backgroundView.animate().alpha(1f).setDuration(DURATION);
        }
        Rect to = rectInRoot(targetView, 1f);
        copy.animate().x(to.left).y(to.top)
                .scaleX(to.width() / (float) from.width()).scaleY(to.height() / (float) from.height())
                .setDuration(DURATION)
                .withEndAction(() -> {
                    rootView.removeView(copy);
                    entryDone();
                });
    }

    private void entryDone() {
        ready = true;
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
        ViewReadyCallback callback = readyCallback;
        readyCallback = null;
        if (callback != null) {
            callback.onLayoutReady();
        }
    }

    /**
     * The closing animation to desc, starting from the target view shrunk by scale (the drag) and
     * the background at alpha. The copy shows the resource cached for position (a Bitmap or a
     * Drawable), else what the target view shows.
     */
    public void animateTransition(ImageTransitionDesc desc, float alpha, float scale, Map<Integer, Object> cache, int position) {
        if (rootView == null || desc == null || desc.bounds == null || desc.bounds.isEmpty() || targetView == null || targetView.getWidth() == 0) {
            close();
            return;
        }
        Rect from = rectInRoot(targetView, scale);
        ImageView copy = addCopy(from);
        Object resource = cache == null ? null : cache.get(position);
        if (resource instanceof Bitmap) {
            copy.setImageBitmap((Bitmap) resource);
        } else if (resource instanceof Drawable) {
            copy.setImageDrawable((Drawable) resource);
        } else if (targetView instanceof ImageView) {
            copy.setImageDrawable(((ImageView) targetView).getDrawable());
        }
        targetView.setVisibility(View.INVISIBLE);
        if (backgroundView != null) {
            backgroundView.setAlpha(alpha);
            backgroundView.animate().alpha(0f).setDuration(DURATION);
        }
        Rect to = boundsInRoot(desc);
        copy.animate().x(to.left).y(to.top)
                .scaleX(to.width() / (float) from.width()).scaleY(to.height() / (float) from.height())
                .setDuration(DURATION)
                .withEndAction(this::close);
    }

    private void close() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * An image view over the root at the given place, in root coordinates.
     */
    private ImageView addCopy(Rect at) {
        ImageView copy = new ImageView(activity);
        copy.setScaleType(desc != null && desc.scaleType != null ? desc.scaleType : ImageView.ScaleType.CENTER_CROP);
        rootView.addView(copy, new ViewGroup.LayoutParams(Math.max(1, at.width()), Math.max(1, at.height())));
        copy.setPivotX(0);
        copy.setPivotY(0);
        copy.setX(at.left);
        copy.setY(at.top);
        return copy;
    }

    /**
     * A desc's bounds (on screen) in root coordinates.
     */
    private Rect boundsInRoot(ImageTransitionDesc desc) {
        int[] root = rootOffset();
        Rect rect = new Rect(desc.bounds);
        rect.offset(-root[0], -root[1]);
        return rect;
    }

    private int[] rootOffset() {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        return location;
    }

    /**
     * Where view is, relative to the root, at scale (the location already has the drag in it).
     */
    private Rect rectInRoot(View view, float scale) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] root = rootOffset();
        int left = location[0] - root[0];
        int top = location[1] - root[1];
        return new Rect(left, top, left + Math.round(view.getWidth() * scale), top + Math.round(view.getHeight() * scale));
    }
}

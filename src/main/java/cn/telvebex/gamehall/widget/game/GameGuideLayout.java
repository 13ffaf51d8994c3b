/*
 * Shows a tap-through sequence of full-size guide images. setupGuide stores the flow button and
 * fills a queue of two drawables chosen by orientation. showCurrentGuide then shows the head of
 * the queue, or hides the layout when the queue is empty. Each tap drops the head and shows the
 * next image. After the last one, the tap hides the layout, reveals the flow button and notifies
 * the listener. So setupGuide must run before taps reach the end of the queue.
 */
package cn.telvebex.gamehall.widget.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.widget.CloudGameFlowButton;

import java.util.ArrayList;

public class GameGuideLayout extends RelativeLayout {

    private ArrayList<Integer> guideImages = new ArrayList<>();
    private ImageView guideImageView;
    private CloudGameFlowButton flowButton;
    private GuideOverListener overListener;


    public GameGuideLayout(Context context) {
        this(context, null);
    }

    public GameGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // CENTER_CROP fills the whole layout with each guide image, cropping the overflow.
        guideImageView = new ImageView(context);
        guideImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (getChildCount() == 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            guideImageView.setLayoutParams(layoutParams);
            addView(guideImageView);
        }

        guideImageView.setOnClickListener(this::onGuideClicked);
    }

    private void onGuideClicked(View v) {
        // The head is removed before the check. With two images, the first tap shows the second
        // image and the second tap ends the guide.
        if (!guideImages.isEmpty()) guideImages.remove(0);

        if (guideImages.isEmpty()) {
            guideImageView.setClickable(false);
            guideImageView.setVisibility(GONE);
            setVisibility(GONE);
            // flowButton is the one stored by setupGuide.
            flowButton.setVisibility(VISIBLE);

            if (overListener != null) {
                overListener.onGuideOver();
            }
        } else {
            guideImageView.setImageResource(guideImages.get(0));
        }
    }

    public void showCurrentGuide() {
        if (guideImages == null || guideImages.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        guideImageView.setImageResource(guideImages.get(0));
    }

    public void setupGuide(String orientations, CloudGameFlowButton flowButton, boolean hasIM, boolean isMonthContent) {
        // A null button returns before anything changes, so the previous queue and button stay.
        if (flowButton == null) return;

        // Clearing first makes repeated setup calls replace the images instead of appending to
        // them.
        if (!guideImages.isEmpty()) guideImages.clear();
        this.flowButton = flowButton;
        // "0" selects the landscape pair. Any other value, including null, selects the portrait
        // pair.
        if (TextUtils.equals(orientations, "0")) {
            guideImages.add(R.drawable.game_guide_landscape0);
            guideImages.add(R.drawable.game_guide_landscape1);
        } else {
            guideImages.add(R.drawable.game_guide_portrait0);
            guideImages.add(R.drawable.game_guide_portrait1);
        }
    }

    public interface GuideOverListener {
        void onGuideOver();
    }

    public void setShowGuildeOverListener(GuideOverListener listener) {
        this.overListener = listener;
    }
}

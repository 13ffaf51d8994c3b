/*
 * Builds view animations, a vertical offset that would center a view in the visible screen, and
 * spannable strings for labels. Each span helper splits its text at index 1, giving the first
 * character one size (and sometimes colour) and the rest another.
 */
package com.cmcc.valrerex.foundation.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class NormalViewUtil {
    /**
     * 左右晃动动画
     *
     * @param counts
     * @return
     */
    public static Animation shakeAnimation(int counts) {
        // The view moves horizontally by up to 10 px; the CycleInterpolator runs counts sine waves
        // within 1000 ms, so the offset swings between -10 and 10 px. For example counts 5 gives
        // five shakes of 200 ms each.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 星形旋转动画
     * @return
     */
    public static Animation starRotateAnim(){
        // A full turn around the view's center; repeat count 1 plays it twice, 1600 ms in all, and
        // fillAfter keeps the final angle.
        Animation animation = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(800);
        animation.setRepeatCount(1);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }


    /**
     * 获取弹窗要移动的距离
     *
     * @param view
     * @param context
     * @return
     */
    public static int getAnimDeltaY(View view, Context context) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int deltaY = 0;
        if (context instanceof Activity) {
            Rect r = new Rect();
            //获取当前界面可视部分
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The top of the visible frame is taken as the status bar height.
            int statusBarHeight = r.top;
            int windowHeight = context.getResources().getDisplayMetrics().heightPixels;
            int viewHeight = windowHeight - view.getHeight();
            int afterHeight = viewHeight - statusBarHeight;
            int gap = afterHeight / 2;
            // deltaY is how far the view's top lies below the position that would center it in the
            // area under the status bar. Example: screen 1920, view 400, status bar 60 gives gap =
            // (1520 - 60) / 2 = 730, so a view at y 1200 gets 1200 - 60 - 730 = 410. A context
            // that is not an Activity yields 0.
            deltaY = location[1] - statusBarHeight - gap;
        }
        return deltaY;
    }

    /**
     * 将积分改变为分块文字
     *
     * @param score
     */
    public static SpannableStringBuilder setRightBtmScore(String score) {
        if (TextUtils.isEmpty(score)) {
            return new SpannableStringBuilder("");
        }
        SpannableString spanString = new SpannableString(score.toString());
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(UiUtil.dp2px(18));
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(UiUtil.dp2px(13));
        // First character at 18dp, the rest at 13dp: "95" draws "9" large and "5" small; a
        // one-character score gets an empty second span.
        spanString.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span2, 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return new SpannableStringBuilder(spanString);
    }

    /**
     * 将话题名称改变为分块文字
     *
     * @param geekTopicLeftName
     */
    public static SpannableStringBuilder setGeekTopicLeftName(String geekTopicLeftName, String geekTopicLeftColor) {
        if (TextUtils.isEmpty(geekTopicLeftName)) {
            return new SpannableStringBuilder("");
        }
        String geekTopicLeftNameTrim = geekTopicLeftName.trim();
        // The name is trimmed before "#" is added, so a blank name still yields "#" alone.
        String topic = "#" + geekTopicLeftNameTrim;
        String topicSpan = topic.trim();
        SpannableString spanString = new SpannableString(topicSpan);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(UiUtil.dp2px(12));
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(UiUtil.dp2px(15));
        // The "#" is drawn at 12dp and the name at 15dp.
        spanString.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span2, 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanString);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#008EC6")), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // geekTopicLeftColor must be a form such as "#RRGGBB" or a named colour.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(geekTopicLeftColor)), 1, spanString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 右下角自定义
     *
     * @param view
     * @param data
     * @param txtSize
     * @param tailTxtSize
     */
    public static void setRightBtmTxtDifColor(TextView view, String data, int txtSize, int tailTxtSize) {
        view.setTextColor(txtSize);
        // data must be non-null and non-empty because the first span covers index 0 to 1; the
        // first character is 16dp in the view's own colour, the rest 14dp in #333333.
        int start = 1;
        int end = data.length();
        SpannableString spanString = new SpannableString(data.toString());
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(UiUtil.dp2px(16));
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(UiUtil.dp2px(14));
        spanString.setSpan(span1, 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span2, start, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanString);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(builder);
    }
}

/*
 * Builds small view effects: a horizontal shake, a two-turn spin, a vertical offset for centring a
 * view, and spannable text that draws the first character differently from the rest. The text
 * helpers size spans in dp through UiUtils.dp2px and read colours with Color.parseColor, which
 * throws on an unrecognised colour string.
 */
package com.valrerex.capability.mgkit.util;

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

    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator swings the 0-to-10 px translation through a full sine counts times
        // within 1000 ms, so the view moves between -10 and +10 px; counts 5 gives five swings of
        // 200 ms each.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


    /**
     * 计算视图移动到可见区域垂直居中位置所需的纵向偏移
     */
    public static int getAnimDeltaY(View view, Context context) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int animDeltaY = 0;
        if (context instanceof Activity) {
            Rect outRect = new Rect();
            ((Activity) context).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(outRect);
            int visibleTop = outRect.top;
            int totalHeight = context.getResources().getDisplayMetrics().heightPixels;
            // 状态栏正常则为0，非0的时候为状态栏的高度
            int visibleHeight = totalHeight - view.getHeight() - visibleTop;
            int middleOffset = visibleHeight / 2;
            // A view whose top is at y 1000 then gets 1000 - 60 - 830 = 110, meaning its top sits
            // 110 px below the centred position; a non-Activity context leaves 0.
            animDeltaY = location[1] - visibleTop - middleOffset;
        }
        return animDeltaY;
    }


    /**
     * 右下角分数  显示 不同大小
     */
    public static SpannableStringBuilder setRightBtmScore(String text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        String showText = text.toString();
        SpannableString builder = new SpannableString(showText);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(UiUtils.dp2px(18f));
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(UiUtils.dp2px(13f));
        // The first character is drawn at 18 dp and the rest at 13 dp, e.g. 9.5 shows a large 9
        // and a small .5; a one-character text gets an empty second span.
        builder.setSpan(sizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan2, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return new SpannableStringBuilder(builder);
    }

    /**
     * 大咖话题 标圩 显示 不同颜色
     */
    public static SpannableStringBuilder setGeekTopicLeftName(String text, String colorStr) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        String name = text.trim();
        // Whitespace-only text passes the isEmpty check and leaves just the # character.
        String showText = ("#" + name).trim();
        SpannableString builder = new SpannableString(showText);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(UiUtils.dp2px(12f));
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(UiUtils.dp2px(15f));
        builder.setSpan(sizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan2, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder objBuilder = new SpannableStringBuilder(builder);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#008EC6"));
        // The leading # always takes the fixed blue, while the trimmed name takes colorStr.
        objBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(colorStr));
        objBuilder.setSpan(span1, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return objBuilder;
    }

    /**
     * 右下角分数  显示 不同颜色
     */
    public static void setRightBtmTxtDifColor(TextView tv, String text, int color222, int color121) {
        // color222 colours the whole view, but the span below repaints every character after the
        // first in #333333, so only the first character keeps color222.
        tv.setTextColor(color222);
        int len = text.length();
        String showText = text.toString();
        SpannableString builder = new SpannableString(showText);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(UiUtils.dp2px(16f));
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(UiUtils.dp2px(14f));
        // text needs at least one character, because this span ends at index 1 and setting it on
        // an empty string throws.
        builder.setSpan(sizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan2, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder objBuilder = new SpannableStringBuilder(builder);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
        objBuilder.setSpan(span, 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(objBuilder);
    }


    public static Animation starRotateAnim() {
        RotateAnimation clonreAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        clonreAnim.setFillAfter(true);
        clonreAnim.setDuration(800L);
        // A repeat count of 1 plays the 800 ms turn twice, 1600 ms in all; fill-after holds the
        // final 360 degree angle, which looks the same as the start.
        clonreAnim.setRepeatCount(1);
        clonreAnim.setInterpolator(new AccelerateInterpolator());
        return clonreAnim;
    }

}

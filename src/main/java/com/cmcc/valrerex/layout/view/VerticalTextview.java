/*
 * Built on TextSwitcher, whose factory makes the two TextViews it alternates between; each setText
 * slides one out and the other in using the animations from setAnimTime. A Handler on the main
 * looper drives the scrolling. Each start message shows the next text and, when there is more than
 * one text, posts the next message after the still time. setText, setAnimTime and startAutoScroll
 * install the factory only when no child exists, because a second setFactory would add a third
 * child, which ViewSwitcher refuses.
 */
package com.cmcc.valrerex.layout.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * A one-line text that scrolls vertically through a list of texts: each text stays for the still
 * time, then slides up out while the next slides in from below. Tapping reports the index of the
 * text being shown; every change reports the new index.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;

    /**
     * Text size in sp, padding in pixels, colour as ARGB, still time in milliseconds.
     */
    private float mTextSize = 14;
    private int mPadding = 5;
    private int mTextColor = 0xff333333;
    private long mStillTime = 4000;

    private final ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means no text has been shown since the last start or list change. The first message
     * raises it to 0, and indexes are currentId modulo the list size.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private OnItemScrollListener itemScrollListener;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FLAG_START_AUTO_SCROLL) {
                if (textList.size() > 0) {
                    // With three texts, currentId runs 0, 1, 2, 3, … and shows indexes 0, 1, 2, 0,
                    // so the click handler and the scroll listener agree on the index.
                    currentId++;
                    int index = currentId % textList.size();
                    setText(textList.get(index));
                    if (itemScrollListener != null) {
                        itemScrollListener.onItemScroll(index);
                    }
                }
                // A single text is shown once and stays. An empty list shows nothing, and the
                // chain ends.
                if (textList.size() > 1) {
                    sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, mStillTime);
                }
            } else if (msg.what == FLAG_STOP_AUTO_SCROLL) {
                // The stop request goes through the same queue, so it only drops start messages
                // still waiting.
                removeMessages(FLAG_START_AUTO_SCROLL);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        // Before any child exists, the factory creates the views already styled; after that, the
        // existing children are restyled.
        if (getChildCount() == 0) {
            setFactory(this);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                styleText((TextView) getChildAt(i));
            }
        }
    }

    public void setAnimTime(long animDuration) {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // The incoming text starts one full height of itself below and moves into place. The
        // outgoing text moves from its place to one height above, so the text travels upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    /**
     * Replaces the texts; the next scroll starts again from the first one.
     */
    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        // Does not start scrolling or change the shown text; the next start message shows the
        // first text.
        currentId = -1;
    }

    /**
     * Shows the first text at once and, with more than one text, scrolls on every still time.
     */
    public void startAutoScroll() {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // Clearing pending messages first keeps two delayed chains from running at once, which
        // would make the texts change twice as often.
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the delayed chain so it stops changing text on a detached view. A later
        // startAutoScroll starts it again.
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        styleText(t);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first text is shown, or with an empty list, reports nothing.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    private void styleText(TextView t) {
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(mTextColor);
        // sp units make the text follow the user's font scale.
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemScrollListener(OnItemScrollListener itemScrollListener) {
        this.itemScrollListener = itemScrollListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemScrollListener {
        void onItemScroll(int position);
    }
}

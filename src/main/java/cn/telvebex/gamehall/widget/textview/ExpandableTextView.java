/*
 * Toggles between a three-line limit and no limit on each click and reports every change, with the
 * new state, to an optional listener. The collapsed limit is set in each constructor, so the text
 * starts collapsed.
 */
package cn.telvebex.gamehall.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text shown on three lines until tapped; a tap switches between that and the whole text.
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMaxLines(COLLAPSED_LINES);
        // This click listener is the toggle; setting another OnClickListener on the view replaces
        // it and ends the toggling.
        setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE serves as no line limit.
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            if (listener != null) {
                listener.onExpandStateChanged(this, expanded);
            }
        });
    }

    /**
     * Does not reset the expanded state, so new text keeps the current line limit.
     */
    public void setText(String text) {
        super.setText(text);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}

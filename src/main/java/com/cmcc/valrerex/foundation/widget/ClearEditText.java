/*
 * Adds a tap-to-clear icon in the right compound-drawable slot of an EditText. The constructor
 * keeps the layout's right drawable, or the system clear icon, and registers the view as its own
 * TextWatcher. updateClearIcon then puts the icon in the slot or takes it out after each focus
 * change, text change and setNeedShowClearIcon call. A tap released over the icon empties the
 * text, which runs afterTextChanged, hides the icon and tells the listener.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * EditText that can show a clear icon at its right end (the right drawable of the layout, or the
 * system's clear icon) while it has focus and text; tapping the icon empties the field. Every text
 * change is reported to the OnTextChanged listener.
 */
public class ClearEditText extends EditText implements TextWatcher {

    public interface OnTextChanged {
        void onTextChanged();
    }

    private Drawable mClearDrawable;
    /**
     * Starts false, so no icon shows until setNeedShowClearIcon(true) is called.
     */
    private boolean mNeedShowClearIcon;
    private OnTextChanged mOnTextChanged;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds
        // already set, so they must be given here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        // The flag is still false here, so the layout's own right drawable is taken off until the
        // icon is enabled.
        updateClearIcon();
    }

    public void setNeedShowClearIcon(boolean needShowClearIcon) {
        mNeedShowClearIcon = needShowClearIcon;
        updateClearIcon();
    }

    public void setOnTextChanged(OnTextChanged onTextChanged) {
        mOnTextChanged = onTextChanged;
    }

    /**
     * Shakes sideways, counts times within a second, to point at a wrong entry.
     */
    public static Animation shakeAnimation(int counts) {
        // CycleInterpolator output runs from -1 to 1, so the view moves up to 10 px to either side
        // of its place.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks the slot rather than mClearDrawable, so a tap clears the text only while the icon
        // is actually shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The band lies between the right padding and the drawable's left edge: width 300,
            // padding 10, icon 40 and drawable padding 10 give x between 240 and 290.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * One public method serves both TextView's protected hook and the TextWatcher callback, so it
     * runs twice per change and only passes on to TextView.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
        if (mOnTextChanged != null) {
            mOnTextChanged.onTextChanged();
        }
    }

    private void updateClearIcon() {
        // Guards calls made before the constructor has assigned the drawable.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = mNeedShowClearIcon && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}

/*
 * Underlined EditText that shows a clear icon at its right edge while it is focused and non-empty,
 * and can suggest an email domain. The widget listens to its own text, focus and editor events.
 * afterTextChanged computes the untyped tail of a matching domain, and onDraw paints that tail in
 * grey after the typed text. An editor action or a loss of focus appends the tail for real, and a
 * touch released over the right drawable empties the field.
 */
package com.zendarel.unionsdk.migusso.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.login.SsoManager;
import app.login.ResourceUtil2;

/**
 * 带有清除按钮的EditText
 *
 */
public class SsoClearEditText extends EditText implements
        TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Swapped in and out as the right compound drawable by setClearIconVisible rather than
     * recreated each time.
     */
    private Drawable clearIcon;
    public boolean focused;
    private int underlineColor;
    private Context context;
    private static final String[] emailSuffixes = {"@gmail.com", "@126.com", "@139.com", "@163.com",
            "@hotmail.com", "@qq.com", "@sina.com", "@sohu.com", "@yahoo.cn",};
    /**
     * Untyped remainder of the matched domain; when it is empty, nothing is drawn or appended.
     */
    private String suggestion = "";//邮件后缀提醒
    public boolean suggestEnabled = false;//是否开启邮件后缀提醒

    public SsoClearEditText(Context context) {
        this(context, null);
        this.context = context;
        setBackgroundDrawable(null);
    }

    /**
     * Passing editTextStyle keeps the platform EditText look as the default style.
     */
    public SsoClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
        setBackgroundDrawable(null);
    }

    public SsoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setBackgroundDrawable(null);

        //获取自定义的underline颜色值
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil2.getStyleableArray(context, "SsoClearEditText"));
        // Falls back to 0xff888888 when the layout does not set the underline attribute.
        underlineColor = a.getColor(ResourceUtil2.getStyleableId(context, "SsoClearEditText_sso_underline_color"), 0xff888888);
        a.recycle();

        // Compound drawables come in left, top, right, bottom order, so a right drawable set in
        // XML replaces the default clear icon.
        clearIcon = getCompoundDrawables()[2];//这里利用到xml文件的拓展属性
        if (null == clearIcon) {
            clearIcon = this.context.getResources().getDrawable(ResourceUtil2.getDrawableId(this.context, "sso_icon_clear"));
        }

        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with whatever bounds the drawable already has.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        // Starts hidden; the focus and text callbacks registered below decide when it appears.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setOnEditorActionListener(this);
    }


    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Keeps the other three compound drawables and only replaces the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void afterTextChanged(Editable s) {
        if (suggestEnabled) {
            String curText = s.toString();
            int suffixBegin = curText.indexOf("@");
            // An @ at index 0 has no local part before it, so it gets no suggestion.
            if (suffixBegin > 0) {
                //提取已输入的后缀名
                curText = curText.substring(suffixBegin);
                //查找是否有选项与输入后缀相符合
                int i = 0;
                // The first prefix match wins. For "bob@16", the typed suffix "@16" fails
                // @gmail.com, @126.com and @139.com, then matches @163.com, giving suggestion
                // "3.com". A bare "@1" would match @126.com.
                for (; i < emailSuffixes.length; i++) {
                    String item = emailSuffixes[i];
                    if (item.startsWith(curText)) {
                        break;
                    }
                }
                //如果循环结束时，i的值不等于数组长度，说明输入的后缀名有匹配项
                if (i < emailSuffixes.length) {
                    suggestion = emailSuffixes[i].replaceFirst(curText, "");
                    // Widens the gap between the text and the right drawable by the suggestion's
                    // width, so the clear icon sits past the grey tail.
                    setCompoundDrawablePadding((int) getPaint().measureText(suggestion));
                    return;
                }
            }
        }
        // Reached when suggestions are off, no @ follows a local part, or no domain matches;
        // clears both the tail and the extra padding.
        suggestion = "";
        setCompoundDrawablePadding(0);
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    protected void onDraw(Canvas canvas) {
        PaintFlagsDrawFilter pfd =
                new PaintFlagsDrawFilter
                        (0, Paint.ANTI_ALIAS_FLAG |
                                Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(SsoManager.dpToPx(context, 1));
        paint.setColor(underlineColor);
        canvas.save();
        // Drawn dpToPx(1) above the bottom edge. Adding the scroll offsets keeps the line fixed in
        // view while the content scrolls.
        canvas.drawLine(getScrollX(), getHeight() + getScrollY() - SsoManager.dpToPx(context, 1), getWidth()
                + getScrollX(), getHeight() + getScrollY() - SsoManager.dpToPx(context, 1), paint);

        if (!TextUtils.isEmpty(suggestion)) {
            Paint emailSuffixPaint = new Paint();
            emailSuffixPaint.setColor(0xffcccccc);
            emailSuffixPaint.setTextSize(getTextSize());
            emailSuffixPaint.setTypeface(Typeface.DEFAULT_BOLD);
            Rect bound = new Rect();
            int baseLine = getLineBounds(0, bound);
            canvas.drawText(suggestion, bound.left + getPaint().measureText(getText().toString()), baseLine, emailSuffixPaint);
        }
        // The parent draws last, so the real text and drawables paint over the underline and the
        // grey tail.
        super.onDraw(canvas);
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (suggestEnabled) {
            // Appending accepts the suggestion. The following afterTextChanged then finds the full
            // domain typed ("@163.com" leaves ""), so the tail and its padding go away.
            append(suggestion);
        }
        // Returning false leaves the default editor action handling in place.
        return false;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        // The icon shows only with focus and non-empty text, so losing focus always hides it.
        setClearIconVisible(hasFocus && getText().length() > 0);
        // Leaving the field completes the domain just as an editor action does.
        if (!hasFocus && suggestEnabled) {
            append(suggestion);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While the field is unfocused, text changes do not bring the icon back.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot is non-null only while setClearIconVisible has put the icon there, so
            // hits are tested only when the icon is showing.
            if (getCompoundDrawables()[2] != null) {

                int eventX = (int) event.getX();
                int eventY = (int) event.getY();

                int drawableHeight = getCompoundDrawables()[2].getBounds().height();
                // Assumes the drawable is vertically centred: in a 120px-high view with a 40px
                // icon, the accepted band is y 40 to 80.
                int drawableTop = (this.getHeight() - drawableHeight) / 2;
                // The horizontal band runs from where the total right padding starts (the drawable
                // plus its padding) to the plain right padding, which is the drawable's column.
                boolean isInnerWidth = (eventX > (this.getWidth() - this
                        .getTotalPaddingRight()))
                        && (eventX < (this.getWidth() - this
                        .getPaddingRight()));

                boolean isInnerHeight = (eventY > drawableTop)
                        && (eventY < (drawableTop + drawableHeight));

                if (isInnerWidth && isInnerHeight) {
                    this.setText("");
                }
            }
        }
        // The event still reaches EditText, so focus and cursor handling continue after the field
        // is cleared.
        return super.onTouchEvent(event);
    }
}

/*
 * A comment input bar that inflates its layout into itself, keeps a running character count, trims
 * text past 500 characters and reports sends through an InputListener. setComment records the
 * comment being answered and sets a reply hint, and that comment and its child flag are handed
 * back unchanged in onSend. The text watcher and both click handlers are attached only while a
 * non-null listener is set, so the count and the length limit stay idle until then. Tapping the
 * outside view hides the keyboard and makes the whole bar GONE.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public class InputView extends RelativeLayout implements View.OnClickListener {

    private static final int MAX_LENGTH = 500;
    private RelativeLayout mRootView;
    private View mOutsideView;
    private TextView mSendButton;
    private EditText mInputEditText;
    private TextView mIndicateText;

    private InputListener mInputListener;
    private JSONObject comment;
    private boolean isChild = false;

    public InputView(Context context) {
        super(context);
        initView(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * A null comment clears the hint. Otherwise the hint is the reply prefix string followed by
     * the author's name, with an 11-digit mobile number masked in the middle, so 13812345678
     * becomes 138****5678.
     */
    public void setComment(JSONObject comment, JSONObject parent, boolean child) {
        this.comment = comment;
        isChild = child;
        if (comment == null) {
            mInputEditText.setHint(null);
        } else {
            String userName = IsPhoneNumber.isMobileRight(comment.optString("userName"))
                    ? comment.optString("userName").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")
                    : comment.optString("userName");
            mInputEditText.setHint(ApplicationContext.application.getString(R.string.foundation_huifu_ait) + userName);
        }
    }

    private void initView(Context context) {
        // Inflating with this as root and attaching returns the root, so mRootView is this
        // InputView itself; the bind calls below then find children inside the inflated layout.
        mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.input_view, this);
        mOutsideView = bind(R.id.v_outside);
        mSendButton = bind(R.id.tv_send);
        mInputEditText = bind(R.id.et_input);
        mIndicateText = bind(R.id.tv_indicator);
    }

    public void setInputListener(InputListener inputListener) {
        mInputListener = inputListener;
        if (inputListener != null) {
            mInputEditText.addTextChangedListener(mTextWatcher);
            mOutsideView.setOnClickListener(this);
            mSendButton.setOnClickListener(this);
        } else {
            mInputEditText.removeTextChangedListener(mTextWatcher);
            mOutsideView.setOnClickListener(null);
            mSendButton.setOnClickListener(null);
        }
    }

    /**
     * Sending does not clear the field; in this class only this method does.
     */
    public void cleanInput() {
        if (mInputEditText != null) {
            mInputEditText.setText("");
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mInputEditText != null) {
                Editable editable = mInputEditText.getText();
                // The length is read from the whole current text rather than from start and count,
                // so it is the total the indicator shows.
                int length = editable.length();
                String indication = getContext().getString(R.string.input_indicator, "" + length, "" + MAX_LENGTH);
                if (mIndicateText != null) {
                    mIndicateText.setText(indication);
                }
                // 如果长度超过指定上限则保留前部分
                if (length > MAX_LENGTH) {
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    String text = editable.toString();
                    String newStr = text.substring(0, MAX_LENGTH);
                    // setText re-enters this watcher with exactly 500 characters, which refreshes
                    // the indicator and skips this branch, so the text is trimmed only once.
                    mInputEditText.setText(newStr);
                    editable = mInputEditText.getText();

                    // 设置新光标所在的位置
                    int newLen = editable.length();
                    // The old cursor may lie past the cut. Pasting to 520 characters with the
                    // cursor at 520 trims to 500 and moves the cursor to 500, while a cursor at 30
                    // stays at 30.
                    if (selectionEnd > newLen) {
                        selectionEnd = editable.length();
                    }

                    Selection.setSelection(editable, selectionEnd);
                    // The listener is told once per trimming edit, after the text and cursor are
                    // settled.
                    if (mInputListener != null) {
                        mInputListener.onExceedMaxlength();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public EditText getInputEditText() {
        return mInputEditText;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        // Send hides the keyboard and passes the raw text, which may be empty and is not trimmed,
        // together with the comment and child flag stored by setComment.
        if (id == R.id.tv_send) {
            if (mInputListener != null) {
                KeyBoardUtil.hideKeybord(mInputEditText);
                String content = mInputEditText.getText().toString();
                mInputListener.onSend(content, comment, isChild);
            }
        } else if (id == R.id.v_outside) {
            KeyBoardUtil.hideKeybord(mInputEditText);
            setVisibility(GONE);
        }
    }

    /**
     * Looks up a child by id and returns it as the caller's type; any exception thrown by the
     * lookup yields null.
     */
    public <T extends View> T bind(@IdRes int id) {
        try {
            return super.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup, but it also attaches the click listener when both the view and the listener are
     * non-null.
     */
    public <T extends View> T bind(@IdRes int id, OnClickListener click) {
        try {
            View view = super.findViewById(id);
            if (view != null && click != null) {
                view.setOnClickListener(click);
            }
            return (T) view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * onExceedMaxlength fires after input is cut to 500 characters, and onSend fires when the send
     * button is tapped.
     */
    public interface InputListener {

        void onExceedMaxlength();

        void onSend(String content, JSONObject comment, boolean isChild);

    }

}

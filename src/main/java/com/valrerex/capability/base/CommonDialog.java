/*
 * Builds a two-button dialog from a fixed layout. init inflates the layout, adds it as content,
 * and looks up the title, left and right buttons, divider and content frame. Chained setters fill
 * in text, colour and a custom view, and they ignore empty text and a zero colour so the layout
 * defaults stay. Clicks on either button go to one CommonDialogListener, and nothing happens on a
 * click until one is set.
 */
package com.valrerex.capability.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrerex.capability.baseimpl.R;
import com.zendarel.uem.amberio.UEMAgent;

public class CommonDialog extends Dialog implements  View.OnClickListener {

    private TextView title;
    private TextView left;
    private TextView right;
    private FrameLayout content;
    private View divider;
    public CommonDialogListener dialogListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Called from both constructors, and it must run before any setter because every setter
     * dereferences the views found here. Touching outside the dialog does not cancel it.
     */
    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.mgbase_dialog_common, null);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.addContentView(dialogView, params);
        this.setCanceledOnTouchOutside(false);
        left = (TextView) findViewById(R.id.left_tv);
        right = (TextView) findViewById(R.id.right_tv);
        divider = findViewById(R.id.divider_v);
        title = (TextView) findViewById(R.id.title_tv);
        content = (FrameLayout) findViewById(R.id.content_fl);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    public CommonDialog setTitle(String text) {
        if (!TextUtils.isEmpty(text)){
            title.setText(text);
        }
        return this;
    }
    /**
     * A non-null view is appended to the frame without removing earlier ones, so two calls stack
     * two views; passing null clears the frame.
     */
    public CommonDialog setCustomView(View view) {
        if(view!=null){
            content.addView(view);
        }else {
            content.removeAllViews();
        }

        return this;
    }

    /**
     * Null or empty text keeps the current label, and a colour of 0 keeps the current colour, so
     * fully transparent black cannot be set through this method.
     */
    public CommonDialog setLeft(String text,int color) {
        if (!TextUtils.isEmpty(text)){
            left.setText(text);
        }
        if (color!=0){
            left.setTextColor(color);
        }
        return this;
    }
    public TextView getLeft() {
        return left;
    }

    public TextView getRight() {
        return right;
    }
    public CommonDialog setRight(String text,int color) {
        if (!TextUtils.isEmpty(text)){
            right.setText(text);
        }
        if (color!=0){
            right.setTextColor(color);
        }
        return this;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public void onClick(View v) {
        // Reports the click first, then dispatches by view id; a click with no listener set is
        // ignored.
        UEMAgent.onClick(v);
        int i = v.getId();
        if (i == R.id.left_tv) {
            if (this.dialogListener != null) {
                this.dialogListener.onClickLeftButton(this);
            }

        } else if (i == R.id.right_tv) {
            if (this.dialogListener != null) {
                this.dialogListener.onClickRightButton(this);
            }

        }
    }

    public void setDialogListener(CommonDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface CommonDialogListener {
        void onClickLeftButton(CommonDialog dialog);

        void onClickRightButton(CommonDialog dialog);
    }
}

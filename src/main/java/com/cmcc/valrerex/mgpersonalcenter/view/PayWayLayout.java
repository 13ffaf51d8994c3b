/*
 * A LinearLayout that inflates pay_way and adds it as a child only when init() runs, never from a
 * constructor. Callers must therefore call init() once after construction, since each further call
 * adds another copy.
 */
package com.cmcc.valrerex.mgpersonalcenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class PayWayLayout extends LinearLayout {

    public PayWayLayout(Context context) {
        super(context);
    }

    public PayWayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayWayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View mRootView;

    public void init(){
        // With a null parent the XML root's params are dropped, and addView supplies this
        // LinearLayout's default params for its orientation.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.pay_way, null);

        addView(mRootView);
    }
}

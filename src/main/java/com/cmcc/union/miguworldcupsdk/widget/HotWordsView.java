/*
 * Fills a flow layout with one tappable view per hot word from a HotWords payload and forwards
 * taps to one click listener. updateData rebuilds all children on each call, skips null entries,
 * and tags each view with its bean so the listener can read it back. An optional interval, from
 * the interval XML attribute or setInterval, blocks further taps for that many milliseconds after
 * one is forwarded.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UniformToast;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.HotWords;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class HotWordsView extends FlowLayout {

    private View.OnClickListener mOnClickListener;
    private int mInterval;
    private Context mContext;
    private int downTime = 0;
    private Activity mActivity;

    public HotWordsView(Context context) {
        super(context);
        mContext = context;
        try {
            // A context that is not an Activity throws ClassCastException here, leaving mActivity
            // null.
            mActivity = (Activity) context;
        } catch (Exception e) {
            mActivity = null;
        }
    }

    public HotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        try {
            mActivity = (Activity) context;
        } catch (Exception e) {
            mActivity = null;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotWordsView);
        // Defaults to -1 when the attribute is absent, which turns the tap cooldown off.
        mInterval = typedArray.getInteger(R.styleable.HotWordsView_interval, -1);
        typedArray.recycle();

    }

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void updateData(HotWords hotWords) {
        // A null payload or data list leaves the current children in place.
        if (hotWords == null || hotWords.getData() == null) {
            return;
        }
        removeAllViews();
        List<HotWords.DataBean> dataBeen = hotWords.getData();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (int i = 0; i < hotWords.getData().size(); i++) {
            HotWords.DataBean bean = dataBeen.get(i);
            if (bean == null || bean.getText() == null) {
                continue;
            }
            View view = inflater.inflate(R.layout.list_item_hot_word, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_hot_word);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_hot);
            tv.setText(bean.getText());
            // The index counts the full list, so a skipped null entry still uses up one of the
            // first three icon slots; later items also get zero text margins.
            if (i < 3) {
                iv.setVisibility(VISIBLE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                tv.setLayoutParams(params);
                iv.setVisibility(GONE);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // downTime is shared by all items and holds whole seconds: an interval of 3000
                    // sets it to 3, a Handler resets it after 3000 ms, and taps meanwhile show the
                    // toast with "(3s)". An interval under 1000 gives 0, so nothing is blocked.
                    if (downTime <= 0) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(v);

                            if (mInterval > 0) {
                                downTime = mInterval / 1000;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        downTime = 0;
                                    }
                                }, mInterval);
                            }
                        }
                    } else {
                        UniformToast.show_msg(mContext, ApplicationContext.application.getString(R.string.wdcup_send_space_is_little) + "(" + mInterval / 1000 + "s)");
                    }
                }
            });
            view.setTag(bean);
            addView(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch asks the parent not to intercept, so an enclosing scroll container cannot
        // take over a gesture started here.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    public void setListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }
}

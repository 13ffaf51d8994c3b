/*
 * Builds a title bar by inflating a fixed layout into this frame, applying a title text and
 * background color read from XML attributes, and forwarding taps on the back area to a listener
 * that can be set later. The attributes are read before inflation so init can apply them once.
 * After that, only setTitle changes the text.
 */
package cn.telvebex.gamehall.widget.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;

import com.zendarel.uem.amberio.UEMAgent;

public class TitleView extends FrameLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    private String title = "";      //标题内容
    private int defaultBgColor = Color.parseColor("#ffffff");
    /**
     * Stays 0 when no attributes are given, and the check below treats 0 as "keep the layout's own
     * background". So an attribute value of fully transparent black (0) is ignored too.
     */
    private int bgColor;            //页面背景色

    private TextView titleTv;
    OnBackClickListener onBackClickListener;

    public TitleView(Context context) {
        super(context);
        init(context, null);
    }

    public TitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public TitleView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {

        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.TitleView);
            title = a.getString(R.styleable.TitleView_title);
            bgColor = a.getColor(R.styleable.TitleView_bg_color, defaultBgColor);
            a.recycle();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.migu_layout_title, null);
        addView(view);

        View backRl = view.findViewById(R.id.back_rl);
        backRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The listener is looked up at tap time, so setOnBackClickListener may be called
                // at any point after construction. Until then, taps are reported to the agent but
                // do nothing else.
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                }
            }
        });

        if (bgColor != 0) {
            View content = view.findViewById(R.id.content);
            content.setBackgroundColor(bgColor);
        }

        titleTv = (TextView) view.findViewById(R.id.title_tv);
        titleTv.setText(title);

    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }

    public void setTitle(String title) {
        // Guards the case where init has not yet assigned titleTv.
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

}

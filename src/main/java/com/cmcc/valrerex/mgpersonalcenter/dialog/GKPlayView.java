/*
 * A custom layout that inflates its own content and sends setOnClickListener to its child with id
 * g_guest_play instead of to itself.
 */
package com.cmcc.valrerex.mgpersonalcenter.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class GKPlayView extends RelativeLayout {
    private View contentView;

    public GKPlayView(Context context) {
        super(context);
        initView(context);
    }

    public GKPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children to it and returns
        // this view, so contentView refers to this view.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gk_play_go, this);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // Even when l is null, the inner view still gets a wrapper listener, which reports the
        // click to UEMAgent and does nothing more.
        findViewById(R.id.g_guest_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }
}

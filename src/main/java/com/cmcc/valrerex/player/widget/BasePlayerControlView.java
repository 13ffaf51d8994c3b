/*
 * Base RelativeLayout for control views, providing view lookup helpers that swallow lookup
 * exceptions and return null, and an onClick that only reports the click to UEMAgent.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendarel.uem.amberio.UEMAgent;

public class BasePlayerControlView extends RelativeLayout implements View.OnClickListener{

    public BasePlayerControlView(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int res) {
        T t = null;
        try {
            t = (T) super.findViewById(res);
        } catch (Exception e) {
        }
        return t;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int res, OnClickListener listener) {
        T view = null;
        try {
            view = (T) super.findViewById(res);
            // A listener is attached only when both the view and the listener are non-null.
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }

}

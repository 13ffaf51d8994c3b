/*
 * Offers two chat moderation actions, mute and kick, in a popup inflated from
 * popup_window_manage_chat. Each tap is first reported to UEMAgent and then passed to the optional
 * OnClickListener. The window neither sizes itself nor dismisses itself on a tap, so the caller
 * must handle both.
 */
package com.cmcc.union.miguworldcupsdk.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

public class ManageChatMessagePopupWindow  extends PopupWindow {

    private Context mContext;
    private OnClickListener  mOnClickListener;
    private TextView mNoSpake;
    private TextView mKick;
    public ManageChatMessagePopupWindow(Context context){
        super(context);
        this.mContext=context;
        initView();
    }
    private void initView(){
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.popup_window_manage_chat,null);
        setContentView(contentView);
        mNoSpake=(TextView) contentView.findViewById(R.id.tv_no_spake);
        mKick=(TextView) contentView.findViewById(R.id.tv_kick);

        mNoSpake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is recorded even when no listener has been set.
                UEMAgent.onClick(v);
                if (mOnClickListener!=null){
                    mOnClickListener.onNoSpakeClick();
                }
            }
        });
        mKick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (mOnClickListener!=null){
                    mOnClickListener.onKickClick();
                }

            }
        });
    }

    /**
     * The handlers read this field when a tap happens, so the listener may be set or replaced at
     * any time after construction.
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * The caller gets one callback per action, with no view or message attached, so any target
     * message must be tracked on the caller's side.
     */
    public  interface  OnClickListener{
        void  onNoSpakeClick();
        void onKickClick();
    }
}

/*
 * Shows one plain jump row (icon, title, detail) from a HomeItem and forwards its click to a
 * ListViewMainClickListener along with a jump type. The constructor binds the views through
 * ButterKnife. initView then fills them and installs the click handler.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewMainClickListener;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 普通的跳转列表
 */

public class NormalShowHolder {

    @BindView(R.id.my_bag_iw)
    ImageView mMyBagIw;
    @BindView(R.id.my_bag_tw)
    TextView mMyBagTw;
    @BindView(R.id.my_bag_detail_tw)
    TextView mMyBagDetailTw;
    @BindView(R.id.type1)
    RelativeLayout relativeLayoutClick;
    private ListViewMainClickListener mListViewMainClickListener;
    private int mSignJumpType;

    Context context;
    public NormalShowHolder(Context context, View view, ListViewMainClickListener listener, int signJumpType) {
        this.context=context;
        ButterKnife.bind(this, view);
        mListViewMainClickListener = listener;
        mSignJumpType = signJumpType;
    }

    /**
     * Replaces the constructor's jump type with the item's before the listener is set, so a click
     * reports the type of the item bound last. getResid() must hold at least three IDs: image,
     * title text and detail text.
     */
    public void initView(View view, HomeItem homeItem) {

        mSignJumpType = homeItem.getNormalJumpType();
        mMyBagIw.setImageResource(homeItem.getResid()[0]);
        mMyBagTw.setText(homeItem.getResid()[1]);
        mMyBagDetailTw.setText(homeItem.getResid()[2]);
        relativeLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // Reads mSignJumpType at click time, so a later initView call changes what this
                // handler reports.
                mListViewMainClickListener.onClickView(mSignJumpType);
            }
        });
    }
}

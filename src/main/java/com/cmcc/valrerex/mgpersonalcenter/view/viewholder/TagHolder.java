/*
 * Wires the member tag and the G classroom tag so that every click on them reaches a
 * ListViewMainClickListener. Each tag has a button handled through @OnClick, plus big and small
 * texts whose listeners are set in the constructor. Whichever one is tapped, the VIP views call
 * onClickVip and the GK views call onClickGK.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewMainClickListener;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 标签Holder（会员标签和G课堂标签，大小两种文字都响应点击）
 */

public class TagHolder {

    @BindView(R.id.my_vip_tw_small)
    TextView mMyVipTWSmall;
    @BindView(R.id.my_vip_tw_big)
    TextView mMyVipTWBig;
    @BindView(R.id.gk_tw_big)
    TextView mGKTWBig;
    @BindView(R.id.gk_tw_small)
    TextView mGKTWSmall;
    private ListViewMainClickListener mListViewMainClickListener;


    /**
     * Called by the generated binding, which also makes the UEMAgent call, so this method only
     * forwards the click.
     */
    @OnClick(R.id.my_vip_bt)
    public void OnMyVipBtClick() {
        mListViewMainClickListener.onClickVip();
    }

    @OnClick(R.id.gk_bt)
    public void OnGKBtClick() {
        mListViewMainClickListener.onClickGK();
    }


    public TagHolder(View view,ListViewMainClickListener listener) {
        // bind must run first because it fills the text fields used below. The listener is stored
        // after the bind, which works because the handlers read the field only when clicked.
        ButterKnife.bind(this, view);
        mListViewMainClickListener = listener;

        mMyVipTWBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                mListViewMainClickListener.onClickVip();
            }
        });

        mMyVipTWSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                mListViewMainClickListener.onClickVip();
            }
        });
        mGKTWBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                mListViewMainClickListener.onClickGK();
            }
        });
        mGKTWSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                mListViewMainClickListener.onClickGK();
            }
        });
    }
}

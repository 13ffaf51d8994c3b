/*
 * Shows a dialog that lists a member's sport VIP entries vertically and closes from a confirm
 * button. Both constructors only store the context and the list. The layout is built when the
 * dialog is created, so the list held at that moment is the one shown. With a null or empty list
 * the RecyclerView gets no adapter and stays blank, but the confirm button still closes the
 * dialog.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.SportVipAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.SportVipInfoBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class AllVipDialog extends Dialog{

    private Context mContext;
    private View mView;
    /**
     * Read only in init, through the stored reference, so changes the caller makes to this list
     * before the dialog is created are what gets displayed.
     */
    private List<SportVipInfoBean> mVipInfoList;
    private SportVipAdapter mVipAdapter;

    public AllVipDialog(Context context, List<SportVipInfoBean> vipInfoList) {
        super(context);
        mContext = context;
        mVipInfoList = vipInfoList;
    }

    /**
     * themeResId picks the dialog style; the header section passes its Dialog style through this
     * constructor.
     */
    public AllVipDialog(Context context,List<SportVipInfoBean> vipInfoList, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mVipInfoList = vipInfoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.my_sport_card, null);
        setContentView(mView);
        RecyclerView sportVipListView = (RecyclerView)mView.findViewById(R.id.my_sport_vip_list);
        ImageView confirmBtn = (ImageView)mView.findViewById(R.id.confirm_btn);

        // Only a non-empty list gets an adapter and a vertical layout manager; otherwise the list
        // view is left without an adapter and shows nothing.
        if (mVipInfoList != null && mVipInfoList.size() > 0) {
            mVipAdapter = new SportVipAdapter(mContext, mVipInfoList);
            MiguLinearLayoutManager manager = new MiguLinearLayoutManager(mContext);
            // 纵向排列
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            sportVipListView.setLayoutManager(manager);
            sportVipListView.setAdapter(mVipAdapter);
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to UEMAgent before the dialog is dismissed.
                UEMAgent.onClick(v);
                AllVipDialog.this.dismiss();
            }
        });
    }
}

/*
 * Shows a list of recommended items in a dialog fragment. The static show method packs the
 * caller's list and the requested size into the fragment arguments and adds the fragment with a
 * commit that tolerates state loss. onCreateView unpacks those arguments, binds the items to a
 * vertical list and wires the close area. The dismiss override drops the list reference before the
 * base dismiss runs.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.RecomendDialogVerticalRVAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.RecomendItemBean;
import com.cmcc.union.miguworldcupsdk.util.AnimUtil;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 推荐列表
 */
public class RecomendDialogFragment extends WorldCupBaseDialogFragment {

    /**
     * Starts as an empty list, so the adapter still gets a non-null list when the arguments carry
     * no items. It is replaced by the caller's list in onCreateView and set to null on dismiss.
     */
    private List<RecomendItemBean> beanList = new ArrayList<>();

    public static void show(FragmentActivity BaseActivity, int dialogWidth, int dialogHeight, List<RecomendItemBean> beanList) {
        // A null activity has no fragment manager, so the call is logged and no dialog is created.
        if (BaseActivity == null) {

            Log.e("jordan_RecomendDF_show", "BaseActivity == null");
            return;
        }
        RecomendDialogFragment mCommentDF = new RecomendDialogFragment();
        Bundle b = new Bundle();
        // The caller's whole list is wrapped as the only element of a one-item list, and
        // onCreateView reads element 0 back. Both sides must keep this layout.
        ArrayList list = new ArrayList<>();
        list.add(beanList);
        b.putParcelableArrayList("beanList", list);
        b.putInt("dialogWidth", dialogWidth);
        b.putInt("dialogHeight", dialogHeight);
        mCommentDF.setArguments(b);
        FragmentTransaction fragmentTransaction = BaseActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(mCommentDF, "RecomendDialogFragment");
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog do not close it; the close area wired below is the dismiss
        // path set up here.
        getDialog().setCanceledOnTouchOutside(false);
        dialogWidth = getArguments().getInt("dialogWidth");
        dialogHeight = getArguments().getInt("dialogHeight");
        ArrayList beanList1 = getArguments().getParcelableArrayList("beanList");
        // A missing or empty argument list leaves the initial empty list in place, so the adapter
        // binds zero rows.
        if (beanList1 != null && beanList1.size() > 0) {
            this.beanList = (List) beanList1.get(0);
        }
        View view = inflater.inflate(R.layout.dialog_recomend_df_view, container, false);
        AnimUtil.slideToUp(view);
        TextView mTvClose = (TextView) view.findViewById(R.id.tv_close);
        WorldCupNestedRecyclerView recomendVerticalView = (WorldCupNestedRecyclerView) view.findViewById(R.id.rcy_recomend_verticall_view);
        view.findViewById(R.id.fl_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dismissAllowingStateLoss();
            }
        });
        recomendVerticalView.setLayoutManager(new MiguLinearLayoutManager(recomendVerticalView.getContext(), LinearLayout.VERTICAL, false));
        RecomendDialogVerticalRVAdapter recomendDialogVerticalRVAdapter = new RecomendDialogVerticalRVAdapter(getContext());
        recomendDialogVerticalRVAdapter.bindData(beanList, true);
        recomendVerticalView.setAdapter(recomendDialogVerticalRVAdapter);
        recomendDialogVerticalRVAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, RecyclerView.ViewHolder viewHolder, View view, int position) {

            }
        });
        return view;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Releases the item list before the base class dismisses the dialog.
        beanList = null;
        super.dismissAllowingStateLoss();
    }
}

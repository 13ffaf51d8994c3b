/*
 * Shows a phone number, remaining and total amounts, and up to six per-class rows, all taken from
 * parameters the activity receives. initView sets the layout and title, reads parameters 1 to 4
 * through getParam and fills the summary texts. It then calls showFlowDetail, which fills one row
 * per list entry with a class name, remaining and total text, and a percentage bar.
 * createDataObject returns null and refreshUI ignores its result, so the screen content comes only
 * from those parameters. The back button just finishes the activity.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.FlowInfoBean;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;

import java.util.List;

/**
 * 流量信息界面
 *
 */
@Route(extras = 1, path = "/personal/buyflow")
public class PersonalUserFlowDetailActivity extends BaseActivity {
    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;

    /**
     * Hidden in initView, so this toggle does not show on this screen.
     */
    @BindView(R2.id.custom_bar_bt)
    ToggleButton mCustomDelMV;

    /**
     * The three summary texts are the phone number (or an unknown-user string), the remaining
     * amount and the total. They are set from getParam(1), (2) and (3).
     */
    @BindView(R2.id.buy_flow_detail_data_0)
    TextView mFlowPhoneNum;
    @BindView(R2.id.buy_flow_detail_data_1)
    TextView mSurplusFlow;//剩余流量
    @BindView(R2.id.buy_flow_detail_data_2)
    TextView mTotalFlow;

    /**
     * Row containers for list entries 0 to 5. Their ids run buy_flow_title_2 to _7, while the
     * texts and bar of row i use buy_flow_title_(i+1)_data_*.
     */
    @BindView(R2.id.buy_flow_title_2)
    RelativeLayout mMyFlowDetail0;
    @BindView(R2.id.buy_flow_title_3)
    RelativeLayout mMyFlowDetail1;
    @BindView(R2.id.buy_flow_title_4)
    RelativeLayout mMyFlowDetail2;
    @BindView(R2.id.buy_flow_title_5)
    RelativeLayout mMyFlowDetail3;
    @BindView(R2.id.buy_flow_title_6)
    RelativeLayout mMyFlowDetail4;
    @BindView(R2.id.buy_flow_title_7)
    RelativeLayout mMyFlowDetail5;

    @BindView(R2.id.buy_flow_title_1_data_0)
    TextView mMyFlowTitle0;
    @BindView(R2.id.buy_flow_title_2_data_0)
    TextView mMyFlowTitle1;
    @BindView(R2.id.buy_flow_title_3_data_0)
    TextView mMyFlowTitle2;
    @BindView(R2.id.buy_flow_title_4_data_0)
    TextView mMyFlowTitle3;
    @BindView(R2.id.buy_flow_title_5_data_0)
    TextView mMyFlowTitle4;
    @BindView(R2.id.buy_flow_title_6_data_0)
    TextView mMyFlowTitle5;


    /**
     * Despite the Use name, these receive the remaining-amount text in showFlowDetail.
     */
    @BindView(R2.id.buy_flow_title_1_data_2)
    TextView mMyFlowUseTitle0;
    @BindView(R2.id.buy_flow_title_2_data_2)
    TextView mMyFlowUseTitle1;
    @BindView(R2.id.buy_flow_title_3_data_2)
    TextView mMyFlowUseTitle2;
    @BindView(R2.id.buy_flow_title_4_data_2)
    TextView mMyFlowUseTitle3;
    @BindView(R2.id.buy_flow_title_5_data_2)
    TextView mMyFlowUseTitle4;
    @BindView(R2.id.buy_flow_title_6_data_2)
    TextView mMyFlowUseTitle5;


    @BindView(R2.id.buy_flow_title_1_data_3)
    TextView mMyFlowTotalTitle0;
    @BindView(R2.id.buy_flow_title_2_data_3)
    TextView mMyFlowTotalTitle1;
    @BindView(R2.id.buy_flow_title_3_data_3)
    TextView mMyFlowTotalTitle2;
    @BindView(R2.id.buy_flow_title_4_data_3)
    TextView mMyFlowTotalTitle3;
    @BindView(R2.id.buy_flow_title_5_data_3)
    TextView mMyFlowTotalTitle4;
    @BindView(R2.id.buy_flow_title_6_data_3)
    TextView mMyFlowTotalTitle5;

    /**
     * Set to the truncated percentage of each class's total that remains.
     */
    @BindView(R2.id.buy_flow_title_1_data_1)
    ProgressBar mMyFlowProgress0;
    @BindView(R2.id.buy_flow_title_2_data_1)
    ProgressBar mMyFlowProgress1;
    @BindView(R2.id.buy_flow_title_3_data_1)
    ProgressBar mMyFlowProgress2;
    @BindView(R2.id.buy_flow_title_4_data_1)
    ProgressBar mMyFlowProgress3;
    @BindView(R2.id.buy_flow_title_5_data_1)
    ProgressBar mMyFlowProgress4;
    @BindView(R2.id.buy_flow_title_6_data_1)
    ProgressBar mMyFlowProgress5;

    private String mPhoneNum;
    private String mSurplusTxt;
    private String mTotalTxt;
    /**
     * Each entry supplies a class name and total and used amounts as strings. Only the first six
     * are shown.
     */
    private List<FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean> mFlowclasslist;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_flow_detail);
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_flow_detail));
        mCustomDelMV.setVisibility(View.GONE);
        // getParam is called twice per index. A null result stays null, and anything else becomes
        // its String.valueOf text.
        mPhoneNum = getParam(1) == null ? null : String.valueOf(getParam(1));
        mSurplusTxt = getParam(2) == null ? null : String.valueOf(getParam(2));
        mTotalTxt = getParam(3) == null ? null : String.valueOf(getParam(3));
        // Raw unchecked cast: the parameter must be a List or null, or this throws
        // ClassCastException. A List holding other element types fails later, inside
        // showFlowDetail.
        mFlowclasslist = (List) getParam(4);
        // TextUtils.isEmpty treats null and "" alike, so both show the unknown-user string.
        if (TextUtils.isEmpty(mPhoneNum)) {
            mFlowPhoneNum.setText(getString(R.string.mgpersonal_unknown_user));
        } else {
            mFlowPhoneNum.setText(mPhoneNum);
        }
        // A null text leaves the view empty.
        mSurplusFlow.setText(mSurplusTxt);
        mTotalFlow.setText(mTotalTxt);
        showFlowDetail();
    }


    @Override
    protected BaseObject createDataObject() {
        // No data object is supplied here; everything shown comes from the parameters read in
        // initView.
        return null;
    }

    /**
     * 用户流量详情
     */
    private void showFlowDetail() {
        // Parallel arrays indexed by row: index i in each array belongs to the same on-screen row,
        // so they must stay in the same order.
        RelativeLayout[] layouttext = {mMyFlowDetail0, mMyFlowDetail1, mMyFlowDetail2, mMyFlowDetail3, mMyFlowDetail4,
                mMyFlowDetail5,};
        TextView[] titletext = new TextView[]{mMyFlowTitle0, mMyFlowTitle1, mMyFlowTitle2, mMyFlowTitle3,
                mMyFlowTitle4, mMyFlowTitle5,};
        TextView[] flowusetext = new TextView[]{mMyFlowUseTitle0, mMyFlowUseTitle1, mMyFlowUseTitle2, mMyFlowUseTitle3,
                mMyFlowUseTitle4, mMyFlowUseTitle5,};
        TextView[] flowtotaltext = new TextView[]{mMyFlowTotalTitle0, mMyFlowTotalTitle1, mMyFlowTotalTitle2, mMyFlowTotalTitle3,
                mMyFlowTotalTitle4, mMyFlowTotalTitle5,};
        ProgressBar[] progressbar = new ProgressBar[]{mMyFlowProgress0, mMyFlowProgress1, mMyFlowProgress2, mMyFlowProgress3,
                mMyFlowProgress4, mMyFlowProgress5,};

        // With a null list no row is touched, and the rows keep the state the layout gives them.
        if (mFlowclasslist != null) {
            // mLimit is min(6, size). A list of 8 fills all six rows and ignores the rest, a list
            // of 3 fills rows 0 to 2 and leaves 3 to 5 untouched, and an empty list fills none.
            int mLimit = 6;
            if (6 > mFlowclasslist.size()) {
                mLimit = mFlowclasslist.size();
            }
            for (int i = 0; i < mLimit; i++) {
                layouttext[i].setVisibility(View.VISIBLE);
                // Amounts are parsed as decimal strings and multiplied by 1024*1024. For example,
                // total "10" and used "4" give (10-4)*1048576 = 6291456, which is rounded to a
                // long and passed to UiUtil.getFileSize with 2. A null or non-numeric string makes
                // Double.parseDouble throw and stops the loop.
                double surplus = (Double.parseDouble(mFlowclasslist.get(i).getClasstotalflow()) - Double.parseDouble(mFlowclasslist.get(i).getClassused())) * 1024 * 1024;// 剩余流量
                String surplusTxt = UiUtil.getFileSize(Math.round(surplus), 2);
                surplusTxt = this.getString(R.string.mgpersonal_balance_blankspace, surplusTxt);
                // The total uses the same scaling, so "10" gives 10485760.
                double sum = (Double.parseDouble(mFlowclasslist.get(i).getClasstotalflow()) * 1024.0 * 1024.0);
                String sumTxt = UiUtil.getFileSize(Math.round(sum), 2);
                sumTxt = this.getString(R.string.mgpersonal_total_blankspace, sumTxt);
                // Percentage remaining, truncated by the int cast. Total 10 and used 4 give
                // 100*6/10 = 60, and total 3 and used 1 give 66.67, which becomes 66.
                int im = (int) (100.0 * (Double.parseDouble(mFlowclasslist.get(i).getClasstotalflow()) - Double.parseDouble(mFlowclasslist.get(i).getClassused())) / Double.parseDouble(mFlowclasslist.get(i).getClasstotalflow()));
                titletext[i].setText(mFlowclasslist.get(i).getClassname());
                flowusetext[i].setText(surplusTxt);
                flowtotaltext[i].setText(sumTxt);
                progressbar[i].setProgress(im);
            }
        }
    }

    @OnClick(R2.id.back_personal_center_bt)
    public void backMainButton() {
        this.finish();
    }

    @Override
    public void refreshUI(BaseObject object, int tag) {

    }

    @Override
    public String getPageId() {
        return "FLOW_BUY";
    }
}

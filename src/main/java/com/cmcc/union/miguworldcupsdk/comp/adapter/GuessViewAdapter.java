/*
 * Binds rows of guessing options into two or three tappable slots, and opens a guess dialog when a
 * logged-in user taps one. Each row is a list of options. onCreateViewHolder picks a three-slot or
 * two-slot layout from the constructor's type, and onBindHoder fills the slots in list order. Taps
 * go through MyListener, which re-reads the active account and sends anonymous users to login.
 * Otherwise it shows FussBallJeuDialogFragment with the id, rule and min unit set by
 * setDialogData, plus the tapped option. The guessing switch string, fixed at construction,
 * chooses the slot backgrounds and whether taps open the dialog.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteAndGuessBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.dialog.FussBallJeuDialogFragment;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class GuessViewAdapter extends BaseRecyclerAdapter<List<VoteAndGuessBean.DataBean.OptionsBean>> {

    /**
     * Set at construction: 3 selects the three-slot layout and binding, and any other value the
     * two-slot one. onCreateViewHolder and onBindHoder both read it, so they always agree.
     */
    private int mViewType;
    private WrapinterfaceHelper helper;
    private UserInterface userInterface;

    /**
     * 从外部传进来的dialog对话框所需要的数据
     */
    private String mRule;
    /**
     * These stay null until setDialogData runs, and a tap before that passes nulls to the dialog.
     */
    private String mId;
    private String mMinUnit;
    /**
     * Compared as a string. "3" gives the filled background in onBindHoder, and "1" or "2" let a
     * tap open the dialog. Any other value gives the outline background, and taps by logged-in
     * users then do nothing.
     */
    private String mGuessingSwitch;
    /**
     * Refreshed by getCurrentUserInfo in the constructor and again on every tap, so a login that
     * happens after construction is seen on the next tap.
     */
    private User userInfo;

    public GuessViewAdapter(Context context, int type, String mGuessingSwitch) {
        super(context);
        this.mViewType = type;
        helper = new WrapinterfaceHelper();
        userInterface = helper.getUserInterface();
        getCurrentUserInfo();
        this.mGuessingSwitch = mGuessingSwitch;
    }

    /**
     * The values are read at click time, not bind time, so a later call also affects listeners
     * already attached.
     */
    public void setDialogData(String id, String rule, String minUnit) {
        this.mRule = rule;
        this.mId = id;
        this.mMinUnit = minUnit;
    }

    public void getCurrentUserInfo() {
        userInfo = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, List<VoteAndGuessBean.DataBean.OptionsBean> item, int position) {
        if (holder == null || item == null) {
            return;
        }

        HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;
        // Holders are reused, so every slot is cleared first; otherwise a row with fewer options
        // would keep a visible slot and listener from a previously bound row.
        horizontalViewHolder.layoutLeft.setVisibility(View.INVISIBLE);
        horizontalViewHolder.layoutLeft.setOnClickListener(null);
        horizontalViewHolder.layoutRight.setVisibility(View.INVISIBLE);
        horizontalViewHolder.layoutRight.setOnClickListener(null);
        // The middle slot is reset only for type 3, since only the three-slot branch below fills
        // it.
        if (3 == mViewType) {
            horizontalViewHolder.layoutMiddle.setVisibility(View.INVISIBLE);
            horizontalViewHolder.layoutMiddle.setOnClickListener(null);
        }
        // Options map to slots by index. In type 3, index 0 goes left, 1 middle and every later
        // index right; in two-slot mode, 0 goes left and every later index right. Later writes
        // win, so four options in type 3 leave the fourth in the right slot, and three options in
        // two-slot mode leave the third there.
        for (int i = 0; i < item.size(); i++) {
            VoteAndGuessBean.DataBean.OptionsBean optionsBean = item.get(i);
            if (3 == mViewType) {
                if (i == 0) {
                    // Slots are hidden before the loop and made visible here, so a slot with no
                    // option stays hidden with no click listener.
                    horizontalViewHolder.layoutLeft.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_left.setText(MiguUtils.notEmpty(optionsBean.getName()));
                    horizontalViewHolder.tv_expense_left.setText(MiguUtils.notEmpty(optionsBean.getVotePercent()));
                    // Each listener holds its own option, so the dialog receives the option of the
                    // slot that was tapped.
                    horizontalViewHolder.layoutLeft.setOnClickListener(new MyListener(optionsBean));
                    // The background is set on every bind because a reused holder may still carry
                    // the other drawable from an earlier row.
                    if ("3".equals(MiguUtils.notEmpty(mGuessingSwitch))) {
                        horizontalViewHolder.layoutLeft.setBackground(context.getResources().getDrawable(R.drawable.round_view_fill_other));
                    } else {
                        horizontalViewHolder.layoutLeft.setBackground(context.getResources().getDrawable(R.drawable.round_view_other));
                    }
                } else if (i == 1) {
                    horizontalViewHolder.layoutMiddle.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_middle.setText(MiguUtils.notEmpty(optionsBean.getName()));
                    horizontalViewHolder.tv_expense_middle.setText(MiguUtils.notEmpty(optionsBean.getVotePercent()));
                    horizontalViewHolder.layoutMiddle.setOnClickListener(new MyListener(optionsBean));
                    if ("3".equals(MiguUtils.notEmpty(mGuessingSwitch))) {
                        horizontalViewHolder.layoutMiddle.setBackground(context.getResources().getDrawable(R.drawable.round_view_fill_other));
                    } else {
                        horizontalViewHolder.layoutMiddle.setBackground(context.getResources().getDrawable(R.drawable.round_view_other));
                    }
                } else {
                    horizontalViewHolder.layoutRight.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_right.setText(MiguUtils.notEmpty(optionsBean.getName()));
                    horizontalViewHolder.tv_expense_right.setText(MiguUtils.notEmpty(optionsBean.getVotePercent()));
                    horizontalViewHolder.layoutRight.setOnClickListener(new MyListener(optionsBean));
                    if ("3".equals(MiguUtils.notEmpty(mGuessingSwitch))) {
                        horizontalViewHolder.layoutRight.setBackground(context.getResources().getDrawable(R.drawable.round_view_fill_other));
                    } else {
                        horizontalViewHolder.layoutRight.setBackground(context.getResources().getDrawable(R.drawable.round_view_other));
                    }
                }
            } else {
                if (i == 0) {
                    horizontalViewHolder.layoutLeft.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_left.setText(MiguUtils.notEmpty(optionsBean.getName()));
                    horizontalViewHolder.tv_expense_left.setText(MiguUtils.notEmpty(optionsBean.getVotePercent()));
                    horizontalViewHolder.layoutLeft.setOnClickListener(new MyListener(optionsBean));
                    if ("3".equals(MiguUtils.notEmpty(mGuessingSwitch))) {
                        horizontalViewHolder.layoutLeft.setBackground(context.getResources().getDrawable(R.drawable.round_view_fill_other));
                    } else {
                        horizontalViewHolder.layoutLeft.setBackground(context.getResources().getDrawable(R.drawable.round_view_other));
                    }
                } else {
                    horizontalViewHolder.layoutRight.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_right.setText(MiguUtils.notEmpty(optionsBean.getName()));
                    horizontalViewHolder.tv_expense_right.setText(MiguUtils.notEmpty(optionsBean.getVotePercent()));
                    horizontalViewHolder.layoutRight.setOnClickListener(new MyListener(optionsBean));
                    if ("3".equals(MiguUtils.notEmpty(mGuessingSwitch))) {
                        horizontalViewHolder.layoutRight.setBackground(context.getResources().getDrawable(R.drawable.round_view_fill_other));
                    } else {
                        horizontalViewHolder.layoutRight.setBackground(context.getResources().getDrawable(R.drawable.round_view_other));
                    }
                }
            }


        }
    }

    /**
     * 每个选项的监听器
     */
    private class MyListener implements View.OnClickListener {
        /**
         * The option captured at bind time and handed to the dialog.
         */
        VoteAndGuessBean.DataBean.OptionsBean mBean;

        protected MyListener(VoteAndGuessBean.DataBean.OptionsBean bean) {
            this.mBean = bean;
        }

        @Override
        public void onClick(View v) {
            //统计ddpag,嵌入代码,勿删！！！
            UEMAgent.onClick(v);

            // Re-reads the account on each tap instead of relying on the value from construction.
            getCurrentUserInfo();
            if (userInfo == null || StringUtils.isEmpty(userInfo.getUid())) {
                // An anonymous tap only starts login and no dialog follows, so the user taps again
                // once logged in.
                new WrapinterfaceHelper().getUserInterface().startlogin(v.getContext());
            } else {
                if ("1".equals(MiguUtils.notEmpty(mGuessingSwitch)) || "2".equals(MiguUtils.notEmpty(mGuessingSwitch))) {
                    // The cast requires the adapter's context to be a FragmentActivity; any other
                    // context throws ClassCastException here.
                    FussBallJeuDialogFragment.show((FragmentActivity) context, mId, mRule, mMinUnit, mBean);
                }

            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Uses the constructor type rather than the viewType argument, so every row in one adapter
        // shares one layout.
        if (3 == mViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worldcup_more_guess_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worldcup_two_guess_item, parent, false);
        }
        return new HorizontalViewHolder(view);
    }

    public class HorizontalViewHolder extends BaseViewHolder {
        /**
         * These initializers run after super(itemView) returns and before bindChildClick, so all
         * views are looked up by the time the constructor body runs.
         */
        public TextView tv_title_left = (TextView) obtainView(R.id.tv_title_left);
        public TextView tv_title_middle = (TextView) obtainView(R.id.tv_title_middle);
        public TextView tv_title_right = (TextView) obtainView(R.id.tv_title_right);
        public TextView tv_expense_left = (TextView) obtainView(R.id.tv_expense_left);
        public TextView tv_expense_middle = (TextView) obtainView(R.id.tv_expense_middle);
        public TextView tv_expense_right = (TextView) obtainView(R.id.tv_expense_right);
        public LinearLayout layoutLeft = (LinearLayout) obtainView(R.id.layout_left);
        public LinearLayout layoutMiddle = (LinearLayout) obtainView(R.id.layout_middle);
        public LinearLayout layoutRight = (LinearLayout) obtainView(R.id.layout_right);

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }


}

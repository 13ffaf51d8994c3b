/*
 * Runs a bottom-anchored dialog where the user stakes coins on one guess option, chosen either
 * from a grid of preset amounts or by typing an amount. show() packs the bet ids, rule text and
 * minimum unit into arguments. onCreateView reads them, starts a balance request and fills the
 * grid, whose adapter calls back into onAmountClick, onClearAllBg and onUserTypeAmount. Those
 * callbacks keep amountSum, userTypingAmout and the flag fields in step and decide whether the
 * bottom button may submit. A valid click runs submitOrder, whose order result triggers the debit
 * request; the debit result shows a message, is passed to UserDebet and closes the sheet after a
 * short delay.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteAndGuessBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.manager.UserDebet;
import com.cmcc.union.miguworldcupsdk.network.RetrofitNetworkManagerEx;
import com.cmcc.union.miguworldcupsdk.util.AnimUtil;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.adapter.FussballCoinAdapter;
import com.cmcc.union.miguworldcupsdk.widget.dialog.adapter.SpacesItemDecoration;
import com.cmcc.union.miguworldcupsdk.widget.dialog.bean.FussballCoinBean;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallGrambleProInteractor;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallGrambleProInteractorImpl;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallJeuBalanceInfoInteractor;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallJeuBalanceInfoInteractorImpl;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallOrderInteractor;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallOrderInteractorImpl;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the chip adapter and as the callback for three interactors: balance,
 * order and debit. The balance, order-success and order-failure callbacks write to views, so they
 * return early once the fragment is no longer added.
 */
public class FussBallJeuDialogFragment extends WorldCupBaseDialogFragment implements FussballCoinAdapter.ICoinChooseListener, FussBallJeuBalanceInfoInteractor.Callback, FussBallOrderInteractor.Callback, FussBallGrambleProInteractor.Callback {
    private static String jumpToLoinUrl = "";
    private TextView tv_bottom_StreamAmount;            //底部可用流金币数
    private LinearLayout ll_btm_right_order_info;
    private List<FussballCoinBean> coinBeans = new ArrayList<>();

    private FussballCoinAdapter adapter;

    private LinearLayout fl_jump_to_h5;

    private WorldCupNestedRecyclerView rcy_ChooseDataStreamList;

    private TextView tv_titleChoosedStreamTxt;   //已选择的猜球流Txt

    private TextView tv_InstructionBtn;         //说明按钮

    public TextView tv_Jeu_Btn;                 //猜中流按钮

    /**
     * Minimum stake and step for typed amounts. It stays 10 until onCreateView replaces it with
     * the argument, and every chip amount is a multiple of it.
     */
    private int fussBallMiniUnit = 10;

    private String rule;

    private String betId;

    private String betItemId;

    private String betItemName;

    /**
     * Amount chosen through a chip. It is zero when no chip is picked, and onClearAllBg zeroes it
     * when typing starts.
     */
    private Long amountSum = 0L;

    /**
     * Set only by onGetFussballCoin and 0 until then, so before the balance arrives any positive
     * chip or typed amount counts as more than the balance.
     */
    private Long userTotalDebetAmount = 0L;               //用户总共可用胜点数

    /**
     * Written only once a typed value passes every check, and reset to 0 by a chip click.
     */
    private Long userTypingAmout = 0L;                 //用户键入的数量

    private TextView tv_user_type_hint;

    /**
     * While false, taps outside the sheet do nothing. It is cleared when an order code arrives and
     * set again on every debit result and on both failure callbacks.
     */
    private boolean canDissDF = true;

    /**
     * Guards against a second submission. The bottom button's listener sets it before submitOrder
     * runs; it is cleared when validation rejects the amount or a request fails, and consumed in
     * onSubmitOrderSuccess before the debit starts.
     */
    private boolean submitOrder = false;

    /**
     * Lets onClearAllBg act only once per typing session; onAmountClick sets it back to false so
     * the next typing clears the chips again.
     */
    private boolean needNotify = false;

    /**
     * Marks the first non-empty input after a chip click, when the minimum-unit hint is shown once
     * with a shake.
     */
    private boolean firstTyping = true;

    /**
     * Its visibility also gates submitting: the bottom button's listener only submits while this
     * text is visible.
     */
    public TextView tv_user_checked_amount;

    /**
     * Set by setForbiddentBtn and cleared by setBottomSubmitBtn; initCoinArray sets it before any
     * callback can run.
     */
    private boolean forbiddentSendSubmit = false;

    /**
     * Adds a new dialog through the activity's fragment manager, and commitAllowingStateLoss lets
     * this happen even after the activity has saved its state. A null mini unit keeps 10;
     * otherwise the trimmed text goes through Integer.valueOf, which throws NumberFormatException
     * on text that is not an integer. Null options leave betItemId and betItemName out of the
     * bundle, so both read back as null. Width and height are both MATCH_PARENT and are applied in
     * onStart.
     */
    public static void show(FragmentActivity context, String betId, String rule, String fussBallMiniUnit, VoteAndGuessBean.DataBean.OptionsBean options) {
        if (context == null) return;
        FussBallJeuDialogFragment dialog = new FussBallJeuDialogFragment();
        Bundle bundle = new Bundle();
        int miniUnit = 10;
        if (fussBallMiniUnit != null) {
            miniUnit = Integer.valueOf(fussBallMiniUnit.trim());
        }
        if (options != null) {
            bundle.putString("betItemId", options.getLv2Opid());
            bundle.putString("betItemName", options.getName());
        }
        bundle.putString("rule", rule);
        bundle.putString("betId", betId);
        bundle.putInt("fussBallMiniUnit", miniUnit);
        int w = WindowManager.LayoutParams.MATCH_PARENT;
        int h = WindowManager.LayoutParams.MATCH_PARENT;
        bundle.putInt("dialogWidth", w);
        bundle.putInt("dialogHeight", h);
        dialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "FussBallJeuDialogFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Multipliers of the minimum unit, index for index the same as the chips built in
     * initCoinArray, so onAmountClick can turn a chip position into an amount.
     */
    private int[] amountCount = {1, 2, 5, 10, 50, 100, -1};  //-1表示更多

    /**
     * Reads every argument before building views, because initCoinArray and the adapter need
     * fussBallMiniUnit. The balance request runs through the thread executor and answers in
     * onGetFussballCoin or onGetCoinFailed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        // 获取Dialog布局参数
        this.dialogWidth = getArguments().getInt("dialogWidth");
        this.dialogHeight = getArguments().getInt("dialogHeight");
        this.fussBallMiniUnit = getArguments().getInt("fussBallMiniUnit");
        this.rule = getArguments().getString("rule");
        this.betId = getArguments().getString("betId");
        this.betItemId = getArguments().getString("betItemId");
        this.betItemName = getArguments().getString("betItemName");

        // Resize lets the layout shrink above the keyboard while the amount is typed, and the
        // keyboard starts hidden.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = inflater.inflate(R.layout.fussball_jeu_view, container, false);
        LinearLayout ll_top = view.findViewById(R.id.ll_top);
        AnimUtil.slideToUp(ll_top);
        FussBallJeuBalanceInfoInteractorImpl interactor1 = new FussBallJeuBalanceInfoInteractorImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, RetrofitNetworkManager.getInstance(getContext(), Constants.ACT_ACCOUNT_URL));
        interactor1.execute();
        tv_titleChoosedStreamTxt = view.findViewById(R.id.tv_jeu_df_data_streams);
        tv_InstructionBtn = view.findViewById(R.id.tv_jeu_df_instruction_icon);
        rcy_ChooseDataStreamList = view.findViewById(R.id.rcy_jeu_df_choose_data_stream);
        tv_bottom_StreamAmount = view.findViewById(R.id.tv_jeu_data_stream_amount);
        tv_Jeu_Btn = view.findViewById(R.id.tv_jeu_stream_gramble_btn);
        ll_btm_right_order_info = view.findViewById(R.id.ll_btm_right_order_info);
        tv_user_type_hint = view.findViewById(R.id.tv_user_type_hint);
        fl_jump_to_h5 = view.findViewById(R.id.fl_jump_to_h5);
        tv_user_checked_amount = view.findViewById(R.id.tv_user_checked_amount);

        // Shows the rule text from the arguments in a dialog.
        tv_InstructionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                MiguUtils.showDialog(v.getContext(), rule);
            }
        });

        fl_jump_to_h5.setVisibility(View.GONE);
        tv_Jeu_Btn.setText(getString(R.string.wdcup_betting2));
        tv_titleChoosedStreamTxt.setText(betItemName);
        // Must follow the view lookups above, because initCoinArray calls setForbiddentBtn, which
        // writes to the bottom button and the amount views.
        initCoinArray();

        // Four columns, so the seven chips fill one row of four and one of three.
        rcy_ChooseDataStreamList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rcy_ChooseDataStreamList.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new FussballCoinAdapter(getContext());
        adapter.setCoinListener(this);
        adapter.setFussBallMiniUnit(fussBallMiniUnit);
        adapter.bindData(coinBeans, true);
        rcy_ChooseDataStreamList.setAdapter(adapter);

        // Closes the sheet on taps outside it only while canDissDF is true, which keeps it open
        // while a debit is running.
        view.findViewById(R.id.fl_outsider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (canDissDF) {
                    dismissAllowingStateLoss();
                }
            }
        });
        return view;
    }

    /**
     * Builds seven chips in the same order as amountCount. With mini unit 10 they hold 10, 20, 50,
     * 100, 500 and 1000, then the -1 entry last. The bottom button starts disabled here.
     */
    private void initCoinArray() {
        setForbiddentBtn(getString(R.string.wdcup_betting2));
        int[] amountAray = {fussBallMiniUnit * 1, fussBallMiniUnit * 2, fussBallMiniUnit * 5, fussBallMiniUnit * 10, fussBallMiniUnit * 50, fussBallMiniUnit * 100, -1};
        for (int i = 0; i < amountAray.length; i++) {
            if (i == amountAray.length - 1) {
                coinBeans.add(new FussballCoinBean(-1, 11));
            } else {
                coinBeans.add(new FussballCoinBean(amountAray[i], 22));
            }
        }
    }


    /**
     * Checks the amount again before any request. With neither a chip nor a typed amount, or with
     * a typed amount above 0 but below the minimum unit, it shows the hint, clears submitOrder so
     * the button can be pressed again, and stops. Otherwise the label changes and the order
     * request starts, answering in onSubmitOrderSuccess or onSubmitOrderFailed.
     */
    public void submitOrder() {

        Long userPingedVal = (long) 0;
        if (amountSum.longValue() == userPingedVal && userTypingAmout.longValue() == userPingedVal) {                           //未选择胜点数且未键入--提示一下
            submitOrder = false;
            tv_user_type_hint.setVisibility(View.VISIBLE);
            tv_user_type_hint.setText(getString(R.string.wdcup_please_input) + fussBallMiniUnit + getString(R.string.wdcup_muliple));
            tv_user_type_hint.startAnimation(NormalViewUtil.shakeAnimation(5));
            return;
        }
        tv_user_type_hint.setVisibility(View.INVISIBLE);

        if ((userTypingAmout < fussBallMiniUnit) && (userTypingAmout > userPingedVal)) {
            submitOrder = false;
            tv_user_type_hint.setVisibility(View.VISIBLE);
            tv_user_type_hint.setText(getString(R.string.wdcup_please_input) + fussBallMiniUnit + getString(R.string.wdcup_muliple));
            tv_user_type_hint.startAnimation(NormalViewUtil.shakeAnimation(5));
            return;
        }
        tv_user_type_hint.setVisibility(View.INVISIBLE);
        tv_Jeu_Btn.setText(getString(R.string.wdcup_betting_doing));
        FussBallOrderInteractorImpl orderInteractor = new FussBallOrderInteractorImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, RetrofitNetworkManagerEx.getInstance(getContext()), "");
        orderInteractor.execute();
    }

    /**
     * Anchors the window at the bottom, sizes it from the arguments and lays it over black at
     * alpha 0x80, about half opacity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = dialogWidth;
            params.height = dialogHeight;
            int color = Color.parseColor("#80000000");
            window.setBackgroundDrawable(new ColorDrawable(color));
            window.setAttributes(params);
        }
    }

    /**
     * Detaches the grid's adapter and binds a fresh one to the same coinBeans list so the new
     * checked states are drawn. A non-empty string is passed on to the new adapter as the typed
     * amount; an empty one leaves it unset.
     */
    private void setAdForDebet(String typingStr) {
        rcy_ChooseDataStreamList.setAdapter(null);
        adapter = new FussballCoinAdapter(getContext());
        adapter.setCoinListener(this);
        adapter.setFussBallMiniUnit(fussBallMiniUnit);
        if (!TextUtils.isEmpty(typingStr)) {
            adapter.setUserTypingAmount(typingStr);
        }
        adapter.bindData(coinBeans, true);
        rcy_ChooseDataStreamList.setAdapter(adapter);
    }

    /**
     * Runs when a chip is tapped. The tapped chip gets 66, or 77 when isDisbaled is true, and
     * every other chip gets 77. The button is enabled first and then disabled again below if the
     * amount is more than the balance.
     */
    @Override
    public void onAmountClick(int position, boolean isDisbaled) {
        tv_user_type_hint.setVisibility(View.GONE);
        fl_jump_to_h5.setVisibility(View.GONE);
        setBottomSubmitBtn(getString(R.string.wdcup_betting2));

        needNotify = false;
        firstTyping = true;
        // The previous selection and any typed amount are cleared first, so the new chip amount
        // never adds onto an old one.
        amountSum = 0l;           //清空所有
        userTypingAmout = 0L;
        for (int i = 0; i < coinBeans.size(); i++) {
            if (position == i) {
                coinBeans.get(i).setIsChecked(isDisbaled ? 77 : 66);
            } else {
                coinBeans.get(i).setIsChecked(77);
            }
        }
        setAdForDebet("");
        if (forbiddentSendSubmit) {
            return;
        }
        if (!isDisbaled) {
            // With mini unit 10, tapping the third chip gives 5 * 10 = 50. With a balance of 30
            // that is too much, so the shortage hint shows and, since 30 is at least 10, the
            // button is disabled. With a balance of 80 the amount 50 is shown and the button stays
            // enabled.
            amountSum = (long) (amountCount[position] * fussBallMiniUnit);
            if (amountSum > userTotalDebetAmount) {
                tv_user_type_hint.setVisibility(View.VISIBLE);
                tv_user_type_hint.setText(getString(R.string.wdcup_ball_coin_unenough2));
                tv_user_type_hint.startAnimation(NormalViewUtil.shakeAnimation(5));
                if (userTotalDebetAmount >= fussBallMiniUnit) {
                    setForbiddentBtn(getString(R.string.wdcup_betting2));
                }
            } else {
                fl_jump_to_h5.setVisibility(View.GONE);
                ll_btm_right_order_info.setClickable(true);
                ll_btm_right_order_info.setVisibility(View.VISIBLE);
                tv_user_checked_amount.setVisibility(View.VISIBLE);
                tv_user_checked_amount.setText(DeviceUtils.formatNum(amountSum) + getString(R.string.wdcup_ball_coin));
            }
        }
    }

    /**
     * Called by the adapter with the typed text. Only the first call after a chip click acts: it
     * zeroes amountSum, unchecks every chip, rebuilds the adapter with the text and hides the
     * amount, so a chip amount and a typed amount never add up.
     */
    @Override
    public void onClearAllBg(String typingStr) {
        if (!needNotify) {
            amountSum = 0l;
            for (int i = 0; i < coinBeans.size(); i++) {
                coinBeans.get(i).setIsChecked(77);
            }
            setAdForDebet(typingStr);
            hideTopAndBtnAmountTxt();
            needNotify = true;
        }
    }

    /**
     * Checks every change of the typed text. Each call first re-enables the button, and the checks
     * below disable it again or block clicks when the amount fails.
     */
    @Override
    public void onUserTypeAmount(String typingStr) {
        fl_jump_to_h5.setVisibility(View.GONE);
        setBottomSubmitBtn(getString(R.string.wdcup_betting2));
        if (forbiddentSendSubmit) {
            tv_user_type_hint.setText(getString(R.string.wdcup_ball_coin_unenough3));
            return;
        }
        tv_user_type_hint.setText("");
        if (TextUtils.isEmpty(typingStr)) {
            tv_user_type_hint.setVisibility(View.GONE);
            hideTopAndBtnAmountTxt();
            return;
        }
        typingStr = typingStr.trim();
        if (firstTyping) {
            tv_user_type_hint.setVisibility(View.VISIBLE);
            tv_user_type_hint.setText(getString(R.string.wdcup_please_input) + fussBallMiniUnit + getString(R.string.wdcup_muliple));
            tv_user_type_hint.startAnimation(NormalViewUtil.shakeAnimation(5));
            firstTyping = false;
        } else {
            tv_user_type_hint.setVisibility(View.INVISIBLE);
        }
        // Text made only of spaces is empty after trimming and just hides the hint.
        if (TextUtils.isEmpty(typingStr)) {
            tv_user_type_hint.setVisibility(View.GONE);
        } else {

            // Balance left after the chip amount; amountSum is zero once onClearAllBg has run.
            Long userOwnAmount = userTotalDebetAmount - amountSum;
            // Long.valueOf throws NumberFormatException on text that is not a plain integer or is
            // too long for a long.
            Long typedAmount = Long.valueOf(typingStr);
            // With mini unit 10, typing "5" lands here: the amount is shown, but the button stops
            // taking clicks.
            if (typedAmount < fussBallMiniUnit) {
                tv_user_type_hint.setVisibility(View.VISIBLE);
                tv_user_type_hint.startAnimation(NormalViewUtil.shakeAnimation(5));
                tv_user_type_hint.setText(getString(R.string.wdcup_please_input) + fussBallMiniUnit + getString(R.string.wdcup_muliple));

                tv_user_checked_amount.setVisibility(View.VISIBLE);
                tv_user_checked_amount.setText(typingStr + getString(R.string.wdcup_ball_coin));

                ll_btm_right_order_info.setClickable(false);
            } else {
                tv_user_type_hint.setVisibility(View.INVISIBLE);
                tv_user_checked_amount.setVisibility(View.VISIBLE);
                tv_user_checked_amount.setText(typingStr + getString(R.string.wdcup_ball_coin));
                // With a balance of 100, typing "150" lands here. The button is disabled when the
                // balance is at least the minimum unit.
                if (typedAmount > userOwnAmount) {
                    tv_user_type_hint.setVisibility(View.VISIBLE);
                    tv_user_type_hint.setText(getString(R.string.wdcup_ball_coin_unenough2));
                    tv_user_type_hint.startAnimation(NormalViewUtil.shakeAnimation(5));
                    if (userTotalDebetAmount >= fussBallMiniUnit) {
                        setForbiddentBtn(getString(R.string.wdcup_betting2));
                    }
                } else {
                    // Typing "25" with mini unit 10 leaves 25 % 10 = 5, so the hint shows and the
                    // button is disabled. Typing "30" leaves 0 and goes on to the else branch.
                    if (typedAmount % fussBallMiniUnit > 0) {
                        tv_user_type_hint.setVisibility(View.VISIBLE);
                        tv_user_type_hint.startAnimation(NormalViewUtil.shakeAnimation(6));
                        tv_user_type_hint.setText(getString(R.string.wdcup_please_input) + fussBallMiniUnit + getString(R.string.wdcup_muliple));

                        tv_user_checked_amount.setVisibility(View.VISIBLE);
                        tv_user_checked_amount.setText(typingStr + getString(R.string.wdcup_ball_coin));
                        setForbiddentBtn(getString(R.string.wdcup_betting2));
                    } else {
                        fl_jump_to_h5.setVisibility(View.GONE);
                        ll_btm_right_order_info.setVisibility(View.VISIBLE);
                        // Only this path stores the typed amount. Rejected input leaves the last
                        // stored value in place.
                        userTypingAmout = typedAmount;
                        ll_btm_right_order_info.setClickable(true);
                    }
                }
            }
        }
    }

    /**
     * Hiding the amount also blocks submitting, since the bottom button's listener only acts while
     * this text is visible.
     */
    private void hideTopAndBtnAmountTxt() {
        tv_user_checked_amount.setVisibility(View.INVISIBLE);
        tv_user_checked_amount.setText("");
    }

    /**
     * Stores the balance, enables the button and resets every chip to 77 before rebuilding the
     * grid, so a chip picked before the balance came is cleared.
     */
    @Override
    public void onGetFussballCoin(Long fussballCoinAmount) {
        // The sheet may have been closed before the balance came.
        if (!isAdded()) return;
        tv_bottom_StreamAmount.setVisibility(View.VISIBLE);
        tv_bottom_StreamAmount.setText("" + DeviceUtils.formatNum(fussballCoinAmount));
        userTotalDebetAmount = fussballCoinAmount;
        setBottomSubmitBtn(getString(R.string.wdcup_betting2));

        for (int i = 0; i < coinBeans.size(); i++) {
            coinBeans.get(i).setIsChecked(77);
        }
        setAdForDebet("");
    }

    /**
     * An empty order code disables the button and stops. Otherwise canDissDF is cleared so an
     * outside tap can't close the sheet, and the debit starts only if submitOrder is still set,
     * which consumes it.
     */
    @Override
    public void onSubmitOrderSuccess(String orderCode) {
        // Nothing is staked once the sheet has been closed.
        if (!isAdded()) return;
        if (TextUtils.isEmpty(orderCode)) {
            setForbiddentBtn(getString(R.string.wdcup_betting2));
            return;
        }
        canDissDF = false;
        // Integer division on each term drops any remainder, e.g. mini unit 10, amountSum 50 and
        // userTypingAmout 0 give unit 5. Both terms are added; a chip click clears the typed amount
        // and typing clears the chip amount, so only the current choice counts.
        int unit = (int) (amountSum / fussBallMiniUnit + userTypingAmout / fussBallMiniUnit);
        if (submitOrder) {
            submitOrder = false;
            // Sends the bet, the option, the computed unit count and the order code; the result
            // comes back in onDebetSuccess or onDebetFailed.
            FussBallGrambleProInteractorImpl debitInteractor = new FussBallGrambleProInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, betId, betItemId, betItemName, "1", unit, orderCode, RetrofitNetworkManagerEx.getInstance(getContext()));
            debitInteractor.execute();
        }
    }

    @Override
    public void onDebetSuccess(int errorCode, String message) {
        // The sheet may have been closed with back while the bet was placed: the strings come from
        // the application, so the result still shows and is passed on.
        canDissDF = true;
        tv_Jeu_Btn.setText(ApplicationContext.application.getString(R.string.wdcup_betting2));
        tv_user_checked_amount.setText("");
        tv_user_checked_amount.setVisibility(View.INVISIBLE);
        // Codes 303 and 304 show local strings in place of the server message; any other code
        // shows the message as given.
        if ((errorCode != 304) && (errorCode != 303)) {
            UiUtil.showMessage(message);
        } else {
            if (errorCode == 303) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_not_start));
            } else if (errorCode == 304) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_over));
            }
        }
        // new Handler() uses the looper of the thread this callback runs on, and the sheet closes
        // 500 ms after the message is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 500);
        // Posts the result through UserDebet whether or not the sheet is still added.
        UserDebet.getInstance(ApplicationContext.application).postDebtCoinSuccess(errorCode, message);
    }

    /**
     * Handled like onDebetSuccess, except that the failure goes to UserDebet, here before the
     * delayed dismiss is queued.
     */
    @Override
    public void onDebetFailed(int errorCode, String messgae) {
        canDissDF = true;
        tv_Jeu_Btn.setText(ApplicationContext.application.getString(R.string.wdcup_betting2));
        tv_user_checked_amount.setText("");
        tv_user_checked_amount.setVisibility(View.INVISIBLE);
        if ((errorCode != 304) && (errorCode != 303)) {
            UiUtil.showMessage(messgae);
        } else {
            if (errorCode == 303) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_not_start));
            } else if (errorCode == 304) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_over));
            }
        }
        UserDebet.getInstance(ApplicationContext.application).postDebtCoinFailed(errorCode, messgae);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 500);
    }

    /**
     * Clears both flags so a new attempt is possible and disables the button. A later chip click
     * or typed change enables it again.
     */
    @Override
    public void onSubmitOrderFailed(String message) {
        if (!isAdded()) return;
        canDissDF = true;
        submitOrder = false;
        tv_Jeu_Btn.setText(getString(R.string.wdcup_betting2));
        setForbiddentBtn(getString(R.string.wdcup_betting2));
    }

    /**
     * The error text replaces the balance figure and the button is disabled. userTotalDebetAmount
     * stays 0, so later amounts all count as more than the balance.
     */
    @Override
    public void onGetCoinFailed(String message) {
        if (!isAdded()) return;
        setForbiddentBtn(getString(R.string.wdcup_betting2));
        canDissDF = true;
        submitOrder = false;
        tv_bottom_StreamAmount.setText(message);
        tv_Jeu_Btn.setText(getString(R.string.wdcup_betting2));
        tv_user_checked_amount.setText("");
        tv_user_checked_amount.setVisibility(View.INVISIBLE);
    }

    /**
     * Disables the bottom button: it removes the click listener, switches to the forbidden
     * background, hides the amount and sets the label. Callers are initCoinArray, the shortage and
     * wrong-multiple checks, an empty order code and the two failure callbacks.
     */
    private void setForbiddentBtn(String message) {
        forbiddentSendSubmit = true;
        ll_btm_right_order_info.setBackgroundDrawable(MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.background_tag_jeu_df_stream_gramble_btn_forbiddent));
        ll_btm_right_order_info.setOnClickListener(null);
        tv_user_checked_amount.setText("");
        tv_user_checked_amount.setVisibility(View.INVISIBLE);
        tv_Jeu_Btn.setText(message);
    }

    /**
     * Re-enables the button with a new listener each time, which replaces any earlier one.
     */
    private void setBottomSubmitBtn(String message) {
        forbiddentSendSubmit = false;
        ll_btm_right_order_info.setClickable(true);
        ll_btm_right_order_info.setVisibility(View.VISIBLE);
        ll_btm_right_order_info.setBackgroundDrawable(MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.background_tag_jeu_df_stream_gramble_btn));
        ll_btm_right_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                //下注逻辑
                if (!submitOrder && tv_user_checked_amount.getVisibility() == View.VISIBLE) {
                    // Setting submitOrder before the call makes any further tap do nothing until
                    // validation, the order or the balance request clears it.
                    submitOrder = true;
                    submitOrder();
                }
            }
        });
        tv_Jeu_Btn.setText(message);
    }
}

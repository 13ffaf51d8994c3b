/*
 * Lets the user redeem a VIP card exchange code. initView binds the views with this activity as
 * click handler and keeps the clipboard's first item as text. Tapping the input offers that text
 * once through a label, and tapping the label pastes it. The charge button checks the code's
 * length, locks the UI and hands the code to VipMemberChargeInteractorImpl. That reports back
 * through onMemberChargeSuccess or onMemberChargeFail, both of which unlock the UI.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ArrowTextView;
import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.VipMemberChargeInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.VipMemberChargeInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.utils.ErrorCodeHintTxt;
import com.zendarel.uem.amberio.UEMAgent;

@Route(path = "/personal/vip_card_charge",
        extras = 1)
public class VipCardChargeCenterActivity
        extends BaseActivity
        implements VipMemberChargeInteractor.Callback {
    private TextView mTvVipCardChargeBtn;
    private ClearEditText mEtVipCardChargeInput;
    private TextView mTvVipCardChargeBack;
    private ArrowTextView mAtvClickborderTxt;
    /**
     * Set after the clipboard text has been pasted, so the paste label is not offered again.
     */
    private boolean hasCopyTxt = false;
    /**
     * Trimmed clipboard text. It stays empty when the clipboard has no primary clip, and then no
     * paste label is shown.
     */
    private String clipDataTxt = "";

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip_card_charge_view);
        mTvVipCardChargeBtn = (TextView) bind(R.id.tv_vip_card_charge_btn,
                this);
        mEtVipCardChargeInput = (ClearEditText) bind(R.id.et_vip_card_charge_input,
                this);
        mTvVipCardChargeBack = (TextView) bind(R.id.tv_vip_card_charge_back,
                this);
        mAtvClickborderTxt = (ArrowTextView) bind(R.id.atv_clickborder_txt,
                this);
        mEtVipCardChargeInput.setNeedShowClearIcon(true);
        getTextFromClip();
        // Any typed text hides the paste label. Clearing the text does not bring it back.
        mEtVipCardChargeInput.setOnTextChanged(new ClearEditText.OnTextChanged() {

            @Override
            public void onTextChanged() {
                String exchangeCode = mEtVipCardChargeInput.getText()
                        .toString();
                if (!TextUtils.isEmpty(exchangeCode)) {
                    mAtvClickborderTxt.setVisibility(View.GONE);
                }
            }
        });
    }

    public void getTextFromClip() {
        // Only the first item of the primary clip is read, and coerceToText gives a text form even
        // for items that are not plain text.
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String clipData = "";
        if (!clip.hasPrimaryClip())
            return;
        ClipData.Item item = clip.getPrimaryClip()
                .getItemAt(0);
        clipData = item.coerceToText(this)
                .toString();
        clipDataTxt = clipData.trim();
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.tv_vip_card_charge_back) {
            finish();
        }

        if (viewId == R.id.tv_vip_card_charge_btn) {
            String exchangeCode = mEtVipCardChargeInput.getText()
                    .toString()
                    .trim();
            if (TextUtils.isEmpty(exchangeCode)) {
                mEtVipCardChargeInput.startAnimation(ClearEditText.shakeAnimation(10));
                UiUtil.showMessage(getString(R.string.mgpersonal_input_exhcange_code));
                return;
            }

            // After trimming, only 16 or 20 characters pass. For example, an 18-character code
            // shows the correct-code hint and nothing is sent.
            if (exchangeCode.length() != 16 && exchangeCode.length() != 20) {
                UiUtil.showMessage(getString(R.string.mgpersonal_input_correct_exhcange_code));
                return;
            }
            // The lock taken here is released only by the two interactor callbacks.
            mEtVipCardChargeInput.setCursorVisible(false);
            lockUI("");
            sendChargeCode();
        }

        if (viewId == R.id.et_vip_card_charge_input) {
            mEtVipCardChargeInput.setCursorVisible(true);
            // The label is offered only before any paste and only when the clipboard held text.
            // Long-click stays off while the label is shown and is turned back on after pasting.
            if (!hasCopyTxt && !TextUtils.isEmpty(clipDataTxt)) {
                mAtvClickborderTxt.setClickable(true);
                mAtvClickborderTxt.setVisibility(View.VISIBLE);
                mEtVipCardChargeInput.setCursorVisible(true);
                mEtVipCardChargeInput.setLongClickable(false);
            }
        }

        if (viewId == R.id.atv_clickborder_txt) {
            mEtVipCardChargeInput.setText(clipDataTxt);
            mAtvClickborderTxt.setClickable(false);
            mAtvClickborderTxt.setVisibility(View.GONE);
            mEtVipCardChargeInput.setLongClickable(true);
            // Moves the cursor to the end of the pasted text.
            mEtVipCardChargeInput.setSelection(mEtVipCardChargeInput.getText()
                    .toString()
                    .length());
            hasCopyTxt = true;
        }
    }

    private void clearEditTextFocusAndHideInputMethod(View editText) {
        if (editText == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        editText.clearFocus();
    }

    @Override
    public void refreshUI(BaseObject data,
                          int requestNo) {

    }

    private void sendChargeCode() {
        // Reads and trims the input again, giving the same value that onClick validated. This
        // activity is passed in twice, and the interactor is run at once.
        VipMemberChargeInteractor vipMemberChargeInteractor = new VipMemberChargeInteractorImpl(ThreadExecutor
                .getInstance(),
                MainThreadImpl.getInstance(),
                this,
                getNetworkManager(),
                this,
                mEtVipCardChargeInput.getText()
                        .toString()
                        .trim());
        vipMemberChargeInteractor.execute();
    }

    @Override
    public void onMemberChargeSuccess() {
        unlockUI();
        // On success the activity closes after showing the message.
        UiUtil.showMessage(getString(R.string.mgpersonal_recharge_success));
        finish();
    }

    @Override
    public void onMemberChargeFail(int requestNo,
                                   String code) {
        unlockUI();
        // The hint is chosen from both the request number and the server code, and the screen
        // stays open so the user can try again.
        UiUtil.showMessage(ErrorCodeHintTxt.getMemberChargeHintTxt(requestNo,
                code));
    }

    @Override
    public String getPageId() {
        return "VIP_CARD_CHARGE";
    }
}

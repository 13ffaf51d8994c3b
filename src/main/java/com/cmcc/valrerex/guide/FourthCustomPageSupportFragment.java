/*
 * Shows the tutorial page that asks for consent to the user agreement before entering the app.
 * onCreateView binds the OK button, a checkbox image whose selected state stands for consent, and
 * the agreement text, then starts with consent given and builds a clickable link inside the text.
 * onClick either toggles consent and swaps the OK button's background, or handles OK. With
 * consent, OK stores the first-launch flag as false, opens the main activity with the host
 * GuideActivity's action and finishes the activity after a short delay. Without consent it shows a
 * toast instead.
 */
package com.cmcc.valrerex.guide;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.PageSupportFragment;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 第四个自定义page
 *
 */
public class FourthCustomPageSupportFragment extends PageSupportFragment implements View.OnClickListener {

    /**
     * 标示首次启动标示
     */
    public static final String KEY_FIRST_INIT = "key_first_init";
    /**
     * 确定按钮
     */
    private ImageView mOkButton;

    /**
     * 选择按键
     */
    private ImageView mCheckbox;

    /**
     * 用户协议文本
     */
    private TextView mUserAgreementText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        mOkButton = (ImageView) root.findViewById(R.id.iv_ok);
        mCheckbox = (ImageView)root.findViewById(R.id.iv_user_agreement_cb);
        mUserAgreementText = (TextView) root.findViewById(R.id.tv_user_agreement);
        // Consent starts as given, so pressing OK right away proceeds without touching the
        // checkbox.
        mCheckbox.setSelected(true);

        mOkButton.setOnClickListener(this);
        mCheckbox.setOnClickListener(this);
        mUserAgreementText.setOnClickListener(this);

        initUserAgreement();
        return root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_page_guide_thrid;
    }

    @NonNull
    @Override
    protected TransformItem[] getTransformItems() {
        return new TransformItem[]{
                TransformItem.create(R.id.thrid_bg, Direction.LEFT_TO_RIGHT, 0F)
        };
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id= v.getId();
        if (id == R.id.iv_user_agreement_cb) {
            // Before onCreateView has bound the views, the fields are null and the toggle is
            // ignored.
            if (mCheckbox == null || mOkButton == null){

            } else {
                boolean selected = mCheckbox.isSelected();
                mCheckbox.setSelected(!selected);
                // selected is the state before toggling, so going from unchecked to checked sets
                // btn_ok and going from checked to unchecked sets btn_cancel.
                if (!selected){
                    mOkButton.setBackgroundResource(R.drawable.btn_ok);
                } else {
                    mOkButton.setBackgroundResource(R.drawable.btn_cancel);
                }
            }

        } else if (id == R.id.iv_ok) {
            if (mCheckbox == null){
                return;
            }
            if (mCheckbox.isSelected()) {
                // Written only on the consenting path, so a press without consent leaves the
                // stored value as it was.
                SharedPreferencesHelper.getInstance(getContext()).setValue(KEY_FIRST_INIT, false);
                // A host that is not GuideActivity yields a null action, the same as a guide
                // started without one.
                ActionBean actionBean = (getActivity() instanceof GuideActivity) ? ((GuideActivity)getActivity()).getActionBean() : null;
                RouterRule.getInstance().oepnMainActivity(actionBean);
                // Finishing is delayed 100 ms on a Handler and skipped if the fragment has been
                // detached by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 100);

            } else {
                Toast.makeText(getContext(), ApplicationContext.application.getString(R.string.mgguide_migu_user_rules), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 用户协议文案设置
     */
    private void initUserAgreement() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(ApplicationContext.application.getString(R.string.mgguide_migu_user_rules_allow_notice));
        // The link covers the characters at indices 3 through 13 of the notice, eleven in all, so
        // the notice string must be at least 14 characters long or setSpan throws
        // IndexOutOfBoundsException.
        int start = 3;
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                UEMAgent.onClick(widget);
                // Takes the action registered for the web view jump type and overwrites its url
                // with the terms page before routing it.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                actionBean.params.url = "https://videoapp.example/terms/UserService.html?pageId=00000000000000000000000000000000";
                RouterRule.getInstance().processAction(getContext(), actionBean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link white and without underline, replacing the default link colour
                // and underline that super applies.
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(false);
            }
        }, start, start + 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (mUserAgreementText != null) {
            mUserAgreementText.setText(spannableString);
            // LinkMovementMethod is what lets the ClickableSpan receive taps inside the text view.
            mUserAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }



}

/*
 * Shows a centered dialog with a title and an instruction icon; tapping the icon opens the rule
 * text through MiguUtils.showDialog. The static show method packs the title and rule into
 * arguments and adds the fragment with commitAllowingStateLoss. onCreateView reads those arguments
 * plus optional size keys into dialogWidth and dialogHeight. onStart then applies that size with a
 * half-transparent black background, so it depends on onCreateView having run first.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.util.AnimUtil;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 活动规则界面
 */

public class MiGuRuleDialogFragment extends WorldCupBaseDialogFragment {

    private String mRule;
    private String mTitle;


    /**
     * A null activity is ignored. commitAllowingStateLoss lets this run after the activity has
     * saved its state without throwing, but the added dialog can then be lost if the activity is
     * restored. The size keys are not set here, so dialogs shown this way fill the screen.
     */
    public static void show(FragmentActivity activity , String title, String rule) {
        if (activity == null) {
            return;
        }
        MiGuRuleDialogFragment dialogFragment = new MiGuRuleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("rule", rule);
        dialogFragment.setArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "MiGuRuleDialogFragment");
        ft.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // getInt yields MATCH_PARENT when the key is absent. These values become the window size in onStart.
        dialogWidth = getArguments().getInt("dialogWidth", ViewGroup.LayoutParams.MATCH_PARENT);
        dialogHeight = getArguments().getInt("dialogHeight", ViewGroup.LayoutParams.MATCH_PARENT);
        mRule = getArguments().getString("rule");
        mTitle = getArguments().getString("title");

        // Needs the arguments that show sets, since getArguments() is read without a null check.
        Window window = getDialog().getWindow();
        // Keeps the keyboard hidden on open and resizes the window when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View view = inflater.inflate(R.layout.fussball_jeu_view, parent, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_top);
        AnimUtil.slideToUp(linearLayout);
        ((TextView) view.findViewById(R.id.tv_jeu_df_data_streams)).setText(mTitle);
        // mRule is read at tap time, and the click is reported to UEMAgent before the rule dialog
        // opens.
        view.findViewById(R.id.tv_jeu_df_instruction_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                MiguUtils.showDialog(v.getContext(), mRule);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, using the size that onCreateView stored.
        Window window = getDialog().getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = dialogWidth;
            attributes.height = dialogHeight;
            // #80000000 is black with alpha 0x80, about half opacity, drawn behind the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
            window.setAttributes(attributes);
        }
    }



}

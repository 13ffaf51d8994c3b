/*
 * Shows the registration intro page with its fixed texts and three actions. Back closes the page,
 * the start button opens GKInformationActivity and finishes this page, and the play link routes to
 * the GK_PLAY page in its how-to-play mode. Each of the three listeners first reports the click to
 * UEMAgent.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

@Route(extras = 1, path = "/personal/gk_register")
public class GKRegisterActivity extends BaseActivity  {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gk_register);

        ((ImageView) findViewById(R.id.gk_register_back)).setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });

        ((TextView) findViewById(R.id.gk_register_TextView)).setText(R.string.gk_register);
        ((TextView) findViewById(R.id.gk_origin_video_publish_TextView)).setText(R.string.gk_origin_video_publish);
        ((TextView) findViewById(R.id.gk_video_publish_TextView)).setText(R.string.gk_video_publish);
        ((TextView) findViewById(R.id.gk_star_up_TextView)).setText(R.string.gk_star_up);
        ((TextView) findViewById(R.id.gk_fans_develop_TextView)).setText(R.string.gk_fans_develop);
        ((TextView) findViewById(R.id.gk_profit_divide_TextView)).setText(R.string.gk_profit_divide);

        Button start_btn = (Button) findViewById(R.id.gk_start_Button);
        start_btn.setText(R.string.gk_start);
        start_btn.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                Intent intent = new Intent(getApplicationContext(), GKInformationActivity.class);
                startActivity(intent);
                // Finishing here means going back from the information page does not return to
                // this intro.
                GKRegisterActivity.this.finish();
            }
        });
        // Gives the start button initial focus so key navigation begins there.
        start_btn.requestFocus();

        ((TextView) findViewById(R.id.gk_more_information_TextView)).setText(R.string.gk_more_information);

        final TextView play = (TextView) findViewById(R.id.gk_play_TextView);
        play.setText(R.string.gk_play);
        play.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "GK_PLAY";

                // Stores 1 for GKPlayActivity, which reads it through getParam(1) as its type and
                // so takes the how-to-play branch instead of the default rules text. It must be
                // stored before processAction starts that page.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity", 1, 1);
                RouterRule.getInstance().processAction(GKRegisterActivity.this, actionBean);

            }
        });

    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject bean, int requestCode) {
    }

    @Override
    public String getPageId() {
        return "GK_REGISTER";
    }

}

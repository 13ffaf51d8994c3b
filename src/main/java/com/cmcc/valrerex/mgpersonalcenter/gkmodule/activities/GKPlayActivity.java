/*
 * Shows one of three views chosen by an integer page type: a rules text, a how-to-play panel with
 * a floating GKPlayView that routes to the GK_REGISTER page, or a star-level graphic. onResumeBM
 * reads the type and switches visibility on every resume, so the view follows the latest routed
 * parameters. For the star case, moveStarLevel sets the height of the star view.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.dialog.GKPlayView;
import com.zendarel.uem.amberio.UEMAgent;

@Route(path = "/personal/gk_play")
public class GKPlayActivity extends BaseActivity {

    private ImageView mGuestBack;
    private RelativeLayout mRelativeLayout;
    private TextView mTitle;
    private TextView mText;
    private LinearLayout mLinearLayout;
    private int mType = -1;
    GKPlayView gkPlayView;
    private RelativeLayout mLinearStar;
    private ImageView mStarView;
    private String mGkStar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_g_guest_play);
        mGuestBack = bind(R.id.g_guest_play_back, this);
        mRelativeLayout = bind(R.id.g_guest_play_linear);
        mLinearLayout = bind(R.id.g_guest_player);
        mLinearStar = bind(R.id.g_guest_star);
        mStarView = bind(R.id.g_guest_star_count);

        mTitle = bind(R.id.g_guest_play_title);
        mText = bind(R.id.g_guest_text);

    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();

        // A missing parameter 1 means type 0; a present one must be an Integer or the cast throws.
        if (getParam(1) == null) {
            mType = 0;
        } else {
            mType = (int) getParam(1);
        }

        if (mType == 0) {
            //活动规则
            mTitle.setText(R.string.gk_xieyi);
            mText.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            if (gkPlayView != null) {
                gkPlayView.setVisibility(View.GONE);
            }
            mLinearStar.setVisibility(View.GONE);
        } else if (mType == 1) {
            //怎么玩双屏页

            mTitle.setText(R.string.gk_play_str);
            mLinearLayout.setVisibility(View.VISIBLE);
            mText.setVisibility(View.GONE);
            mLinearStar.setVisibility(View.GONE);
            // Created and attached once; later resumes only show it again, so it is never added to
            // the layout twice.
            if (gkPlayView == null) {
                gkPlayView = new GKPlayView(this);
                showCustomizeDialog();

            }
            gkPlayView.setVisibility(View.VISIBLE);
            gkPlayView.setOnClickListener(new OnceClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Routes to the page id that GKRegisterActivity returns from getPageId.
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "GK_REGISTER";

                    RouterRule.getInstance().processAction(GKPlayActivity.this, actionBean);
                }
            });
        } else if (mType == 2) {
            //我的星级
            mGkStar = (String) getParam(2);
            mTitle.setText("我的星级");
            mLinearStar.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            mText.setVisibility(View.GONE);
            if (gkPlayView != null) {
                gkPlayView.setVisibility(View.GONE);
            }
            // Parameter 2 must be a String; null or empty falls back to level 1 inside
            // moveStarLevel.
            moveStarLevel(mGkStar);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject bean, int requestCode) {
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.g_guest_play_back) {
            finish();
        }
    }


    private void showCustomizeDialog() {
        // Pins the view to the right edge of the header layout at its own wrapped size.
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeLayout.addView(gkPlayView, flp);
    }


    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
    }

    @Override
    public String getPageId() {
        return "GK_PLAY";
    }

    /**
     * Sets the star view's height to 18 dp plus 186 dp for each level below 5. Level 3 gives 18 +
     * 2 × 186 = 390 dp. An empty or non-numeric value stays at 1 and gives 762 dp. Level 5 returns
     * early and keeps the layout's own height.
     */
    public void moveStarLevel(String starLevel) {
        if (mStarView == null) {
            return;
        }
        int controlTop = 18;
        int oneStart = 186;
        int starLeve = 1;
        try {
            if (!TextUtils.isEmpty(starLevel)) {
                starLeve = Integer.valueOf(starLevel);
            }
        } catch (Exception e) {
        }
        if (starLeve == 5) {
            mStarView.setVisibility(View.VISIBLE);
            return;
        }

        // The cast requires the star view's parent to be a FrameLayout; each size is converted to
        // pixels separately and then added.
        FrameLayout.LayoutParams moveLp = (FrameLayout.LayoutParams) mStarView.getLayoutParams();
        moveLp.height = DeviceUtil.dip2px(this, controlTop) + (5 - starLeve) * DeviceUtil.dip2px(this, oneStart);
        mStarView.setLayoutParams(moveLp);
        mStarView.setVisibility(View.VISIBLE);
    }
}

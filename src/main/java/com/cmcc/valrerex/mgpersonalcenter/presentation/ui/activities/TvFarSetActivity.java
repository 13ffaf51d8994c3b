/*
 * Shows a help page under the mgpersonal_cloud_terminal title, and its layout depends on the
 * province code. For code "11" it shows the second tip layout, puts a fragment into the
 * player_fragment container and sizes and loads seven tip images. Otherwise it shows the normal
 * tip layout. The back button finishes the page, and the scan-code view finishes it and starts a
 * QR scan.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.player.ScanQRManager;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.utils.DisplayTool;

import java.io.File;

/**
 * 绑定的次屏界面
 */
@Route(path = "/personal/tvfatset",
        extras = 1)
public class TvFarSetActivity extends BaseActivity {

    @BindView(R.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;

    @BindView(R.id.control_helper_tip1)
    MGSimpleDraweeView controlHelperTip1;
    @BindView(R.id.control_helper_tip2)
    MGSimpleDraweeView controlHelperTip2;
    @BindView(R.id.control_helper_tip3)
    MGSimpleDraweeView controlHelperTip3;
    @BindView(R.id.control_helper_tip4)
    MGSimpleDraweeView controlHelperTip4;
    @BindView(R.id.control_helper_tip5)
    MGSimpleDraweeView controlHelperTip5;
    @BindView(R.id.control_helper_tip6)
    MGSimpleDraweeView controlHelperTip6;
    @BindView(R.id.control_helper_tip7)
    MGSimpleDraweeView controlHelperTip7;

    @BindView(R.id.ll_normal_helper_tip)
    RelativeLayout llNormalHelperTip;
    @BindView(R.id.ll_jiangsu_helper_tip)
    LinearLayout llJiangSuHelperTip;
    @BindView(R.id.player_fragment)
    FrameLayout playerFragment;
    /**
     * Passed with the player_fragment container to DisplayTool.updateFragment, but only in the
     * province "11" branch of initView.
     */
    public static String mHomeFragmentId = "33e9ecdfeeb646eb822170116557735f";
    /**
     * Fresco resource scheme prefix. It is followed by the package name, "/" and an integer mipmap
     * id to form a resource URI.
     */
    private static final String BASE_IMG_PATH = "res://";

    @Override
    protected void initView() {
        // The binding class looks up every id below in this layout, including both tip containers.
        setContentView(R.layout.activity_tv_far_set);
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_cloud_terminal));
        // Only this branch resizes and loads the tip images. In the else branch the seven image
        // views are left at their layout sizes, and this class sets no image on them.
        if ("11".equals(ProvinceSerivce.newInstance().getProvinceCode())) {
            llNormalHelperTip.setVisibility(View.GONE);
            llJiangSuHelperTip.setVisibility(View.VISIBLE);
            // The fragment goes into the container R.id.player_fragment, which is also bound here
            // as playerFragment.
            new DisplayTool().updateFragment(this, mHomeFragmentId, R.id.player_fragment);
            repaint();
        } else {
            llNormalHelperTip.setVisibility(View.VISIBLE);
            llJiangSuHelperTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int reqType) {

    }

    @Override
    public String getPageId() {
        // Fixed page id, unlike TvFarDetailActivity, which returns null.
        return "TV_FAR_SET";
    }


    @OnClick(R.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }


    @OnClick(R.id.tv_scan_code)
    public void scanTVOnClick() {
        finish();
        // finish() only schedules the end of the activity, so this instance is still passed as the
        // context when the scan starts.
        ScanQRManager.getInstance(TvFarSetActivity.this).startScanQR();
    }



    /**
     * Makes each tip image as wide as the device and sets its height from that image's own
     * height-to-1080 ratio, so every picture keeps its aspect ratio at any screen width. The
     * images are then loaded at exactly those sizes.
     */
    private void repaint() {
        ViewGroup.LayoutParams layoutParams1 = controlHelperTip1.getLayoutParams();
        layoutParams1.width = DeviceUtil.getDeviceWidth();
        // Multiplying before dividing keeps the integer math from truncating the ratio to zero. At
        // a width of 720, 720*583/1080 gives 388, with the remainder dropped.
        layoutParams1.height = layoutParams1.width * 583 / 1080;
        controlHelperTip1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = controlHelperTip2.getLayoutParams();
        layoutParams2.width = DeviceUtil.getDeviceWidth();
        layoutParams2.height = layoutParams2.width * 592 / 1080;
        controlHelperTip2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = controlHelperTip3.getLayoutParams();
        layoutParams3.width = DeviceUtil.getDeviceWidth();
        layoutParams3.height = layoutParams3.width * 783 / 1080;
        controlHelperTip3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = controlHelperTip4.getLayoutParams();
        layoutParams4.width = DeviceUtil.getDeviceWidth();
        layoutParams4.height = layoutParams4.width * 712 / 1080;
        controlHelperTip4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = controlHelperTip5.getLayoutParams();
        layoutParams5.width = DeviceUtil.getDeviceWidth();
        layoutParams5.height = layoutParams5.width * 831 / 1080;
        controlHelperTip5.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = controlHelperTip6.getLayoutParams();
        layoutParams6.width = DeviceUtil.getDeviceWidth();
        layoutParams6.height = layoutParams6.width * 711 / 1080;
        controlHelperTip6.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams7 = controlHelperTip7.getLayoutParams();
        layoutParams7.width = DeviceUtil.getDeviceWidth();
        // The shortest image: at a width of 720, 720*328/1080 gives 218.
        layoutParams7.height = layoutParams7.width * 328 / 1080;
        controlHelperTip7.setLayoutParams(layoutParams7);

        // Images are requested only after the layout sizes are set, and at those same dimensions.
        // The mipmap ids come from the com.zendarel.mgfoundation R class, not this module's R.
        controlHelperTip1.setImageURI(Uri.parse(BASE_IMG_PATH + getPackageName() + File.separator + com.zendarel.mgfoundation.R.mipmap.personal_flow_tv_helper1), layoutParams1.width, layoutParams1.height);
        // Each URI pairs a mipmap id with the width and height computed for that same view, so the
        // numbering of tips, params and helper images must stay aligned.
        controlHelperTip2.setImageURI(Uri.parse(BASE_IMG_PATH + getPackageName() + File.separator + com.zendarel.mgfoundation.R.mipmap.personal_flow_tv_helper2), layoutParams2.width, layoutParams2.height);
        controlHelperTip3.setImageURI(Uri.parse(BASE_IMG_PATH + getPackageName() + File.separator + com.zendarel.mgfoundation.R.mipmap.personal_flow_tv_helper3), layoutParams3.width, layoutParams3.height);
        controlHelperTip4.setImageURI(Uri.parse(BASE_IMG_PATH + getPackageName() + File.separator + com.zendarel.mgfoundation.R.mipmap.personal_flow_tv_helper4), layoutParams4.width, layoutParams4.height);
        controlHelperTip5.setImageURI(Uri.parse(BASE_IMG_PATH + getPackageName() + File.separator + com.zendarel.mgfoundation.R.mipmap.personal_flow_tv_helper5), layoutParams5.width, layoutParams5.height);
        controlHelperTip6.setImageURI(Uri.parse(BASE_IMG_PATH + getPackageName() + File.separator + com.zendarel.mgfoundation.R.mipmap.personal_flow_tv_helper6), layoutParams6.width, layoutParams6.height);
        controlHelperTip7.setImageURI(Uri.parse(BASE_IMG_PATH + getPackageName() + File.separator + com.zendarel.mgfoundation.R.mipmap.personal_flow_tv_helper7), layoutParams7.width, layoutParams7.height);
    }

}

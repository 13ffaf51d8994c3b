package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.utils.DisplayTool;
import com.zendarel.mgfoundation.R;

import java.io.File;

/**
 * <p>描述：手机遥控说明启动页<p>
 */
@Route(path = "/personal/tv_unite_control_helper")
public class TvUniteControlHelperActivity extends BaseActivity {

    /**
     * Scheme prefix for the image URIs built in repaint, which appends the package name, a
     * separator and a mipmap resource id to it.
     */
    private static final String BASE_IMG_PATH = "res://";
    @BindView(R.id.player_fragment)
    FrameLayout playerFragment;
    /**
     * Identifier passed to DisplayTool.updateFragment in initView to choose the fragment shown in
     * playerFragment; it is public, static and non-final, so any code can replace it before the
     * page opens.
     */
    public static String mHomeFragmentId = "193cbf8a9b9745b6819a7b0a57665fa2";
    /**
     * The ten tip views are filled in by the binding class; repaint dereferences every one of
     * them, so each must be bound before it runs.
     */
    @BindView(R.id.control_helper_tip_1)
    MGSimpleDraweeView controlHelperTip1;
    @BindView(R.id.control_helper_tip_2)
    MGSimpleDraweeView controlHelperTip2;
    @BindView(R.id.control_helper_tip_3)
    MGSimpleDraweeView controlHelperTip3;
    @BindView(R.id.control_helper_tip_4)
    MGSimpleDraweeView controlHelperTip4;
    @BindView(R.id.control_helper_tip_5)
    MGSimpleDraweeView controlHelperTip5;
    @BindView(R.id.control_helper_tip_6)
    MGSimpleDraweeView controlHelperTip6;
    @BindView(R.id.control_helper_tip_7)
    MGSimpleDraweeView controlHelperTip7;
    @BindView(R.id.control_helper_tip_8)
    MGSimpleDraweeView controlHelperTip8;
    @BindView(R.id.control_helper_tip_9)
    MGSimpleDraweeView controlHelperTip9;
    @BindView(R.id.control_helper_tip_10)
    MGSimpleDraweeView controlHelperTip10;

    @Override
    protected void initView() {
        // The layout has to be in place before the fragment is attached to its container and
        // before repaint reads the tip views' layout params.
        setContentView(R.layout.activity_tv_unite_control_helper);
        // Places the fragment keyed by mHomeFragmentId into this layout's player_fragment
        // container.
        new DisplayTool().updateFragment(this,mHomeFragmentId,R.id.player_fragment);
        repaint();
    }

    /**
     * Left empty because the page loads no data, so there is nothing to apply when a result
     * arrives.
     */
    @Override
    public void refreshUI(BaseObject data, int info) {

    }

    /**
     * Returns null because the page has no data object to request.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    /**
     * No page id is reported for this screen, so callers get null.
     */
    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Tapping the add_tv_remote_control_tip view finishes the activity.
     */
    @OnClick({R.id.add_tv_remote_control_tip})
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Scales each tip image to the screen width, keeping its aspect ratio on a 1080-wide design.
     */
    private void repaint() {
        // Each block reads the view's current params, overwrites width and height, and writes them
        // back; setLayoutParams is what makes the view lay out again at the new size.
        ViewGroup.LayoutParams params1 = controlHelperTip1.getLayoutParams();
        params1.width = DeviceUtil.getDeviceWidth();
        // Multiplying before dividing keeps precision under integer division: on a 720-pixel-wide
        // screen the first tip becomes 720 * 888 / 1080 = 592 pixels high, and on a 1080-wide
        // screen every height equals its design value.
        params1.height = params1.width*888/1080;
        controlHelperTip1.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = controlHelperTip2.getLayoutParams();
        params2.width = DeviceUtil.getDeviceWidth();
        params2.height = params2.width*799/1080;
        controlHelperTip2.setLayoutParams(params2);
        ViewGroup.LayoutParams params3 = controlHelperTip3.getLayoutParams();
        params3.width = DeviceUtil.getDeviceWidth();
        params3.height = params3.width*752/1080;
        controlHelperTip3.setLayoutParams(params3);
        ViewGroup.LayoutParams params4 = controlHelperTip4.getLayoutParams();
        params4.width = DeviceUtil.getDeviceWidth();
        params4.height = params4.width*828/1080;
        controlHelperTip4.setLayoutParams(params4);
        ViewGroup.LayoutParams params5 = controlHelperTip5.getLayoutParams();
        params5.width = DeviceUtil.getDeviceWidth();
        params5.height = params5.width*919/1080;
        controlHelperTip5.setLayoutParams(params5);
        ViewGroup.LayoutParams params6 = controlHelperTip6.getLayoutParams();
        params6.width = DeviceUtil.getDeviceWidth();
        params6.height = params6.width*696/1080;
        controlHelperTip6.setLayoutParams(params6);
        ViewGroup.LayoutParams params7 = controlHelperTip7.getLayoutParams();
        params7.width = DeviceUtil.getDeviceWidth();
        params7.height = params7.width*476/1080;
        controlHelperTip7.setLayoutParams(params7);
        ViewGroup.LayoutParams params8 = controlHelperTip8.getLayoutParams();
        params8.width = DeviceUtil.getDeviceWidth();
        params8.height = params8.width*380/1080;
        controlHelperTip8.setLayoutParams(params8);
        ViewGroup.LayoutParams params9 = controlHelperTip9.getLayoutParams();
        params9.width = DeviceUtil.getDeviceWidth();
        params9.height = params9.width*299/1080;
        controlHelperTip9.setLayoutParams(params9);
        ViewGroup.LayoutParams params10 = controlHelperTip10.getLayoutParams();
        params10.width = DeviceUtil.getDeviceWidth();
        params10.height = params10.width*858/1080;
        controlHelperTip10.setLayoutParams(params10);
        // Images are loaded only after all sizes are set, and each call passes the width and
        // height just computed for that view; the URI is built from the mipmap's integer resource
        // id, not its name.
        controlHelperTip1.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper1),
                params1.width,params1.height);
        controlHelperTip2.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper2),
                params2.width,params2.height);
        controlHelperTip3.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper3),
                params3.width,params3.height);
        controlHelperTip4.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper4),
                params4.width,params4.height);
        controlHelperTip5.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper5),
                params5.width,params5.height);
        controlHelperTip6.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper6),
                params6.width,params6.height);
        controlHelperTip7.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper7),
                params7.width,params7.height);
        controlHelperTip8.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper8),
                params8.width,params8.height);
        controlHelperTip9.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper9),
                params9.width,params9.height);
        // Adding another tip means adding a bound field, a sizing block with its design height,
        // and a load call like this one.
        controlHelperTip10.setImageURI(Uri.parse(
                BASE_IMG_PATH + getPackageName() + File.separator + R.mipmap.tv_unite_control_helper10),
                params10.width,params10.height);

    }

}

/*
 * Activity behind the router path that loads a configurable page by its page id and hosts that
 * page in a fragment. onCreateBM reads the routing parameters, rejects a missing frame id or page
 * id, and registers the activity under the frame id's hash so tab selections can reach it;
 * onDestroyBM removes that entry. When page data arrives, refreshUI builds the title-bar icons and
 * sets the title. For two fixed page ids it also sets the TV remote-control controls. It then
 * picks MainPageFragment if any component is a NAV_BAR of style NAV_BAR-01, and HomeFragment
 * otherwise. A device chosen in the search popup updates the control type that refreshUI later
 * reads.
 */
package com.cmcc.valrerex.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.layout.mainfragment.MainPageFragment;
import com.cmcc.valrerex.page.model.PageModel;
import com.cmcc.valrerex.page.response.PageResponse;
import com.cmcc.valrerex.player.widget.SearchTvPopupWindow;
import com.zendarel.dlna.MG_DMCControl;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

@Route(path = "/newpage/detail")
public class NewPageActivity extends BaseActivity implements ApplicationContext.TabSelection {

    /**
     * Value of response.isShared that makes addShareIcon show the share icon.
     */
    private static final String TAG_SHOW_SHARE_ICON = "1";

    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.contentPanel)
    FrameLayout contentPanel;
    @BindView(R.id.layout_container)
    LinearLayout container;
    @BindView(R.id.addTvRemoteControl)
    Button addTvRemoteControl;
    @BindView(R.id.rightSet)
    TextView rightSet;
    @BindView(R.id.curDeviceStateImg)
    ImageView curDeviceStateImg;
    @BindView(R.id.changeTvRemoteControl)
    Button changeTvRemoteControl;
    /**
     * Routing parameters set in onCreateBM. pageID feeds the model and the fragment, frameID keys
     * the tab registration, and extra is parsed as JSON for the title and the fragment.
     */
    public ActionBean.ParamBean mParamBean;
    /**
     * Fragment placed in contentPanel; selectTab forwards to it only when it is a
     * MainPageFragment.
     */
    Fragment homeFragment;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_page);
        // The UI stays locked until refreshUI unlocks it when the data arrives.
        lockUI("");
    }

    @Override
    protected BaseObject createDataObject() {

        // Uses mParamBean.pageID; onCreateBM calls super only when pageID is non-empty.
        return new PageModel(getNetworkManager(), mParamBean.pageID);
    }

    @Override
    public void refreshUI(BaseObject data, int errType) {
        // Stays null when there are no extras, and is passed on as null to the fragment's
        // setInitParams.
        JSONObject jsonExtra = null;
        if (mParamBean != null && mParamBean.extra != null) {
            jsonExtra = new JSONObject(mParamBean.extra);
        }
        // Unlocked before the null check, so a response without a body still releases the UI.
        unlockUI();
        PageResponse response = ((PageModel) data).body;
        if (response != null) {
            // Rebuilds the right-side icons from this response's title bar before the header
            // branches run.
            addRightIcon(response.titleBar);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // 获取页面NavBar类型，决定页面使用MainPageFragment还是HomeFragment
            boolean isNavBar = false;

            // For this fixed page id the title comes from the "topic" extra and all TV controls
            // are hidden. Any exception, such as one from a null jsonExtra, is caught and printed.
            if("a9ddbded839f4cc191b5b161df432b13".equals(response.id)) {
                try {
                    titleTxt.setText(jsonExtra.optString("topic"));
                    curDeviceStateImg.setVisibility(View.GONE);
                    addTvRemoteControl.setVisibility(View.GONE);
                    changeTvRemoteControl.setVisibility(View.GONE);
                    rightSet.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(TextUtils.equals("dca023ba37d242fd83a8fd25f22899bd",response.id)){
                try {
                    // Control type 0 shows only the add button, under a no-device title.
                    if(SettingManager.getInstance(this).getmStartTVControlType() == 0){
                        titleTxt.setText(getString(R.string.app_no_device));
                        curDeviceStateImg.setVisibility(View.GONE);
                        addTvRemoteControl.setVisibility(View.VISIBLE);
                        changeTvRemoteControl.setVisibility(View.GONE);
                        rightSet.setVisibility(View.GONE);
                    }else{
                        // With a current device, connectState 1 picks the connected icon. Control
                        // type 1 also shows rightSet and uses the far icons; any other type hides
                        // rightSet and uses the DLNA icons. For example, type 2 with state 0 shows
                        // the normal DLNA image.
                        if(TVManager.getInstance().getmMiracastDevice() != null) {
                            int connectState = TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceOnLine();
                            if (SettingManager.getInstance(this).getmStartTVControlType() == 1) {
                                rightSet.setVisibility(View.VISIBLE);
                                curDeviceStateImg.setImageResource(1 == connectState ? R.mipmap.unite_type_is_far_img : R.mipmap.unite_title_device_item_far_image_normal);
                            } else {
                                rightSet.setVisibility(View.GONE);
                                curDeviceStateImg.setImageResource(1 == connectState ? R.mipmap.unite_type_is_dlna_img : R.mipmap.unite_title_device_item_dlna_image_normal);
                            }

                            titleTxt.setText(TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceName());

                            curDeviceStateImg.setVisibility(View.VISIBLE);
                            addTvRemoteControl.setVisibility(View.GONE);
                            changeTvRemoteControl.setVisibility(View.VISIBLE);

                        }else {
                            titleTxt.setText(response.title);
                            curDeviceStateImg.setVisibility(View.GONE);
                            addTvRemoteControl.setVisibility(View.GONE);
                            changeTvRemoteControl.setVisibility(View.GONE);
                            rightSet.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Errors are only logged, and the header keeps whatever was set before the
                    // failure.
                    LogUtil.e(e.toString());
                }

            } else {
                titleTxt.setText(response.title);
                curDeviceStateImg.setVisibility(View.GONE);
                addTvRemoteControl.setVisibility(View.GONE);
                changeTvRemoteControl.setVisibility(View.GONE);
                rightSet.setVisibility(View.GONE);
            }

            Bundle bundle = new Bundle();
            // The fragment receives the page id under the "id" key.
            bundle.putString("id", mParamBean.pageID);
            List<PageResponse.GroupsBean> groups = response.groups;
            // Without groups no fragment is added, and the content panel stays empty.
            if(groups != null && groups.size() > 0) {
                // The labeled break ends both loops at the first match, and both type and style
                // must match. For example, groups [BANNER] then [NAV_BAR/NAV_BAR-01] set isNavBar
                // at the second group.
                outer:
                for (PageResponse.GroupsBean group : groups) {
                    List<PageResponse.GroupsBean.ComponentsBean> components = group.components;
                    if (components != null && components.size() > 0) {
                        for (PageResponse.GroupsBean.ComponentsBean component : components) {
                            if (TextUtils.equals(component.compType, "NAV_BAR") &&
                                    TextUtils.equals(component.compStyle, "NAV_BAR-01")) {
                                isNavBar = true;
                                break outer;
                            }
                        }
                    }
                }

                if (isNavBar) {
                    homeFragment = new MainPageFragment();
                    homeFragment.setArguments(bundle);
                    ((MainPageFragment) homeFragment).setInitParams(jsonExtra);
                } else {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(bundle);
                    ((HomeFragment) homeFragment).setInitParams(jsonExtra);
                }

                transaction.add(R.id.contentPanel, homeFragment);
                transaction.commit();
            }
        }
    }

    @OnClick({R.id.backImg})
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.addTvRemoteControl})
    public void addTvRemoteControl() {

        // The add and change buttons both open the same device search popup.
        showAddTvRemoteControl();

    }

    @OnClick({R.id.changeTvRemoteControl})
    public void changeTvRemoteControl() {
        showAddTvRemoteControl();
    }

    @OnClick({R.id.rightSet})
    public void tvRemoteControlSet() {

        // The holder's JUMP_INNER_NEW_PAGE action has its pageID overwritten, so the router opens
        // the TV_FAR_UNBIND page.
        ActionBean jumpInnerControlAction = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        // Puts parameter key 1 with a null value under the TvFarBindActivity class name before
        // routing.
        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarBindActivity", 1, null);
        jumpInnerControlAction.params.pageID = "TV_FAR_UNBIND";
        RouterRule.getInstance().processAction(this, jumpInnerControlAction);
    }

    @Override
    public void selectTab(ActionBean actionBean) {
        // Selections are ignored unless the page was built with MainPageFragment.
        if(homeFragment instanceof MainPageFragment) {
            ((MainPageFragment) homeFragment).selectTab(actionBean);
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public boolean isBindParam() {
        return true;
    }

    @Override
    public void onDestroyBM() {
        // Removes the entry made in onCreateBM, keyed by the same frameID hash. The scan flag
        // reset and the base cleanup run only when there is no frame id.
        if(mParamBean != null && !TextUtils.isEmpty(mParamBean.frameID)) {
            ApplicationContext.tabSelectionHashMap.remove(mParamBean.frameID.hashCode());
        } else {
            VariableConstant.mScanDispaly = false;
            super.onDestroyBM();
        }
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // Parameter key 1 holds the ActionBean.ParamBean passed by the router.
        mParamBean = (ActionBean.ParamBean) getParam(1);
        // A missing frame id or page id shows a path error and closes the activity without calling
        // super.onCreateBM.
        if(mParamBean != null && !TextUtils.isEmpty(mParamBean.frameID)) {
            if (TextUtils.isEmpty(mParamBean.pageID)) {
                UiUtil.showMessage(getString(R.string.app_jump_path_error));
                finish();
            } else {
                // Registered under frameID.hashCode(); onDestroyBM removes the same key.
                ApplicationContext.tabSelectionHashMap.put(mParamBean.frameID.hashCode(), this);
                super.onCreateBM(savedInstanceState);
            }
        } else {
            UiUtil.showMessage(getString(R.string.app_jump_path_error));
            finish();
        }
    }

    public void addRightIcon(PageResponse.TitleBarBean titleBarBean) {
        // Cleared first so repeated calls do not pile up icons from earlier responses.
        container.removeAllViews();
        if (titleBarBean == null) return;
        List<PageResponse.TitleBarBean.BarsBean> bars = titleBarBean.bars;
        if (bars == null || bars.size() == 0) return;
        int size = bars.size();

        for (int i = 0; i < size; i++) {
            // The row is added before the checks, so a null bar or an empty icon still leaves an
            // empty slot in its position.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.title_bar_right_icon, container, false);
            container.addView(view);
            PageResponse.TitleBarBean.BarsBean barModel = bars.get(i);
            if(barModel == null) continue;
            String iconUrl = barModel.icon;
            if (TextUtils.isEmpty(iconUrl)) continue;
            MGSimpleDraweeView iv_right_icon = (MGSimpleDraweeView) view.findViewById(R.id.iv_right_icon);
            iv_right_icon.setImageURI(iconUrl);

            // Copied to a final local for the listener. With a null action, a click is only
            // reported to UEMAgent.
            final ActionBean action = barModel.action;
            iv_right_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (action != null ) {
                        RouterRule.getInstance().processAction(NewPageActivity.this, action);
                    }
                }
            });
        }
    }

    /**
     * Adds a share icon only when isShared equals "1". A click opens a share popup with the page
     * id, titles, link and icon, each concatenated with "", so a null field is passed as the text
     * "null".
     */
    private void addShareIcon(PageResponse response) {
        if (response == null) return;
        String isSharedFlag = response.isShared;
        if (TextUtils.isEmpty(isSharedFlag) || !isSharedFlag.equals(TAG_SHOW_SHARE_ICON)) return;
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.title_bar_right_icon, container, false);
        container.addView(view);
        MGSimpleDraweeView iv_right_icon = (MGSimpleDraweeView) view.findViewById(R.id.iv_right_icon);
        String shareIcon = response.shareIcon;
        if (!TextUtils.isEmpty(shareIcon)) {
            iv_right_icon.setImageURI(shareIcon);
        }
        iv_right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                SharePopupWindow sharePopupWindow = new SharePopupWindow(NewPageActivity.this, null, response.id + "", "", response.shareMainTitle + "", response.shareSubTitle
                        + "", response.shareUrl + "", response.shareIcon + "");
                sharePopupWindow.show();
                sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
            }
        });
    }

    private void showAddTvRemoteControl() {
        // The popup starts from the current device and video info held by TVManager.
        SearchTvPopupWindow searchTvPopupWindow = new SearchTvPopupWindow(NewPageActivity.this, null, TVManager.getInstance().getmMiracastDevice(), TVManager.getInstance().getmMiracastVideoInfo(), false) {
            @Override
            public void onSearchTvSelectCallback(MiracastDevice tvDevice) {

                // The chosen device becomes current before the control type is set, so a later
                // refreshUI sees both.
                TVManager.getInstance().setmMiracastDevice(tvDevice);
                // Device type 1 sets control type 2 and selects the renderer by UUID. Types 2 and
                // 3 set control type 1. Any other type leaves the control type unchanged.
                if (tvDevice.getmMiracastDeviceType() == 1) {
                    SettingManager.getInstance(mContext).setmStartTVControlType(2);
                    MG_DMCControl.sharedInstance().chooseRenderWithUUID(tvDevice.getmMiracastDeviceUuid());
                } else if (tvDevice.getmMiracastDeviceType() == 2 || tvDevice.getmMiracastDeviceType() == 3) {
                    SettingManager.getInstance(mContext).setmStartTVControlType(1);
                }
                // Routes to the MY_REMOTE_CONTROL page, then finishes this activity.
                ActionBean jumpInnerControlAction = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                jumpInnerControlAction.params.pageID = "MY_REMOTE_CONTROL";
                RouterRule.getInstance().processAction(mContext, jumpInnerControlAction);
                NewPageActivity.this.finish();

            }
        };
        searchTvPopupWindow.show();
    }
}

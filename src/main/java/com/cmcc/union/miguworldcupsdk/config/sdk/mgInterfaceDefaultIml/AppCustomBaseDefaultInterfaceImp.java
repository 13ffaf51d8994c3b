package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.cmcc.union.miguworldcupsdk.bean.AdIdBean;
import com.cmcc.union.miguworldcupsdk.bean.ShareInfo;
import com.cmcc.union.miguworldcupsdk.callback.custominterface.AdCallback;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserVipCallback;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.AppCustomInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own AppCustomInterface, the base of the host's implementation. The SDK alone has no ad,
 * share, membership or recharge service: requests start nothing (the host's override answers
 * them), it knows no ad ids, and its present, task and recharge windows are empty windows that are
 * not shown, so callers can still attach their dismiss listeners.
 */
public class AppCustomBaseDefaultInterfaceImp implements AppCustomInterface {

    @Override
    public void getNativeAd(Context context, String type, String pageId, AdCallback callback) {
    }

    @Override
    public void getNativeAd(Context context, long delayMills, String type, String pageId, AdCallback callback) {
    }

    @Override
    public void getVideoAd(Context context, String type, String pageId, long delayMills, AdCallback callback) {
    }

    @Override
    public List<AdIdBean> getAdID() {
        return new ArrayList<>();
    }

    @Override
    public void isVip(UserVipCallback callback) {
    }

    @Override
    public void openShareView(Context context, View anchorView, ShareInfo shareInfo, boolean isVideo, long duration) {
    }

    @Override
    public PopupWindow openPresentView(Context context, View anchorView, String url, String data) {
        return new PopupWindow(context);
    }

    @Override
    public PopupWindow openTaskView(Context context, View anchorView) {
        return new PopupWindow(context);
    }

    @Override
    public PopupWindow gotoRecharge(Context context, View anchorView, String data) {
        return new PopupWindow(context);
    }

    @Override
    public void handleRedPackage(Context context, View anchorView, String... multi) {
    }

    @Override
    public void openVipDialog(Context context) {
    }

    @Override
    public void activityPushInStack(Activity activity) {
    }

    @Override
    public void activityPopFromStack(Activity activity) {
    }
}

package com.cmcc.valrerex.foundation.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;

import java.util.HashMap;
import java.util.Map;

/**
 * Ties the ad SDK's native ads to the app: binds an ad to the view that shows it, reports ad
 * exposures to the probe, and turns the SDK's click result into navigation (an in-app action, an
 * outside app, or the landing page in the app's web view).
 */
public class AdUtils {

    private static final AdUtils sInstance = new AdUtils();

    private AdUtils() {
    }

    public static AdUtils getInstance() {
        return sInstance;
    }

    /**
     * Same as the seven-argument form without a dialog.
     */
    public void viewBindData(MIGUNativeAdDataRef data, View view, Activity activity, String location,
                             Map<String, String> extra) {
        viewBindData(data, view, activity, null, location, extra, false);
    }

    /**
     * Reports the ad's exposure on view to the SDK and lets the SDK take taps on it (brand ads take
     * none). A click result is routed by processDeeplink from activity (or the view's context) with
     * location and extra; with dismissOnClick the dialog that shows the ad is closed first.
     */
    public void viewBindData(final MIGUNativeAdDataRef data, final View view, final Activity activity,
                             final Dialog dialog, final String location, final Map<String, String> extra,
                             final boolean dismissOnClick) {
        if (data == null || view == null) {
            return;
        }
        data.onEventListener(new MIGUAdItemNativeEventListener() {
            @Override
            public void onAdExposure(MIGUAdError error) {
            }

            @Override
            public void onAdDownloadPrecent(int percent) {
            }

            @Override
            public void onAdClick(String type, MIGUClickReturnDataRef clickData) {
                if (dismissOnClick && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Download ads are handled by the SDK itself, brand ads have no target.
                if (clickData == null || "download".equals(type) || "brand".equals(type)) {
                    return;
                }
                processDeeplink(activity != null ? activity : view.getContext(), clickData, location, extra);
            }
        });
        data.onExposured(view);
        if (!"brand".equals(data.getAdType())) {
            data.onClick(view);
        }
    }

    /**
     * Reports that an ad was shown at location, index being its zero-based slot. A view that is
     * not visible is not reported; a null view means the caller knows the ad is on screen.
     */
    public void exposeAdData(View view, int index, String location, Map<String, String> extra) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            return;
        }
        ActionBean action = ActionHolder.getInstance().getActionByType(null);
        action.params.location = location;
        if (extra != null) {
            action.params.extra.putAll(extra);
        }
        ActionToProbeHelper.exposeProgramDataPro(action, index);
    }

    public void processDeeplink(Context context, MIGUClickReturnDataRef data) {
        processDeeplink(context, data, null, null);
    }

    /**
     * Opens the target of an ad click. An app link ("inside,<uri>" or the app's own scheme)
     * carries an ActionBean as JSON in its "action" query parameter and is routed in the app; any
     * other deep link is opened by the app that handles it. Without a usable deep link the landing
     * URL is opened in the app's web view, shareable when the ad has title, subtitle and icon.
     * location and extra go into the routed action.
     */
    public void processDeeplink(Context context, MIGUClickReturnDataRef data, String location,
                                Map<String, String> extra) {
        if (context == null || data == null) {
            return;
        }
        ActionBean action = null;
        String deeplink = data.getDeeplink();
        if (!TextUtils.isEmpty(deeplink)) {
            if (deeplink.startsWith("inside,") || deeplink.startsWith("miguvideo://") || deeplink.startsWith("miguc://")) {
                try {
                    String appUri = deeplink.startsWith("inside,") ? deeplink.split(",")[1] : deeplink;
                    String actionJson = Uri.parse(appUri).getQueryParameter("action");
                    if (!TextUtils.isEmpty(actionJson)) {
                        action = JSON.parseObject(actionJson, ActionBean.class);
                    }
                } catch (Exception e) {
                    LogUtil.e("ad deeplink " + deeplink, e);
                }
            } else if (AppUtil.jumpTo(context, deeplink)) {
                return;
            }
        }
        if (action == null) {
            if (TextUtils.isEmpty(data.getLandingUrl())) {
                return;
            }
            action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
            action.params.url = data.getLandingUrl();
            if (!TextUtils.isEmpty(data.getTitle()) && !TextUtils.isEmpty(data.getSubTitle())
                    && !TextUtils.isEmpty(data.getIcon())) {
                action.params.extra.put("shareUrl", data.getLandingUrl());
                action.params.extra.put("shareTitle", data.getTitle());
                action.params.extra.put("shareSubTitle", data.getSubTitle());
                action.params.extra.put("shareImgUrl", data.getIcon());
            }
        }
        if (action.params == null) {
            action.params = new ActionBean.ParamBean();
        }
        if (action.params.extra == null) {
            action.params.extra = new HashMap<>();
        }
        if (!TextUtils.isEmpty(location)) {
            action.params.location = location;
        }
        if (extra != null) {
            action.params.extra.putAll(extra);
        }
        if (!TextUtils.isEmpty(data.getLandingUrl())) {
            action.params.extra.put("landingurl", data.getLandingUrl());
        }
        if (!TextUtils.isEmpty(deeplink)) {
            action.params.extra.put("deeplink", deeplink);
        }
        RouterRule.getInstance().processAction(context, action);
    }
}

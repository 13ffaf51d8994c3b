/*
 * Gives the world-cup SDK the host app's share popups, native and video ad loading, ad slot ids,
 * VIP check and VIP prompt dialog, and each SDK override first calls its superclass default. An ad
 * request builds a MiGuAdObject with this class as its listener and stores the caller's AdCallback
 * in a field. The result returns through dataObjectChanged or dataObjectFailed, where type 0 goes
 * to the stored native callback and type 1 to the stored video callback. Each field keeps only the
 * latest callback of its kind, so a second request made before the first answers gets both
 * results.
 */
package com.cmcc.valrerex.worldcup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.ad.MiGuAdObject;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.ImageSharePopupWindow;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.widget.AppleDialog;
import com.cmcc.union.miguworldcupsdk.bean.AdIdBean;
import com.cmcc.union.miguworldcupsdk.bean.ShareInfo;
import com.cmcc.union.miguworldcupsdk.callback.custominterface.AdCallback;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserVipCallback;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml.AppCustomBaseDefaultInterfaceImp;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppCustomBaseInterfaceImpl extends AppCustomBaseDefaultInterfaceImp
                                        implements BaseObjectListener {

  @Override
  public PopupWindow openPresentView(Context context, View view, String url, String data) {
    return super.openPresentView(context, view, url, data);
  }

  @Override
  public PopupWindow openTaskView(Context context, View view) {
    return super.openTaskView(context, view);
  }

  @Override
  public void openShareView(Context context, View anchor, ShareInfo shareInfo, boolean isShare, long startProgress) {
    super.openShareView(context, anchor, shareInfo, isShare, startProgress);
    // The share style comes from which fields are set. With an empty URL and an image, an image
    // share opens. With a URL, a link share opens whether or not an image exists. With neither,
    // only the "no share info" message appears.
    if (context instanceof Activity && shareInfo != null) {
      Activity activity = (Activity) context;
      if(TextUtils.isEmpty(shareInfo.getShareUrl())) {
        if (!TextUtils.isEmpty(shareInfo.getShareImage())) {
          ImageSharePopupWindow shareWindow = new ImageSharePopupWindow(activity, anchor,
              shareInfo.getContentId(), "",
              shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getShareImage());
          shareWindow.show();
          shareWindow.setShareContentType(1);

          shareWindow.setPromotionResourceType("POMS_PROGRAM");

        } else {
          UiUtil.showMessage(MGApplication.getInstance().getResources().getString(
              R.string.app_no_this_share_info));
        }
      } else {
        // The link share carries an inner-page jump action and a detail page id, and those decide
        // where the shared link leads. Its final argument is 0.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, anchor,
            shareInfo.getContentId(), "",
            shareInfo.getShareTitle(), shareInfo.getShareContent(),shareInfo.getShareUrl(),
            shareInfo.getShareImage(), shareInfo.getMgdbid(),
            "JUMP_INNER_NEW_PAGE", "WORLDCUP_DETAIL",
            0);
        // The long progress is narrowed with an int cast, so values beyond int range wrap instead
        // of clamping.
        sharePopupWindow.setDuration((int)startProgress);
        sharePopupWindow.show();
        sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
      }
    } else {
      // This path runs when the context is not an Activity or shareInfo is null, and in that case
      // no popup is created.
      UiUtil.showMessage(MGApplication.getInstance().getResources().getString(
          R.string.app_no_this_share_info));
    }
  }

  @Override
  public void handleRedPackage(Context context, View anchor,String... multi) {
    super.handleRedPackage(context, anchor,multi);
  }

  @Override
  public void activityPushInStack(Activity activity) {
    super.activityPushInStack(activity);
  }

  @Override
  public void activityPopFromStack(Activity activity) {
    super.activityPopFromStack(activity);
  }

  @Override
  public void getNativeAd(Context context, String id, String contentID, AdCallback callback) {
    super.getNativeAd(context, id, contentID, callback);
    // The callback must be stored before loading starts, because dataObjectChanged and
    // dataObjectFailed read this field rather than a per-request value.
    mNativeAdCallback = callback;
    NetworkManager networkManager = RetrofitNetworkManager.getInstance(context);
    MiGuAdObject objNative = new MiGuAdObject(networkManager);
    objNative.setContentId(contentID);
    objNative.setListener(this);
    // Loading needs an Activity. With any other Context only a message is shown, and the stored
    // callback is never called for this request.
    if(context instanceof Activity) {
      objNative.loadNativeAd((Activity)context, id);
    }else {
      UiUtil.showMessage(MGApplication.getInstance().getResources().getString(
          R.string.app_params_need_activity));
    }
  }

  @Override
  public void getNativeAd(Context context, long duration, String id, String contentID,
      AdCallback callback) {
    super.getNativeAd(context, duration, id, contentID, callback);
    mNativeAdCallback = callback;
    NetworkManager networkManager = RetrofitNetworkManager.getInstance(context);
    MiGuAdObject objNative = new MiGuAdObject(networkManager);
    objNative.setContentId(contentID);
    // The duration is narrowed to int before it is handed to the ad object. A value above
    // Integer.MAX_VALUE wraps to a negative number.
    objNative.setDuration((int)duration);
    objNative.setListener(this);
    if(context instanceof Activity) {
      objNative.loadNativeAd((Activity)context, id);
    }else {
      UiUtil.showMessage(MGApplication.getInstance().getResources().getString(
          R.string.app_params_need_activity));
    }
  }



  @Override
  public void getVideoAd(Context context, String id, String contentID, long duration,
      AdCallback callback) {
    super.getVideoAd(context, id, contentID, duration, callback);
    // This uses a separate field from native ads, so an outstanding native request and an
    // outstanding video request do not overwrite each other.
    mVideoAdCallback = callback;
    NetworkManager networkManager = RetrofitNetworkManager.getInstance(context);
    MiGuAdObject objNative = new MiGuAdObject(networkManager);
    objNative.setContentId(contentID);
    objNative.setListener(this);
    if(context instanceof Activity) {
      // The duration is cast to int here when the video ad is loaded, not stored on the ad object
      // as in the native overload.
      objNative.loadVideoAd((Activity)context, id,(int)duration);
    }else {
      UiUtil.showMessage(MGApplication.getInstance().getResources().getString(
          R.string.app_params_need_activity));
    }
  }

  @Override public List<AdIdBean> getAdID() {
    // A null list from the superclass becomes an empty list. Entries from the superclass stay
    // first, and the image, red-package-rain and video entries are appended in that order with no
    // duplicate check.
    List<AdIdBean> adIdBeen = super.getAdID();
    if (adIdBeen == null) {
      adIdBeen = new ArrayList<>();
    }
    AdIdBean adBean = new AdIdBean();
    adBean.setType("AD_TYPE_IMG");
    adBean.setId(AD_ID_IMG);
    AdIdBean redPackage = new AdIdBean();
    redPackage.setType("AD_TYPE_RED_PACKAGE_RAIN");
    redPackage.setId(AD_ID_RP);
    AdIdBean adBeanVideo = new AdIdBean();
    adBeanVideo.setType("AD_TYPE_VIDEO");
    adBeanVideo.setId(AD_ID_VIDEO);
    adIdBeen.add(adBean);
    adIdBeen.add(redPackage);
    adIdBeen.add(adBeanVideo);
    return adIdBeen;
  }

  @Override public void openVipDialog(Context context) {
    super.openVipDialog(context);
    // The left button only closes the dialog. The right button routes to the member center first
    // and then closes the dialog.
    String authInfo = context.getString(R.string.alert_auth);
    String vipContinue = context.getString(R.string.alert_vip_continue);
    String normalContinue = context.getString(R.string.alert_normal_continue);

    final AppleDialog dialog = new AppleDialog(context);
    dialog.setMessage(authInfo);
    dialog.setLeftButton(normalContinue, new View.OnClickListener() {
      @Override public void onClick(View v) {
        UEMAgent.onClick(v);
        dialog.dismiss();
      }
    });
    dialog.setRightButton(vipContinue, new View.OnClickListener() {
      @Override public void onClick(View v) {
        UEMAgent.onClick(v);
        // The member-center jump runs before dismiss, using the context passed to openVipDialog.
        jumpMemberCenter(context);
        dialog.dismiss();
      }
    });
  }

  /**
   * Takes the action registered for the inner-page jump type and sets the member-center page, a
   * location built from three path parts and a "reason" extra. It then hands the action to the
   * router.
   */
  private void jumpMemberCenter(Context context) {
    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
    actionBean.params.pageID = "MEMBER_CENTER";
    actionBean.params.location = RouterUtils.getLocation("PLAY_DETAIL","PLAY_GROUP","ITEM");
    actionBean.params.extra.put("reason", "PLAY_CLARITY");
    RouterRule.getInstance().processAction(context, actionBean);
  }

  @Override public void isVip(UserVipCallback userVip) {
    super.isVip(userVip);
    // Reports false when no account is active or the active account is not VIP. The callback is
    // invoked synchronously in both cases.
    User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    if (user == null || !user.isVip()) {
      userVip.userVip(false);
    } else {
      userVip.userVip(true);
    }
  }

  /**
   * These are ad slot identifiers that getAdID pairs with the three ad type strings.
   */
  private static final String AD_ID_IMG = "D4FAB18E069882D9E33FEC452376A477";

  private static final String AD_ID_RP = "B84520DA468CC31C97A1E7D513882D79";

  private static final String AD_ID_VIDEO = "6BE957B16EC6F614069F441296F3C796";
  /**
   * These hold the callback of the latest native request and the latest video request. Each is
   * null until its first request.
   */
  private AdCallback mNativeAdCallback;
  private AdCallback mVideoAdCallback;

  /**
   * Type 0 means native ad data is ready and type 1 means video ad data is ready. Other types, and
   * results from non-ad objects, are ignored.
   */
  @Override public void dataObjectChanged(BaseObject dataObject, int type) {
    if (dataObject instanceof MiGuAdObject) {
      switch (type) {
        // native ad loaded
        case 0: {
            MIGUNativeAdDataRef data = ((MiGuAdObject) dataObject).getNativeAdData();
            // only the default image style is supported
            if (data.getMaterialStyle() == 0){
              MIGUNativeDefaultImgDataRef nativeAdData = (MIGUNativeDefaultImgDataRef) data;
              if (mNativeAdCallback != null) {
                mNativeAdCallback.getNativeAdSuccess(nativeAdData);
              }
            } else  {
              if (mNativeAdCallback != null) {
                mNativeAdCallback.getAdFail(null);
              }
            }
        }
        break;
        // video ad loaded
        case 1: {
            // The video list is passed on as is, without a null or empty check.
            List<MIGUVideoAdDataRef> videos = ((MiGuAdObject) dataObject).getVideoAdDataList();
            if (mVideoAdCallback != null) {
              mVideoAdCallback.getVideoAdSuccess(videos);
            }
        }
        break;
        default:
          break;
      }
    }
  }

  /**
   * The status JSON is not used. Each failure reaches the matching callback as getAdFail(null).
   */
  @Override public void dataObjectFailed(BaseObject dataObject, int type, JSONObject status) {
    if (dataObject instanceof MiGuAdObject) {
      switch (type) {
        case 0:
          if (mNativeAdCallback != null) {
            mNativeAdCallback.getAdFail(null);
          }
          break;
        case 1:
          if (mVideoAdCallback != null) {
            mVideoAdCallback.getAdFail(null);
          }
          break;
        default:
          break;
      }
    }
  }
}

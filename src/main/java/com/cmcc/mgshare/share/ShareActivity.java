/*
 * Runs one share to Facebook or Twitter without a layout of its own, then closes once an outcome
 * is known. onCreate registers on EventBus, reads the title, link, image path and platform from
 * the intent's "bundle" extra, and dispatches on the platform string. Facebook dialog results and
 * other ShareCallbackEvent posts reach twitterCallback, which finishes the activity. The static
 * Twitter auth flag is shared by all instances and set by ShareHelper, so the first Twitter share
 * after initInternationalShare goes through authorization.
 */
package com.cmcc.mgshare.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cmcc.mgshare.constant.ShareConstant;
import com.cmcc.mgshare.event.ShareCallbackEvent;
import com.cmcc.mgshare.util.BitmapUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;
import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends Activity {

    /**
     * Created only on the Facebook path; onActivityResult forwards results to it so the share
     * dialog's callback fires.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Static, so it outlives instances; true means the next Twitter share must authorize, and
     * checkTwitterAuth clears it before authorizing.
     */
    private static boolean isTwitterNeedAuth;
    /**
     * Non-null only after authorization has started; onActivityResult hands the login result back
     * through it.
     */
    private TwitterAuthClient twitterAuthClient;
    private String platform;
    private String mTitle;
    private String mShareUrl;
    private String mImgPath;

    public static void resetTwitterAuthStatus() {
        isTwitterNeedAuth = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before dispatch so an event posted during the share reaches twitterCallback;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initShareParams();
        goToShare();
    }

    private void initShareParams() {
        // Without this extra every share field stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mTitle = bundle.getString(ShareConstant.SHARE_TITLE);
            mShareUrl = bundle.getString(ShareConstant.SHARE_SHARE_URL);
            mImgPath = bundle.getString(ShareConstant.SHARE_IMGAGE_PATH);
            platform = bundle.getString(ShareConstant.SHARE_PLATFORM);
        }

    }

    private void goToShare() {
        // Only the exact uppercase strings FACEBOOK and TWITTER start a share; any other value
        // closes the screen without posting an event.
        switch (platform) {
            case "FACEBOOK":
                shareToFacebook();
                break;
            case "TWITTER":
                checkTwitterAuth();
                break;
            default:
                finish();
                break;
        }
    }

    private void shareToFacebook() {
        // If the Facebook SDK is not initialized the screen just finishes, posting no
        // ShareCallbackEvent.
        if (FacebookSdk.isInitialized()) {
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            // Maps the dialog outcome to 0, 1 or 2; each post reaches twitterCallback, which
            // finishes this activity.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    EventBus.getDefault().post(new ShareCallbackEvent(0));
                }

                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new ShareCallbackEvent(1));
                }

                @Override
                public void onError(FacebookException e) {
                    EventBus.getDefault().post(new ShareCallbackEvent(2));
                }
            });

            startFacebookShare();
        } else {
            finish();
        }
    }

    private void startFacebookShare() {

        if (TextUtils.isEmpty(mShareUrl) || !mShareUrl.startsWith("http")) {
            facebookShareImage();
        } else {
            facebookShareLink();
        }
    }

    private void facebookShareLink() {
        // If the link dialog cannot be shown a failure (2) is posted, which also closes this
        // screen.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(mShareUrl))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(mTitle).build())
                    .build();
            shareDialog.show(shareLinkContent);
        } else {
            EventBus.getDefault().post(new ShareCallbackEvent(2));
        }
    }

    private void facebookShareImage() {
        Bitmap bitmap = null;
        try {
            // A missing file is only logged; bitmap stays null and the branch below reports
            // failure (2).
            bitmap = BitmapUtil.getBitmapByBIS(mImgPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            shareDialog.show(content);
        } else {
            EventBus.getDefault().post(new ShareCallbackEvent(2));
        }
    }


    private void checkTwitterAuth() {

        // Composes right away only when no re-auth is pending and the SDK holds an active session
        // with a token; each step of the chain is checked because each may be null.
        if (!isTwitterNeedAuth && TwitterCore.getInstance().getSessionManager() != null
                && TwitterCore.getInstance().getSessionManager().getActiveSession() != null
                && TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken() != null) {
            shareToTwitter();
        } else {
            // Cleared before authorizing, so later shares in this process skip login even if this
            // attempt fails.
            isTwitterNeedAuth = false;
            twitterAuthClient = new TwitterAuthClient();
            twitterAuthClient.authorize(ShareActivity.this, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> twitterSessionResult) {
                    shareToTwitter();
                }

                @Override
                public void failure(TwitterException e) {
                    // A failed login closes the screen without posting a ShareCallbackEvent.
                    finish();
                }
            });

        }
    }

    private void shareToTwitter() {
        // Any non-empty image path takes the image route; unlike the Facebook path the link is not
        // checked here.
        if (!TextUtils.isEmpty(mImgPath)) {
            shareToTwitterWithImage();
        } else {
            shareToTwitterWithOutImage();
        }
    }

    private void shareToTwitterWithImage() {

        try {
            final Activity activity = this;
            // The file is scanned first because the composer takes a content Uri, which
            // onScanCompleted supplies; the MIME type is fixed to JPEG.
            MediaScannerConnection.scanFile(activity,
                    new String[]{new File(mImgPath).getAbsolutePath()}, new String[]{"image/jpeg"},
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                            final Intent intent = new ComposerActivity.Builder(activity)
                                    .session(session)
                                    .image(uri)
                                    .text((!TextUtils.isEmpty(mTitle) ? mTitle : "") + " " + (!TextUtils.isEmpty(mShareUrl) ? mShareUrl : ""))
                                    .createIntent();
                            // No outcome is reported here; a later ShareCallbackEvent, such as the
                            // one TwitterShareResultReceiver posts on an upload broadcast, is what
                            // finishes this activity.
                            startActivity(intent);
                        }

                        @Override
                        public void onMediaScannerConnected() {

                        }
                    });
        } catch (Exception e) {
            // Any exception while starting the scan closes the screen with no event posted.
            finish();
        }
    }

    private void shareToTwitterWithOutImage() {
        // Relies on checkTwitterAuth having left an active session before this runs.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        final Intent intent = new ComposerActivity.Builder(ShareActivity.this)
                .session(session)
                .text((!TextUtils.isEmpty(mTitle) ? mTitle : "") + " " + (!TextUtils.isEmpty(mShareUrl) ? mShareUrl : ""))
                .createIntent();
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void twitterCallback(ShareCallbackEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook results go to the callback manager whenever it exists; Twitter login results
        // only when the request code matches the auth client's.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterAuthClient != null && requestCode == twitterAuthClient.getRequestCode()) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}

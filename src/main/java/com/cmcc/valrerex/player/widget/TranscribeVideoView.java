/*
 * Draws a recording overlay on top of a player and turns a short recorded clip into a shareable
 * link. The usual call order is: setData stores the player handle and content details;
 * startUpdataView builds the recording panel; setProgress runs once per elapsed second;
 * startStranscribe begins writing to a local GIF; resetProgress stops recording and asks the media
 * service for a clip link. The network callback stores shareUrl and picUrl, then endUpdataView
 * shows the share panel, and onClick sends the link to the chosen platform. The isLive flag
 * switches between two layouts: live mode shows only a spinner, while non-live mode shows the seek
 * bar, the countdown text and a GIF preview.
 */
package com.cmcc.valrerex.player.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.ThirdPartContext;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.share.ShareCallbackListener;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.Platform;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TranscribeVideoBean;
import com.cmcc.valrerex.player.manager.PlayManager;
import com.cmcc.valrerex.player.model.TranscribeVideoObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Handles clicks for itself: the close, end, panel and share views are all bound with this as
 * their listener, and onClick tells them apart by view id.
 */
public class TranscribeVideoView extends RelativeLayout implements View.OnClickListener {

    private SeekBar mSeekBar;
    private TextView mText;
    private TextView mEnd;
    private TextView mEndSay;
    private TextView mLoadSay;
    private View mRootView;
    /**
     * Set on every getFilePath call, so it always holds the most recent recording target. showGif
     * reads it, and non-live sharing falls back to it when the server returns no cover.
     */
    private String filePath;
    private MGSimpleDraweeView simpleDraweeView;
    private IxveVik ixveVik;
    private PlayManager mPlayManager;
    /**
     * Recording window sent to the clip request: startTime comes from startUpdataView and endTime
     * from resetProgress.
     */
    private long startTime;
    private long endTime;
    private String mContentId;
    private long utcTime;
    private String playUrl;
    /**
     * Chosen by setData and read by nearly every display method. It stays false until setData
     * runs, so a view built earlier uses the non-live layout.
     */
    private boolean isLive = false;
    private LinearLayout linearLayout;
    private LinearLayout linearLayoutLive;
    private RelativeLayout relativeLayout;
    private RelativeLayout relativeLayoutShare;
    private ImageView imageViewLoad;
    /**
     * The endless spinner rotation. deleteView and endUpdataView end it, and imageViewLoad
     * replaces it.
     */
    ObjectAnimator icon_anim;
    /**
     * Both fields are cleared at the start of each getShareUrl and filled only by a successful
     * response, so an earlier clip's link is never reused.
     */
    private String picUrl;
    public Activity mActivity;
    protected String mContentType;
    protected String mTitle;
    protected String mSubTitle;
    private String mImgUrl;
    private String assetId;
    private String shareUrl;

    public TranscribeVideoView(Context context) {
        super(context);
        show();
    }

    public TranscribeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }
    /**
     * Only this constructor stores a PlayManager. With the other two, the close and end taps
     * remove or update the overlay without notifying any manager.
     */
    public TranscribeVideoView(Context context, PlayManager mPlayManager) {
        super(context);
        this.mPlayManager = mPlayManager;
        show();
    }

    /**
     * deleteView runs first so repeated calls, such as the one in startUpdataView, replace the
     * previous layout instead of stacking a second copy. Every view field is then fetched again
     * from the new layout.
     */
    private void show() {
        deleteView();
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.transcribe_video_view, null);
        addView(mRootView);
        mSeekBar = bind(R.id.transcribe_seekbar);
        mText = bind(R.id.transcribe_text);
        mEndSay = bind(R.id.transcribe_say);
        mLoadSay = bind(R.id.transcribe_load_text);
        mEnd = bind(R.id.transcribe_start, this);
        simpleDraweeView = bind(R.id.transcribe_head);
        relativeLayout = bind(R.id.transcribe_rela, this);
        relativeLayoutShare = bind(R.id.transcribe_share);
        linearLayout = bind(R.id.transcribe_linear);
        linearLayoutLive = bind(R.id.transcribe_linear_live);
        imageViewLoad = bind(R.id.transcribe_load);
        bind(R.id.transcribe_close, this);
        bind(R.id.share_sina, this);
        bind(R.id.share_weixin, this);
        bind(R.id.share_circle, this);
        bind(R.id.share_qq, this);
        bind(R.id.share_qq_zone, this);
        bind(R.id.share_facebook, this);
        bind(R.id.share_twitter, this);
    }

    /**
     * Looks the id up inside this layout. Any exception from the lookup yields null, so callers
     * must be ready for a null view.
     */
    public <T extends View> T bind(@IdRes int resId) {
        T view = null;
        try {
            view = (T) super.findViewById(resId);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Attaches the listener only when both the view and the listener exist; a missing id returns
     * null and attaches nothing.
     */
    public <T extends View> T bind(@IdRes int resId, View.OnClickListener clickListener) {
        T view = null;
        try {
            view = (T) super.findViewById(resId);
            if (view != null && clickListener != null) {
                view.setOnClickListener(clickListener);
            }
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * value is taken as whole seconds out of 30. The end button unlocks at 3, and the countdown
     * text is drawn only outside live mode.
     */
    public void setProgress(int value) {
        if (value >= 3 && mEnd != null) {
            mEnd.setEnabled(true);
            mEnd.setBackgroundResource(R.drawable.transcribe_end);
        }
        if(!isLive){
            if (value >= 3){
                if (mText != null) {
                    // Two-digit values need no padding: 12 gives "00:12/00:30", while 5 goes
                    // through the branch below and gives "00:05/00:30".
                    if (value >= 10) {
                        mText.setText(ApplicationContext.application.getString(R.string.mgplayer_click_right_btn_complete_record) + "00:" + value + "/00:30");
                    } else {
                        mText.setText(ApplicationContext.application.getString(R.string.mgplayer_click_right_btn_complete_record) + "00:0" + value + "/00:30");
                    }
                }
            } else {
                if (mText != null) {
                    // Under three seconds a different prompt is used, with the same zero-padded
                    // count; 2 gives "00:02/00:30".
                    mText.setText(ApplicationContext.application.getString(R.string.mgplayer_record_3s_can_share) + "00:0" + value + "/00:30");
                }
            }
        }

        // 30 seconds are mapped onto a 0..100 bar
        if (mSeekBar != null) {
            // From 3 seconds on, the main progress is value*3, so 10 gives 30. The last steps are
            // raised so the bar ends full: 28 gives 87, 29 gives 93 and 30 gives 100.
            if (value >= 3) {
                mSeekBar.setProgress(value * 3);
                if (value == 30) {
                    mSeekBar.setProgress(100);
                } else if (value == 29) {
                    mSeekBar.setProgress((value+2) * 3);
                } else if (value == 28) {
                    mSeekBar.setProgress((value+1) * 3);
                }
            } else {
                if (value == 30) {
                    mSeekBar.setSecondaryProgress(100);
                } else {
                    // Before 3 seconds only the secondary progress moves, so 2 seconds shows a
                    // faint 6 while the main bar stays at 0.
                    mSeekBar.setSecondaryProgress(value * 3);
                }
            }
        }
    }

    /**
     * Order matters here: the bar and end button are reset, recording is stopped (which may show
     * the preview), the saving text appears, and only then is the clip link requested. In live
     * mode the spinner is not restarted here because startUpdataView already started it.
     */
    public void resetProgress(int value, int endTime) {
        this.endTime = endTime;
        if (mSeekBar != null) {
            mSeekBar.setSecondaryProgress(0);
            mSeekBar.setProgress(0);
        }
        if (mEnd != null) {
            mEnd.setEnabled(false);
            mEnd.setBackgroundResource(R.drawable.transcribe_start);
        }
        stopStranscribe(value);
        if (isLive) {
            mLoadSay.setText(ApplicationContext.application.getString(R.string.mgplayer_saving_and_wait));
        } else {
            linearLayout.setVisibility(GONE);
            linearLayoutLive.setVisibility(VISIBLE);
            imageViewLoad();
            mLoadSay.setText(ApplicationContext.application.getString(R.string.mgplayer_saving_and_wait));
        }
        getShareUrl();
        LogUtil.i("rec:jiesshu kais");

    }

    /**
     * The spinner animator is ended before the views are removed, so its infinite repeat does not
     * keep running on the detached image.
     */
    public void deleteView() {
        if(icon_anim != null){
            icon_anim.end();
        }
        removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the monitoring agent before it is handled.
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.transcribe_close) {
            deleteView();
            if (mPlayManager != null) {
                mPlayManager.endTrancilbeVideo();
            }
        } else if (id == R.id.transcribe_start) {
            if (mEnd != null) {
                mEnd.setEnabled(false);
                mEnd.setBackgroundResource(R.drawable.transcribe_start);
            }
            if (mPlayManager != null) {
                mPlayManager.endTrancilbeVideo();
            }
        } else if (id == R.id.transcribe_rela) {

        } else {
            // Every other id is treated as a share button. With no link yet, because the request
            // is pending or failed, the overlay closes and a retry message is shown.
            if (TextUtils.isEmpty(shareUrl)) {
                deleteView();
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_share_fail_retry));
                return;
            }
            Platform platform = null;
            if (id == R.id.share_sina) {
                platform = Platform.SINA;
            } else if (id == R.id.share_weixin) {
                platform = Platform.WECHAT;
            } else if (id == R.id.share_circle) {
                platform = Platform.WECHARTCIRCLE;
            } else if (id == R.id.share_qq) {
                platform = Platform.QQ;
            } else if (id == R.id.share_qq_zone) {
                platform = Platform.QQZONE;
            } else if (id == R.id.share_facebook) {
                platform = Platform.FACEBOOK;
            } else if (id == R.id.share_twitter) {
                platform = Platform.TWITTER;
            }

            try {
                IShare shareContext = ThirdPartContext.getShareContext(mActivity, platform);
                ShareCallbackListener shareCallbackListener = new ShareCallbackListener(mActivity, getUrl(shareUrl),
                        mContentId, mContentType);
                // Both modes prefer the server cover. When it is missing, live mode falls back to
                // the content image from setData, and non-live mode falls back to the local GIF
                // path.
                if (isLive) {
                    String imgPath;
                    if (TextUtils.isEmpty(picUrl)) {
                        imgPath = mImgUrl;
                    } else {
                        imgPath = picUrl;
                    }
                    shareContext.withTitle(mTitle).withSubTitle(mSubTitle).withImg(imgPath).withContentId(mContentId)
                            .withContentType(mContentType).withRedirectUrl(getUrl(shareUrl))
                            .setCallBackListener(shareCallbackListener).share();
                } else {
                    String imgPath;
                    if (TextUtils.isEmpty(picUrl)) {
                        imgPath = filePath;
                    } else {
                        imgPath = picUrl;
                    }
                    shareContext.withTitle(mTitle).withSubTitle(mSubTitle).withImg(imgPath).withContentId(mContentId)
                            .withContentType(mContentType).withRedirectUrl(getUrl(shareUrl))
                            .setCallBackListener(shareCallbackListener).share();
                }
            } catch (Exception e) {
                // A failure in the share call is only logged; the overlay is still removed below,
                // so a tap always closes it.
                e.printStackTrace();
            }
            deleteView();
        }
    }

    /**
     * Builds a share page link from a fixed base, adding the encoded title, an encoded null for
     * mgdbid, and the encoded clip link. An empty clip link returns null instead of a half-built
     * URL.
     */
    public String getUrl(String subUrl) {
        if (TextUtils.isEmpty(subUrl)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("http://share.example/wap/resource/app/worldCup/WCDuLi_Native_Share.jsp?" + "programName=");
        sb.append(FormatUtils.formatEncode(mTitle) + "&mgdbid=" + FormatUtils.formatEncode(null) + "&videoUrl="
                + FormatUtils.formatEncode(subUrl));
        LogUtil.i("rec sb:" + sb.toString());
        return sb.toString();
    }

    /**
     * Rebuilds the layout from scratch through show, so bindings from any earlier session are
     * dropped. The begin time is stored for the clip request that getShareUrl makes later.
     */
    public void startUpdataView(int talogicBeginTime) {
        show();
        startTime = talogicBeginTime;
        // Live mode hides the countdown panel and the end button and shows only the spinning
        // loader. Non-live mode shows the seek bar and countdown and hides the loader panel.
        if(isLive){
            relativeLayout.setVisibility(VISIBLE);
            linearLayoutLive.setVisibility(VISIBLE);
            imageViewLoad();
            linearLayout.setVisibility(GONE);
            mEnd.setVisibility(GONE);
        }else{
            relativeLayout.setVisibility(VISIBLE);
            mSeekBar.setVisibility(VISIBLE);
            linearLayout.setVisibility(VISIBLE);
            linearLayoutLive.setVisibility(GONE);
        }
    }

    /**
     * Called from both network callbacks, so the share panel appears even when no link arrived.
     * The two modes differ only in the message text, and both stop the spinner.
     */
    public void endUpdataView() {
        if(isLive){
            relativeLayout.setVisibility(VISIBLE);
            mEndSay.setText(ApplicationContext.application.getString(R.string.mgplayer_intercept_20s));
            relativeLayoutShare.setVisibility(VISIBLE);
            linearLayoutLive.setVisibility(GONE);
            linearLayout.setVisibility(GONE);
        }else{
            relativeLayout.setVisibility(VISIBLE);
            mEndSay.setText(ApplicationContext.application.getString(R.string.mgplayer_intercept_success_to_share));
            relativeLayoutShare.setVisibility(VISIBLE);
            linearLayoutLive.setVisibility(GONE);
            linearLayout.setVisibility(GONE);
        }
        if(icon_anim != null){
            icon_anim.end();
        }
    }

    /**
     * Each call creates a new timestamped path through getFilePath, which also updates filePath,
     * and hands it to the player.
     */
    public void startStranscribe() {
        if (ixveVik != null) {
            ixveVik.startTranscribe(getFilePath());
        }
    }

    /**
     * Recording is always stopped, but the preview changes only when at least 3 seconds were
     * recorded: live mode hides the head image, and non-live mode shows it and plays the GIF.
     */
    private void stopStranscribe(int value) {
        if (ixveVik != null) {
            ixveVik.stopTranscribe();
        }
        if (value >= 3) {
            if(isLive){
                simpleDraweeView.setVisibility(GONE);
            }else{
                simpleDraweeView.setVisibility(VISIBLE);
                showGif();
            }
        }

    }

    /**
     * Produces the external storage root followed by "/transcribe_", a date-time in
     * yyyy-MM-dd_HH-mm-ss form, and ".gif". The time is precise only to the second, so two calls
     * within the same second return the same path.
     */
    public String getFilePath() {
        StringBuffer path = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        filePath = path.append(Environment.getExternalStorageDirectory()).append("/transcribe_" + sdf.format(new Date
                ())).append(".gif").toString();
        return filePath;
    }

    /**
     * Loads the local GIF as a file URI with animations set to autoplay. Nothing happens until
     * getFilePath has set a path, and any builder error is only logged.
     */
    public void showGif() {
        try {
            if (filePath != null) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri(Uri.parse("file://" + filePath))
                        .build();
                if (simpleDraweeView != null) {
                    simpleDraweeView.setController(controller);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the previous link and cover first, so a share tap made while this request is pending
     * gets the retry path instead of an old clip.
     */
    public void getShareUrl() {
        shareUrl = null;
        picUrl = null;
        TranscribeVideoObject transcribeVideoObject = new TranscribeVideoObject(new RetrofitNetworkManager("http://media-api" +
                ".example"));
        // Dereferences ixveVik without a check, so setData must have supplied a player before
        // recording ends.
        transcribeVideoObject.getVideoAdress(playUrl, startTime, endTime, utcTime, mContentId,
                ixveVik.getCurrentPTS(), isLive, assetId);
        transcribeVideoObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int state) {
                LogUtil.i("rec dataObjectChanged:" + object);
                if (object.getData() != null) {
                    // The response body is turned back into a string and parsed with Gson. A null
                    // body or a null parse result leaves both fields unset.
                    Gson gson = new Gson();
                    TranscribeVideoBean bean = gson.fromJson(object.getData().toString(),
                            TranscribeVideoBean.class);
                    if (bean != null) {
                        // Only result code "0" sets the share link and cover. Otherwise shareUrl
                        // stays null, and a null link makes a later share tap show the retry
                        // message.
                        if ("0".equals(bean.getResultCode())) {
                            // The stored link is a fixed host prefix followed by the clip part
                            // from the response, and getUrl later wraps it in the share page URL.
                            shareUrl = "media-api.example/vi0" + bean.getClipPlayUrlPart();
                            picUrl = bean.getCoverPath();
                        }
                    }
                }
                endUpdataView();
            }

            @Override
            public void dataObjectFailed(BaseObject object, int state, JSONObject jObject) {
                LogUtil.i("rec dataObjectFailed:" + object);
                // A failed request still moves to the share panel. shareUrl stays null, so a later
                // share tap shows the retry message.
                endUpdataView();
            }
        });
    }
    /**
     * Only stores values; nothing is redrawn. The stored fields are read later by getShareUrl and
     * onClick, so this must run before a recording ends or is shared.
     */
    public void setData(IxveVik ixveVik, String contentId, String playUrl, boolean isLive, Activity mActivity,
                        String contentType, String title, String subTitle, long utcTime, String imgUrl, String
                                assetId) {
        this.ixveVik = ixveVik;
        mContentId = contentId;
        this.playUrl = playUrl;
        this.isLive = isLive;
        this.mActivity = mActivity;
        this.mContentType = contentType;
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.utcTime = utcTime;
        this.mImgUrl = imgUrl;
        this.assetId = assetId;
    }

    /**
     * Spins the loader from 0 to 359 degrees once every 5000 ms, repeating forever with a linear
     * interpolator. Each call creates a new animator and overwrites icon_anim, so only the latest
     * one can be ended through that field.
     */
    private void imageViewLoad(){
        if(imageViewLoad != null){
            icon_anim = ObjectAnimator.ofFloat(imageViewLoad, "rotation", 0, 359);
            icon_anim.setRepeatCount(ValueAnimator.INFINITE);
            icon_anim.setDuration(5000);
            LinearInterpolator lin = new LinearInterpolator();
            icon_anim.setInterpolator(lin);
            icon_anim.start();
        }
    }
}

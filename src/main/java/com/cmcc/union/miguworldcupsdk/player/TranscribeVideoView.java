/*
 * Runs a capture-and-share overlay on top of the player: it records a short clip through the
 * player, shows its progress, asks a server for a share link, then offers share buttons. setData
 * stores the player, content ids and titles, and snapshots the player's current PTS;
 * startUpdataView re-inflates the layout and shows either a spinner (live) or a seek bar
 * (non-live); startStranscribe has the player write a timestamped gif. setProgress runs during
 * capture, and resetProgress stops it, previews the gif and calls getShareUrl. That request's
 * callbacks end in endUpdataView, which shows the share panel or removes the overlay. isLive from
 * setData picks the layout in startUpdataView, so setData must run first.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.animation.ObjectAnimator;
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
import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.share.ShareCallbackListener;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.Platform;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TranscribeVideoBean;
import com.cmcc.valrerex.player.model.TranscribeVideoObject;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 *
 *  聚合截取数据展示ui交互
 */

public class TranscribeVideoView extends RelativeLayout implements View.OnClickListener {
    /**
     * Holds two scales: primary progress shows recorded seconds once the 3-second minimum is
     * reached, and secondary progress shows them before it.
     */
    private SeekBar mSeekBar;
    private TextView mText;
    /**
     * Stop button (bound to transcribe_start); it stays disabled until setProgress reports at
     * least 3 seconds.
     */
    private TextView mEnd;
    private MGSimpleDraweeView simpleDraweeView;
    private RelativeLayout relativeLayout;
    private TextView mLoadSay;
    private TextView mEndSay;
    private RelativeLayout relativeLayoutShare;
    private LinearLayout linearLayout;
    private LinearLayout linearLayoutLive;  //直播添加转圈
    private ImageView imageViewLoad; //直播的转圈的icon
    private Context mContext;
    private PlayerFragment2 mPlayManager;
    public Activity mActivity;//各种分享的activity
    protected String mContentType;//分享时，填写内容type
    protected String mTitle;
    protected String mSubTitle;
    private String playUrl;
    private String mContentId;
    //分享地址
    private String shareUrl;
    private String picUrl;
    /**
     * startTime comes from startUpdataView, endTime from resetProgress, and utcTime and ptsTime
     * from setData; getShareUrl sends all four to the server.
     */
    private long startTime;
    private long endTime;
    private long utcTime;
    private long ptsTime;
    private String filePath;
    /**
     * Selects the spinner layout and no progress text (live) or the seek bar with second-by-second
     * text (non-live).
     */
    private boolean isLive = false;
    private Player ixveVik;
    private String mImgUrl;
    private String idName;
    private String mgdbId;
    private String assetId;
    private View mRootView;
    /**
     * A new animator is assigned on each imageViewLoad call; deleteView and endUpdataView end
     * whichever animator is current.
     */
    ObjectAnimator icon_anim;//直播转圈动画
    /**
     * Leaves mPlayManager null, so close and stop clicks only change this view and notify no
     * fragment.
     */
    public TranscribeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        show();
    }

    public TranscribeVideoView(Context context, PlayerFragment2 manager) {
        super(context);
        mPlayManager = manager;
        mContext = context;
        show();
    }

    /**
     * Called from both constructors and from startUpdataView, so each capture starts from freshly
     * inflated children with the layout's default visibility and click listeners set again.
     */
    private void show() {

        deleteView();
        // The layout is inflated with no parent, so its root layout params are dropped and addView
        // gives it default params.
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
     * The cast is unchecked inside the generic method, so a wrong view type fails at the caller's
     * assignment rather than in this catch.
     */
    public <T extends View> T bind(@IdRes int resId) {
        try {
            return (T) super.findViewById(resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Attaches the listener only when both the view and the listener exist; a missing id returns
     * null and binds nothing.
     */
    public <T extends View> T bind(@IdRes int resId, OnClickListener onClick) {
        try {
            View view = super.findViewById(resId);
            if (view != null && onClick != null) {
                view.setOnClickListener(onClick);
            }
            return (T) view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Three seconds is the minimum clip length, so stopping is allowed only from then on.
        if (progress >= 3) {
            if (mEnd != null) {
                mEnd.setEnabled(true);
                mEnd.setBackgroundResource(R.drawable.transcribe_end);
            }
        }
        //非直播 文字提示
        if (!isLive) {
            if (progress >= 3) {
                if (mText != null) {
                    if (progress >= 10) {
                        mText.setText(ApplicationContext.application.getString(R.string.mgplay_click_right_btn) + "00:" + progress + "/00:30");

                    } else {
                        mText.setText(ApplicationContext.application.getString(R.string.mgplay_click_right_btn) + "00:0" + progress + "/00:30");

                    }
                }
            } else {
                if (mText != null) {
                    mText.setText(ApplicationContext.application.getString(R.string.mgplay_share_limit_tips) + "00:0" + progress + "/00:30");
                }
            }
        }

        //进度
        if (mSeekBar != null) {
            if (progress >= 3) {
                // Each second is worth 3 points, so 30 seconds would reach only 90. The fixed
                // values stretch the end: 28 gives 87, 29 gives 93 and 30 gives 100.
                int percent = progress * 3;
                mSeekBar.setProgress(percent);
                if (progress == 30) {
                    mSeekBar.setProgress(100);
                } else if (progress == 29) {
                    mSeekBar.setProgress((progress + 2) * 3);
                } else if (progress == 28) {
                    mSeekBar.setProgress((progress + 1) * 3);
                }
            } else {
                if (progress == 30) {
                    mSeekBar.setSecondaryProgress(100);
                } else {
                    // Below 3 seconds only the secondary bar moves, for example 2 gives 6.
                    mSeekBar.setSecondaryProgress(progress * 3);
                }

            }
        }
    }

    /**
     * 切换到等待ui
     */

    public void resetProgress(int progress, int end) {
        endTime = end;
        if (mSeekBar != null) {
            mSeekBar.setSecondaryProgress(0);
            mSeekBar.setProgress(0);
        }
        if (mEnd != null) {
            mEnd.setEnabled(false);
            mEnd.setBackgroundResource(R.drawable.transcribe_start);
        }
        stopStranscribe(progress);

        // The live spinner is already running from startUpdataView, so only the waiting text
        // changes. Non-live mode swaps the button row for the spinner here.
        if (isLive) {
            mLoadSay.setText(ApplicationContext.application.getString(R.string.mgplay_save_waiting));

        } else {
            linearLayout.setVisibility(View.GONE);
            linearLayoutLive.setVisibility(View.VISIBLE);
            imageViewLoad();
            mLoadSay.setText(ApplicationContext.application.getString(R.string.mgplay_save_waiting));
        }
        // The request runs asynchronously, and both of its callbacks finish in endUpdataView.
        getShareUrl();
        LogUtil.i("transcribe:jiesshu kais");
    }

    /**
     * view 销毁
     */
    public void deleteView() {

        if (icon_anim != null) {
            icon_anim.end();
        }
        removeAllViews();
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        Platform platform = null;
        int id = v.getId();
        if (id == R.id.transcribe_close) {
            deleteView();
            if (mPlayManager != null) {
                mPlayManager.endTrancilbeVideo();
            }
        } else if (id == R.id.transcribe_start) {//结束截取
            if (mEnd != null) {
                mEnd.setEnabled(false);
                mEnd.setBackgroundResource(R.drawable.transcribe_start);
            }
            if (mPlayManager != null) {
                mPlayManager.endTrancilbeVideo();
            }
        } else if (id == R.id.transcribe_rela) {//拦截分享区域事件

        } else {
            // No share link (failed request or non-zero result code) means there is nothing to
            // share, so the overlay closes with a failure message.
            if (TextUtils.isEmpty(shareUrl)) {
                deleteView();
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplay_share_fail));
                return;
            }
            // If no share id matches, platform stays null and is passed to getShareContext as is.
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
                // The fallbacks are written back to the fields, so later shares reuse them. The
                // subtitle prefers idName before the default string.
                if(TextUtils.isEmpty(mTitle)){
                    mTitle=ApplicationContext.application.getString(R.string.mgplay_share_title_default);
                }
                if(TextUtils.isEmpty(mSubTitle)){
                    if(TextUtils.isEmpty(idName)){
                        mSubTitle=ApplicationContext.application.getString(R.string.mgplay_share_title_default);
                    }else{
                        mSubTitle=idName;
                    }
                }
                // Image priority: the caller's mImgUrl, then the cover path from the server
                // response, then a fixed logo.
                String shareImgUrl = TextUtils.isEmpty(mImgUrl)?(TextUtils.isEmpty(picUrl) ? "https://img.sharevideo.example:8080/publish/noms/app_share_logo.png" : picUrl):mImgUrl;

                IShare iShare = ThirdPartContext.getShareContext(mActivity, platform);
                // The callback listener and the redirect both get the landing page wrapped by
                // getUrl, not the raw clip link.
                ShareCallbackListener listener = new ShareCallbackListener(mActivity, getUrl(shareUrl), mContentId, mContentType);
                iShare.withTitle(mTitle)
                        .withSubTitle(mSubTitle)
                        .withImg(shareImgUrl)
                        .withContentId(mContentId)
                        .withContentType(mContentType)
                        .withRedirectUrl(getUrl(shareUrl))
                        .setCallBackListener(listener)
                        .share();
            } catch (Exception e) {
                e.printStackTrace();
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplay_share_fail));
            }
            // Runs after both a completed and a failed share, so the overlay always closes once a
            // button is handled.
            deleteView();
        }
    }

    /**
     * Builds the landing-page link from the host app's platform. MIGU_LIVE gets a page with
     * play_title, mgdbId and play_url; any other platform gets one with programName, mgdbid and
     * videoUrl. mTitle, mgdbId and url are passed through FormatUtils.formatEncode. An empty url,
     * or missing app info or platform, yields "".
     */
    public String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        WrapinterfaceHelper helper = new WrapinterfaceHelper();
        if (helper.getAppInfoInterface() != null && helper.getAppInfoInterface().getAppPlatform() != null) {
            if (helper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE) {
                builder.append("https://v.sharevideo.example/activity/wcplay/wcplay.html?");
                builder.append("play_title=" + FormatUtils.formatEncode(mTitle) + "&mgdbId=" + FormatUtils.formatEncode(mgdbId) + "&play_url=" + FormatUtils.formatEncode(url));
            } else {
                builder.append("http://m.sharevideo.example/wap/resource/migu/worldCup/WCDuLi_Native_Share.jsp?programName=");
                builder.append(FormatUtils.formatEncode(mTitle) + "&mgdbid=" + FormatUtils.formatEncode(mgdbId) + "&videoUrl=" + FormatUtils.formatEncode(url));
            }
        }
        return builder.toString();
    }

    /**
     * Re-inflates through show and records startTime. In live mode the stop button is hidden, so
     * live capture can end only through the fragment.
     */
    public void startUpdataView(int startTime) {
        show();
        this.startTime = startTime;
        if (isLive) {
            relativeLayout.setVisibility(VISIBLE);
            linearLayoutLive.setVisibility(VISIBLE);
            imageViewLoad();
            linearLayout.setVisibility(GONE);
            mEnd.setVisibility(GONE);
        } else {
            relativeLayout.setVisibility(VISIBLE);
            mSeekBar.setVisibility(VISIBLE);
            linearLayout.setVisibility(VISIBLE);
            linearLayoutLive.setVisibility(GONE);
        }
    }

    /**
     * Reached from both network callbacks. On success it replaces the spinner and button row with
     * the share panel and a mode-specific message. It ends the spinner animation so it does not
     * keep rotating a hidden icon.
     */
    public void endUpdataView() {
        if (TextUtils.isEmpty(shareUrl)) {
            deleteView();
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplay_get_share_info_fail));
            return;
        }
        try {
            if (isLive) {
                relativeLayout.setVisibility(VISIBLE);
                mEndSay.setText(ApplicationContext.application.getString(R.string.mgplay_video_shot_complete_tips));
                relativeLayoutShare.setVisibility(VISIBLE);
                linearLayoutLive.setVisibility(GONE);
                linearLayout.setVisibility(GONE);
            } else {
                relativeLayout.setVisibility(VISIBLE);
                mEndSay.setText(ApplicationContext.application.getString(R.string.mgplay_shot_success_share_to_firend));
                relativeLayoutShare.setVisibility(VISIBLE);
                linearLayoutLive.setVisibility(GONE);
                linearLayout.setVisibility(GONE);
            }
            if(icon_anim!=null){
                icon_anim.end();//动画必须停止
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 开始聚合gif获取
     */
    public void startStranscribe() {
        // Each call builds a new path, and that path becomes the one showGif reads later.
        if (ixveVik != null) {
            ixveVik.startTranscribe(getFilePath());
        }
    }


    /**
     * 停止聚合gif获取
     */
    private void stopStranscribe(int progress) {
        if (ixveVik != null) {
            ixveVik.stopTranscribe();
        }
        if (isLive) {
            simpleDraweeView.setVisibility(GONE);
        } else {
            simpleDraweeView.setVisibility(VISIBLE);
            if (progress >= 3) {
                showGif();
            }
        }

    }

    /**
     * Builds the path from the external storage root plus "/transcribe_", a timestamp in seconds
     * and ".gif", and stores it in filePath. Two calls within the same second produce the same
     * path.
     */
    public String getFilePath() {
        StringBuffer buffer = new StringBuffer();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        filePath = buffer.append(Environment.getExternalStorageDirectory()).append("/transcribe_").append(format.format(new Date())).append(".gif").toString();
        return filePath;
    }

    /**
     * Loads the last file named by getFilePath through a Fresco controller with autoplay, so the
     * gif animates once decoded.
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
     * shareUrl is cleared first so a link from an earlier capture cannot survive a failed request.
     */
    public void getShareUrl() {
        shareUrl = null;
        TranscribeVideoObject object = new TranscribeVideoObject(RetrofitNetworkManager.getInstance(mContext));
        object.getVideoAdress(playUrl, startTime, endTime, utcTime, mContentId, ptsTime, isLive, assetId);
        object.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int type) {
                LogUtil.i("transcribe dataObjectChanged:" + object);
                if (object.getData() != null) {
                    Gson gson = new Gson();
                    TranscribeVideoBean bean = gson.fromJson(object.getData().toString(), TranscribeVideoBean.class);
                    if (bean != null) {
                        // Only result code "0" counts as success. The link is a fixed host prefix
                        // joined to the clip path part, with no scheme added here.
                        if ("0".equals(bean.getResultCode())) {
                            shareUrl = "cdn.worldcup.sharecloud.example" + bean.getClipPlayUrlPart();
                            picUrl = bean.getCoverPath();
                        }
                    }
                }

                endUpdataView();

            }

            @Override
            public void dataObjectFailed(BaseObject object, int status, JSONObject wrongInfo) {
                LogUtil.i("transcribe dataObjectFailed:" + object);
                endUpdataView();
            }
        });

    }

    /**
     * Reads getCurrentPTS right away, so ixveVik must be non-null here even though other methods
     * null-check it. The PTS is captured at this call, not when capture starts.
     */
    public void setData(Player ixveVik, String contentId, String playUrl, boolean live, Activity activity, String type, String title, String subTitle, long utcTime,String imgUrl,String mgdbId,String assetId,String idName) {
        this.ixveVik = ixveVik;
        mContentId = contentId;
        this.playUrl = playUrl;
        isLive = live;
        mActivity = activity;
        mContentType = type;
        mTitle = title;
        mSubTitle = subTitle;
        this.utcTime = utcTime;
        ptsTime = ixveVik.getCurrentPTS();
        mImgUrl = imgUrl;
        this.idName=idName;
        this.mgdbId=mgdbId;
        this.assetId=assetId;
    }
    /**
     * Starts an endless linear rotation of the spinner icon from 0 to 359 degrees, one turn every
     * 5 seconds.
     */
    private void imageViewLoad() {
        if (imageViewLoad != null) {

                icon_anim = ObjectAnimator.ofFloat(imageViewLoad,
                        "rotation", 0f, 359f);
                icon_anim.setRepeatCount(ObjectAnimator.INFINITE);  //-1表示一直在播放
                icon_anim.setDuration(5*1000); //执行一次的时间
                LinearInterpolator lin = new LinearInterpolator();
                icon_anim.setInterpolator(lin);  // 设置插入器, 默认的是AccelerateDecelerateInterpolator(加速减速插入器).
                icon_anim.start();


        }
    }
}

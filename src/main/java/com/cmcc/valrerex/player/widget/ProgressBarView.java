/*
 * Shows the progress of a GIF recording on a seek bar, then previews the finished GIF and offers
 * buttons to share it. The first setProgress call starts a recording: it rebuilds the layout,
 * builds a new timestamped file path and passes it to the IxveVik set through setIxveVik.
 * resetProgress stops the recording, and if enough steps were counted it loads that same path into
 * the preview. The share buttons read the fields filled by getShareParameter, so that method
 * should run before a share button is clicked, and every click removes all child views.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.ThirdPartContext;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.share.ShareCallbackListener;
import com.cmcc.valrerex.foundation.util.Platform;
import com.cmcc.valrerex.player.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.zendarel.uem.amberio.UEMAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 用于做GIF显示
 */

public class ProgressBarView extends RelativeLayout implements View.OnClickListener {

    private View mRootView;

    private SeekBar mSeekBar;

    private TextView mText;

    private MGSimpleDraweeView simpleDraweeView;

    private RelativeLayout relativeLayout;

    /**
     * Written only by getFilePath; showGif and the share request both read it, so it always holds
     * the path of the last recording started.
     */
    private String filePath;

    private IxveVik ixveVik;

    /**
     * True from the first setProgress until resetProgress, so later setProgress calls neither
     * rebuild the layout nor restart the recording.
     */
    private boolean isStranscribe;

    public static final int MAX_COUNT = 33;
    public static final int MIN_COUNT = 2;
    protected String mContentId;
    protected String mContentType;
    protected String mTitle;
    protected String mSubTitle;
    protected String mImgUrl;
    protected String mShareUrl;
    public Activity mActivity;

    public ProgressBarView(Context context) {
        super(context);
        show();
    }

    /**
     * Removes any earlier content before inflating, so a repeat call leaves one copy of the layout
     * and refreshes all cached view references.
     */
    public void show() {
        deleteView();
        mRootView = LayoutInflater.from(getContext()).inflate
                (R.layout.progressbar_view, null);
        addView(mRootView);
        mSeekBar = bind(R.id.transcribe_seekbar);
        mText = bind(R.id.transcribe_message);
        simpleDraweeView = bind(R.id.transcribe_head);
        relativeLayout = bind(R.id.transcribe_rela);
        bind(R.id.transcribe_close, this);
        bind(R.id.share_sina, this);
        bind(R.id.share_weiXin, this);
        bind(R.id.share_circle, this);
        bind(R.id.share_qq, this);
        bind(R.id.share_qq_zone, this);
    }

    /**
     * Looks up a child view with the type the caller expects, and returns null if the lookup
     * throws.
     */
    public <T extends View> T bind(@IdRes int id) {
        try {
            return super.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Attaches the listener only when both the view and the listener are non-null, and still
     * returns the view when no listener is given.
     */
    public <T extends View> T bind(@IdRes int id, View.OnClickListener click) {
        try {
            View view = super.findViewById(id);
            if (view != null && click != null)
                view.setOnClickListener(click);
            return (T) view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each step is worth 3 progress units: a count of 10 sets the primary progress to 30. Counts
     * below MIN_COUNT move only the secondary progress, so a count of 1 sets it to 3.
     */
    public void setProgress(int count) {
        startStranscribe();
        if (mSeekBar != null) {
            mSeekBar.setVisibility(VISIBLE);
            if (count >= MIN_COUNT) {
                mSeekBar.setProgress(count * 3);
            } else if (count == MAX_COUNT) {
                mSeekBar.setSecondaryProgress(100);
            } else {
                mSeekBar.setSecondaryProgress(count * 3);
            }
        }
    }

    /**
     * The count decides whether the recorded GIF is shown: with MIN_COUNT of 2, a count of 3 shows
     * the preview and a count of 2 does not.
     */
    public void resetProgress(int cnt) {
        stopStranscribe(cnt);
        if (mSeekBar != null) {
            mSeekBar.setSecondaryProgress(0);
            mSeekBar.setProgress(0);
        }
    }

    /**
     * The text is shown only while the seek bar is visible. The hide task runs one second later in
     * either case, and it hides the seek bar as well only when setgone is true.
     */
    public void showText(String message, final boolean setgone) {
        if (mText != null && mSeekBar != null
                && mSeekBar.getVisibility() == VISIBLE) {
            mText.setVisibility(VISIBLE);
            mText.setText(message);
        }
        try {
            // Posts to the calling thread's looper, and the catch covers failure to create the
            // handler there.
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (setgone && mSeekBar != null) {
                        mSeekBar.setVisibility(GONE);
                    }
                    if (mText != null) {
                        mText.setVisibility(GONE);
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setIxveVik(IxveVik ixveVik) {
        this.ixveVik = ixveVik;
    }

    /**
     * Calls show before starting, so the overlay is rebuilt on each new recording.
     */
    private void startStranscribe() {
        if (!isStranscribe) {
            show();
            isStranscribe = true;
            if (ixveVik != null) {
                ixveVik.startTranscribe(getFilePath());
            }
        }
    }

    private void stopStranscribe(int count) {
        isStranscribe = false;
        if (ixveVik != null) {
            ixveVik.stopTranscribe();
        }
        if (count > MIN_COUNT) {
            showGif();
        }
    }

    /**
     * Also stores the path in filePath as a side effect. The name follows the pattern
     * transcribe_yyyy-MM-dd_HH-mm-ss.gif in the external storage root, so two calls within the
     * same second give the same name.
     */
    public String getFilePath() {
        StringBuffer buffer = new StringBuffer();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        filePath = buffer.append(Environment.getExternalStorageDirectory()).append("/transcribe_")
                .append(dateFormat.format(new Date())).append(".gif")
                .toString();
        return filePath;
    }

    /**
     * Plays the file through a Fresco controller that animates on its own. Nothing is loaded while
     * filePath is still null, but the container is made visible either way.
     */
    public void showGif() {
        if (relativeLayout != null) {
            relativeLayout.setVisibility(VISIBLE);
            if (filePath != null) {
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                        .setUri(Uri.parse("file://" + filePath))
                        .build();
                simpleDraweeView.setController(draweeController);
            }
        }
    }

    public void deleteView() {
        removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // The clicked view goes to UEMAgent before any handling.
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.transcribe_close) {
            //如果关闭，则直接返回
            deleteView();
        } else {
            // Maps each share button id to its Platform.
            Platform platform = null;
            if (id == R.id.share_sina) {
                platform = Platform.SINA;
            } else if (id == R.id.share_weiXin) {
                platform = Platform.WECHAT;
            } else if (id == R.id.share_circle) {
                platform = Platform.WECHARTCIRCLE;
            } else if (id == R.id.share_qq) {
                platform = Platform.QQ;
            } else if (id == R.id.share_qq_zone) {
                platform = Platform.QQZONE;
            }

            try {
                // Exceptions from building or sending the share are printed and swallowed, so the
                // view is still removed afterwards.
                IShare share = ThirdPartContext.getShareContext(mActivity,platform);
                ShareCallbackListener callbackListener = new ShareCallbackListener(mActivity,mShareUrl,mContentId,mContentType);
                share.withTitle(mTitle)
                        .withSubTitle(mSubTitle)
                        .withImg(filePath)
                        .withContentId(mContentId)
                        .withContentType(mContentType)
                        .withRedirectUrl(mShareUrl)
                        .setCallBackListener(callbackListener)
                        .share();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        deleteView();
    }

    /**
     * Only stores the values, which the next share click reads.
     */
    public void getShareParameter(Activity activity,String contentId,String contentType,String title,String subTitle,String shareUrl,String imgUrl){
        this.mActivity=activity;
        this.mContentId=contentId;
        this.mContentType=contentType;
        this.mTitle=title;
        this.mSubTitle=subTitle;
        this.mShareUrl=shareUrl;
        this.mImgUrl = imgUrl;
    }
}

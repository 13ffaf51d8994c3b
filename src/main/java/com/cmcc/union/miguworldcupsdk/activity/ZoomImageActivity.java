/*
 * Shows one image from the CompereListBean passed in the intent in a zoomable view, and downloads
 * either of its two URLs to external storage. initView binds the views and calls initData, which
 * finishes the activity when no bean is passed. Both the download icon and the progress label call
 * requestNetWorkDownLoadImage. Its large flag decides whether progress goes to a ProgressDialog or
 * to the label, and whether the finished file is announced or shown in place. Every started
 * download id is kept so onDestroyBM can pause them.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.CompereListBean;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.widget.ZoomableDraweeView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缩放图片
 */
public class ZoomImageActivity extends BaseActivity {

    public static final String IMAGE_URL = "image_url";
    /**
     * Key of the Serializable CompereListBean extra; without it initData closes the activity.
     */
    public static final String COMPERE_BEAN = "COMPERE_BEAN";
    private ImageView mDownload;
    private ZoomableDraweeView mPhotoView;
    private CompereListBean mCompereListBean;
    /**
     * urlPathLarge feeds the zoomable view at start. urlPath, when non-empty, makes the progress
     * label visible and is what the label's click downloads.
     */
    private String urlPathLarge, urlPath;

    private TextView mTvPathLarge;
    private ProgressDialog mProgressDialog;

    /**
     * Both are overwritten on each requestNetWorkDownLoadImage call, so they only hold the latest
     * download's name and folder.
     */
    private String mFileName;
    private String mFilePath;
    private String mMgDbId;
    private String location;
    /**
     * One id from FileDownloader's start() for each call that got that far; onDestroyBM pauses
     * each of them.
     */
    private final List<Integer> mDownloadIds = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_zoom_image);

        mPhotoView = (ZoomableDraweeView) bind(R.id.zdv_pic);
        mDownload = (ImageView) bind(R.id.iv_download);
        mTvPathLarge = (TextView) bind(R.id.tv_progress);

        // The activity itself is the listener; onClick tells the two views apart by id.
        mDownload.setOnClickListener(this);
        mTvPathLarge.setOnClickListener(this);

        // Runs after the listeners are set, and may finish the activity when the bean extra is
        // missing.
        initData();

    }

    private void initData() {

        mCompereListBean = (CompereListBean) getIntent().getSerializableExtra(COMPERE_BEAN);

        try {
            // Null when absent; both values are only passed on to the probe calls in onClick.
            mMgDbId = getIntent().getStringExtra("mMgDbId");

            location = getIntent().getStringExtra("location");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a bean there are no URLs, so the activity closes before touching the views.
        if (mCompereListBean == null) {
            finish();
            return;
        }
        urlPathLarge = mCompereListBean.getUrlPathLarge();
        urlPath = mCompereListBean.getUrlPath();
        // An empty urlPathLarge hides the zoomable view instead of loading nothing into it.
        if (!StringUtils.isEmpty(urlPathLarge)) {
            FrescoUtils.setImageNetworkResource(mPhotoView, Uri.parse(mCompereListBean.getUrlPathLarge()));
            mPhotoView.setVisibility(View.VISIBLE);
        } else {
            mPhotoView.setVisibility(View.GONE);
        }
        // The label is both the button that fetches urlPath and, later, the percentage readout, so
        // it is shown only when there is a urlPath.
        if (!StringUtils.isEmpty(urlPath)) {
            mTvPathLarge.setVisibility(View.VISIBLE);
        } else {
            mTvPathLarge.setVisibility(View.GONE);
        }

        // A tap on the image, through the view's own click callback rather than
        // View.OnClickListener, closes the screen.
        mPhotoView.setOnClickListener(new ZoomableDraweeView.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    /**
     * No data object and no page id; the screen is driven by intent extras, and refreshUI does
     * nothing.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int dataPos) {

    }

    @Override
    protected void onDestroyBM() {
        // Pauses every download this screen started, whether finished or not, before the dialog is
        // dismissed.
        for (int id : mDownloadIds) {
            FileDownloader.getImpl().pause(id);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyBM();
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);

        if (v.getId() == R.id.iv_download) {
            // A visible label means urlPath is non-empty, so the icon saves urlPath; otherwise it
            // falls back to urlPathLarge. Both calls pass large = true, so progress shows in the
            // dialog.
            if (mTvPathLarge.getVisibility() == View.VISIBLE) {
                if (!StringUtils.isEmpty(urlPath)) {
                    requestNetWorkDownLoadImage(true, urlPath);
                }
            } else {
                if (!StringUtils.isEmpty(urlPathLarge)) {
                    requestNetWorkDownLoadImage(true, urlPathLarge);
                }
            }

            // Logged on every icon click, even when neither URL could be downloaded.
            ActionToProbeHelper.MGHCommonPro("INTERACTION_PHOTO_DOWNLOAD", location, mMgDbId);
        }

        if (v.getId() == R.id.tv_progress) {

            ActionToProbeHelper.MGHCommonPro("INTERACTION_VIEW_ORIGINAL_PHOTO", location, mMgDbId);

            String text = mTvPathLarge.getText().toString();
            // Downloads urlPath with large = false, so progress appears in this label. The request
            // is skipped once the label text equals "已完成".
            if (!StringUtils.isEmpty(urlPath) && !"已完成".equals(text)) {
                requestNetWorkDownLoadImage(false, urlPath);
            }
        }

    }


    /**
     * 从网络下载图片
     */
    public void requestNetWorkDownLoadImage(final boolean large, String path) {
        try {
            // The suffix follows the URL only for a trailing ".gif". Any other path, including one
            // ending in a query string, is saved as .jpg.
            String suffix = ".jpg";
            if(path.endsWith(".gif")) {
                suffix = ".gif";
            }

            // completed() reads a local copy of this path, so it always names its own
            // download.
            mFileName = "wc_" + System.currentTimeMillis() + suffix;
            // Files go to a worldcup folder under external storage and are named wc_<millis>.jpg
            // or wc_<millis>.gif.
            mFilePath = Environment.getExternalStorageDirectory() + "/worldcup/";
            final String filePath = mFilePath + mFileName;
            // setCallbackProgressTimes(100) caps progress callbacks at about 100 per download.
            // setAutoRetryTimes(1) retries a failed download once before error() fires. start()
            // returns the id stored here.
            mDownloadIds.add(FileDownloader.getImpl().create(path)
                    .setPath(mFilePath + mFileName)
                    .setCallbackProgressTimes(100) // 模拟较为频繁的回调进度
                    .setAutoRetryTimes(1)
                    .setListener(new FileDownloadSampleListener() {

                        @Override
                        protected void started(BaseDownloadTask task) {
                            super.started(task);
                            // Only icon-triggered downloads show a dialog; it is created once and
                            // reused for later downloads.
                            if (large) {
                                if (mProgressDialog == null) {
                                    mProgressDialog = new ProgressDialog(ZoomImageActivity.this);
                                    mProgressDialog.setMessage(getString(R.string.wdcup_downloading));
                                }
                                mProgressDialog.show();
                            }

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An unknown or zero total length would divide by zero, so
                                    // such updates are dropped.
                                    if (totalBytes <= 0) {
                                        return;
                                    }
                                    // The long multiplication stops large byte counts from
                                    // overflowing int. For example, 30,000,000 of 40,000,000 bytes
                                    // gives 3,000,000,000, which is above int's maximum, and the
                                    // result is 75.
                                    int progress = (int) ((soFarBytes * 100L) / totalBytes);
                                    if(!large) {
                                        mTvPathLarge.setText(progress + "%");
                                    }else {
                                        mProgressDialog.setProgress(progress);
                                    }
                                }
                            });

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A large download is announced together with its saved path.
                                    // A label-triggered one replaces the shown image with the
                                    // local file and marks the label done.
                                    if (large) {
                                        mProgressDialog.dismiss();
                                        UiUtils.show_msg(ZoomImageActivity.this, getString(R.string.wdcup_pic_download_to, filePath));
                                    } else {
                                        File file = new File(filePath);
                                        // The image is swapped only if the file exists; the label
                                        // is marked complete either way.
                                        if(file.exists()) {
                                            mPhotoView.setImageURI(ImageUtil.getImageContentUri(ZoomImageActivity.this, file));
                                        }
                                        mTvPathLarge.setText(getString(R.string.wdcup_complete));
                                    }
                                }
                            });
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                            // The dialog is dismissed only for icon downloads; the failure toast
                            // shows for both kinds.
                            if (large && mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            UiUtils.show_msg(ZoomImageActivity.this, getString(R.string.wdcup_pic_download_fail));
                        }

                    }).start());
        } catch (Exception e) {
            // An exception while building or starting the task is only printed, and no id is
            // recorded for it.
            e.printStackTrace();
        }
    }

}

/*
 * Displays one image from a CompereListBean in a zoomable full-screen dialog and lets the user
 * save it. initData picks what to show: a previously downloaded large image under external storage
 * Migu/ with an mg_ prefix, or else the small image loaded from the network through Fresco, with
 * GIFs routed to a separate viewer. Tapping the progress text downloads the large image and
 * reports the percentage in that text. Tapping the download area saves the visible image behind a
 * ProgressDialog. Both taps go through requestNetWorkDownLoadImage, which on completion shows the
 * local file and asks the media scanner to index it. Local display and both taps first pass
 * checkPermission, which remembers the triggering view so that onRequestPermissionsResult can
 * resume it once storage access is granted.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.CompereListBean;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.widget.ZoomableDraweeView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;

/**
 * 显示图片界面
 */

public class ImageDialogFragment extends WorldCupBaseDialogFragment implements View.OnClickListener {

    /**
     * Viewer for non-GIF images, and closing the dialog is wired to its click. Its imgPath holds
     * the source URL, which the download button reads and the permission handler uses to rebuild
     * the local file name.
     */
    private ZoomableDraweeView mPhotoView;
    private LinearLayout mDownloadLayout;
    private ImageView mDownload;
    /**
     * View that triggered the last storage-permission request. onRequestPermissionsResult either
     * re-displays its image or replays onClick on it. It keeps its value until a later request
     * with a non-null view replaces it.
     */
    private View monClickView;
    private PermissionUtils permissionUtils;
    private ProgressDialog mProgressDialog;
    private TextView mTvPathLarge;
    /**
     * Local file name: "mg_" plus the last path segment of a URL. Every method that needs it
     * rebuilds it, so it reflects whichever URL was handled last. A URL ending in /a/pic.jpg gives
     * mg_pic.jpg.
     */
    private String mFileName;
    /**
     * Download folder, ending in a slash, so mFilePath + mFileName is a full path.
     */
    private String mFilePath;
    private CompereListBean mCompereListBean;
    /**
     * GIF viewer. After showImageView, only one of it and mPhotoView is visible.
     */
    private ZoomableDraweeView mGifView;

    public static final String IMAGE_URL = "image_url";
    /**
     * Argument key whose Serializable value onCreate reads as the bean to display.
     */
    public static final String COMPERE_BEAN = "COMPERE_BEAN";
    /**
     * Only set to true when a network image ends in ".gif" or a local image shown by
     * showImageUri is a GIF. It picks which view's path the download button saves.
     */
    private boolean isGif;
    /**
     * Original-size image URL from the bean. When it is empty, the progress text is hidden and
     * only the small image can be shown.
     */
    private String urlPathLarge;
    /**
     * Small image URL, used for the network preview when no downloaded large copy exists.
     */
    private String imagePath;
    /**
     * mMgDbId and location are only forwarded to the probe calls in onClick.
     */
    private String mMgDbId;
    private String location;

    /**
     * Runs on every start and re-applies a centered, full-screen window with a transparent
     * background, so only the layout's own colors show.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = R.anim.anim_in_out;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setAttributes(layoutParams);
        }
    }

    /**
     * Arguments are optional here. Without them mCompereListBean stays null and initData dismisses
     * the dialog.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mMgDbId = getArguments().getString("mMgDbId");
            location = getArguments().getString("location");
            mCompereListBean = (CompereListBean) getArguments().getSerializable(COMPERE_BEAN);
        }
        permissionUtils = new PermissionUtils();
        // External storage root plus "/Migu/". Every downloaded or looked-up file sits directly in
        // this folder.
        mFilePath = Environment.getExternalStorageDirectory() + "/Migu/";
    }

    /**
     * Returns true when the device is older than Android M or storage access is already granted,
     * and the caller then proceeds. Otherwise it stores a non-null view in monClickView, requests
     * PermissionUtils.STORAGE under request code 222 and returns false. The caller must then drop
     * the action and rely on onRequestPermissionsResult to resume it.
     */
    private boolean checkPermission(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionUtils.requestMutiPermission(getActivity(), PermissionUtils.STORAGE)) {
                if (view != null) {
                    monClickView = view;
                }
                requestPermissions(PermissionUtils.STORAGE, 222);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code used by checkPermission is handled here; any exception during
        // handling is printed and swallowed.
        if (requestCode == 222) {
            try {
                if (getActivity() != null) {
                    if (permissionUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults)) {
                        if (monClickView != null) {
                            //是图片查看器使用图片查看器的方式 再次刷新
                            if(monClickView instanceof ZoomableDraweeView){
                                //如果要回显图片的image path之前是有的
                                String imgPath = ((ZoomableDraweeView) monClickView).getImgPath();
                                // A viewer only has an imgPath once showImageUri has stored one.
                                // This rebuilds the same mg_ file name and shows the local copy
                                // whose display was held back for the permission.
                                if(StringUtils.isNotEmpty(imgPath)){
                                    mFileName = "mg_" + imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                                    File file = new File(mFilePath + mFileName);
                                    ((ZoomableDraweeView) monClickView).setImageURI(ImageUtil.getImageContentUri(getActivity(),file));
                                }
                            }else {
                                // Any other view replays its click, which re-enters the permission
                                // check and now passes.
                                onClick(monClickView);
                            }
                        }
                    } else {
                        // On refusal the user is sent to the settings screen. A viewer that was
                        // waiting to show a local file has nothing to display, so the dialog
                        // closes.
                        UiUtil.showMessage(getString(R.string.wdcup_auth_continue));
                        permissionUtils.openSetting(getActivity());
                        if (monClickView != null) {
                            if(monClickView instanceof ZoomableDraweeView){
                                dismiss();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_zoom_image, container, false);
        mPhotoView = (ZoomableDraweeView) view.findViewById(R.id.zdv_pic);
        mGifView = (ZoomableDraweeView) view.findViewById(R.id.gif_pic);
        mDownload = (ImageView) view.findViewById(R.id.iv_download);
        mDownloadLayout = (LinearLayout) view.findViewById(R.id.ll_download);
        mTvPathLarge = (TextView)view.findViewById(R.id.tv_progress);
        mDownloadLayout.setOnClickListener(this);
        mTvPathLarge.setOnClickListener(this);
        mPhotoView.setOnClickListener(this);
        // The viewer's own click callback closes the dialog.
        mPhotoView.setOnClickListener(new ZoomableDraweeView.OnClickListener() {
            @Override
            public void onClick() {
                // 关闭当前界面
                dismiss();
            }
        });
        // initData runs only after every view is looked up, because it sets their text and
        // visibility.
        initData();
        return view;
    }

    /**
     * With a large URL: if a matching mg_ file is on disk, it is shown locally and the progress
     * text reads complete; otherwise the small network image is shown. In both cases the text
     * stays visible so the user can fetch the original. Without a large URL, the text is hidden.
     * Whenever the small URL is needed but empty, mPhotoView is hidden instead.
     */
    private void initData() {
        try{
            if(mCompereListBean == null){
		        dismiss();
	        }
            urlPathLarge = mCompereListBean.getUrlPathLarge();
            imagePath = mCompereListBean.getUrlPathSmall();
            if(!StringUtils.isEmpty(urlPathLarge)){
                // For a large URL ending in /a/pic.jpg, the file checked is Migu/mg_pic.jpg under
                // external storage.
                mFileName = "mg_" + urlPathLarge.substring(urlPathLarge.lastIndexOf("/") + 1, urlPathLarge.length());
                File file = new File(mFilePath + mFileName);
                if(file.exists()){
                    mTvPathLarge.setText(getString(R.string.wdcup_complete));
                    showImageUri(urlPathLarge,file);
                }else{
                    if(StringUtils.isNotEmpty(imagePath)){
                        showImageView(imagePath);
                    }else {
                        mPhotoView.setVisibility(View.GONE);
                    }
                }
                mTvPathLarge.setVisibility(View.VISIBLE);
            }else{
                mTvPathLarge.setVisibility(View.GONE);
                if(StringUtils.isNotEmpty(imagePath)){
                    showImageView(imagePath);
                }else {
                    mPhotoView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows an existing local file in place of the network image; a null or absent file does
     * nothing. The GIF test is a substring match on the file name, looser than the endsWith check
     * in showImageView.
     */
    public void showImageUri(String url , File file) {
        try {
            if (null != file && file.exists()) {
                if(file.getName().contains(".gif")){
                    isGif = true;
                    mGifView.setVisibility(View.VISIBLE);
                    mPhotoView.setVisibility(View.GONE);
                    // imgPath is set before the permission check because
                    // onRequestPermissionsResult rebuilds the local file from it if access has to
                    // be asked for first.
                    mGifView.setImgPath(url);
                    if(checkPermission(mGifView)){
                        mGifView.setImageURI(ImageUtil.getImageContentUri(getActivity(),file));
                    }
                }else {
                    mPhotoView.setImgPath(url);
                    if(checkPermission(mPhotoView)){
                        mPhotoView.setImageURI(ImageUtil.getImageContentUri(getActivity(),file));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a network URL into the viewer that matches its type and swaps visibility so only that
     * viewer shows; imgPath records the URL for the download button. Nothing is read from disk
     * here, so no permission check is made.
     */
    private void showImageView(String mImagePath) {
        try {
            if (mImagePath.endsWith(".gif")) {
                isGif = true;
                mGifView.setImgPath(mImagePath);
                FrescoUtils.setDraweeViewNetworkResource(mGifView, Uri.parse(mImagePath));
                mGifView.setVisibility(View.VISIBLE);
                mPhotoView.setVisibility(View.GONE);
            } else {
                mPhotoView.setImgPath(mImagePath);
                FrescoUtils.setDraweeViewNetworkResource(mPhotoView, Uri.parse(mImagePath));
                mPhotoView.setVisibility(View.VISIBLE);
                mGifView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A ProgressDialog still showing when the fragment goes away would leak its window, so it
        // is closed here.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The click is reported before the permission gate, so it counts even when the action is
        // deferred. Without permission, this method is called again from
        // onRequestPermissionsResult.
        UEMAgent.onClick(view);
        if(checkPermission(view)){
            if (view.getId() == R.id.ll_download) {
                // The download area saves the imgPath of whichever viewer isGif selects, using the
                // dialog-and-toast mode.
                if(isGif){
                    requestNetWorkDownLoadImage(true,mGifView.getImgPath());
                }else {
                    requestNetWorkDownLoadImage(true,mPhotoView.getImgPath());
                }
                ActionToProbeHelper.MGHCommonPro("INTERACTION_PHOTO_DOWNLOAD",location,mMgDbId);
            } else if (view.getId() == R.id.tv_progress){
                ActionToProbeHelper.MGHCommonPro("INTERACTION_VIEW_ORIGINAL_PHOTO",location,mMgDbId);
                String text = mTvPathLarge.getText().toString();
                // The original is fetched only while the text does not already read complete and a
                // large URL exists. Progress then appears as a percentage in this same text.
                if(!getString(R.string.wdcup_complete).equals(text) && StringUtils.isNotEmpty(urlPathLarge)){
                    requestNetWorkDownLoadImage(false,urlPathLarge);
                }
            }
        }
    }

    /**
     * A large value of true means the download-button mode, with a ProgressDialog and a toast;
     * false means progress is written into mTvPathLarge. A null URL does nothing. If the mg_ file
     * already exists, no download starts, and only the true mode tells the user it is saved.
     */
    public void requestNetWorkDownLoadImage(final boolean large, final String url) {
        if (url == null) {
            return;
        }
        try{
            mFileName = "mg_" + url.substring(url.lastIndexOf("/") + 1, url.length());
            File file = new File(mFilePath + mFileName);
            if (file.exists()) {
                if(large){
                    UiUtils.show_msg(getActivity(),getString(R.string.wdcup_has_sive_to_system_album));
                }
                return;
            }
            // Writes to mFilePath + mFileName, asks for up to 100 progress callbacks, and allows
            // one automatic retry before error fires.
            FileDownloader.getImpl().create(url).setPath(mFilePath + mFileName).setCallbackProgressTimes(100).setAutoRetryTimes(1).setListener(new FileDownloadSampleListener() {
                @Override
                protected void started(BaseDownloadTask task) {
                    super.started(task);
                    if (large) {
                        // The ProgressDialog is created on first use and reused by later
                        // downloads.
                        if (mProgressDialog == null) {
                            if(getActivity() != null){
                                mProgressDialog = new ProgressDialog(getActivity());
                                mProgressDialog.setMessage(getString(R.string.wdcup_downloading));
                            }
                        }
                        mProgressDialog.show();
                    }
                }

                @Override
                protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    super.progress(task, soFarBytes, totalBytes);
                    if(getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Multiplying in long avoids the int overflow that would start
                                // near 21.5 MB downloaded. For example, 3,000,000 of 12,000,000
                                // bytes gives 300,000,000 / 12,000,000 = 25.
                                final int percent = (int) ((long) soFarBytes * 100L / (long) totalBytes);
                                if(!large){
                                    mTvPathLarge.setText( percent + "%");
                                }else {
                                    mProgressDialog.setProgress(percent);
                                }
                            }
                        });
                    }
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    super.completed(task);
                    if(getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (large) {
                                        mProgressDialog.dismiss();
                                        UiUtils.show_msg(getActivity(),getString(R.string.wdcup_has_sive_to_system_album));
                                    }else {
                                        mTvPathLarge.setText(getString(R.string.wdcup_complete));
                                    }
                                    // task.getPath() is the same mFilePath + mFileName target, so
                                    // showImageUri switches the viewer to the saved copy.
                                    File file = new File(task.getPath());
                                    showImageUri(url,file);
                                    // The media-scanner broadcast makes the saved file appear in
                                    // the system gallery.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(file));
                                    getActivity().sendBroadcast(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    // The dialog exists only in the true mode, so the other mode just gets the
                    // failure toast.
                    if (large && mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    if(getActivity() != null){
                        UiUtils.show_msg(getActivity(),getString(R.string.wdcup_pic_download_fail));
                    }
                }

            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

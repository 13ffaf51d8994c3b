/*
 * Fetches a preview frame for a seek position from downloaded sprite sheets. getThumbnail maps the
 * player position to a sheet file on external storage and decodes the frame at once if the file
 * exists. Otherwise it downloads the sheet whose URL it picks from the video's preview picture
 * list, and the download's success callback then decodes the frame. calculateThumbnail crops one
 * 128x72 cell out of a 10x10 grid with BitmapRegionDecoder and passes the bitmap to the caller's
 * callback. Fields keep the latest request, the last decoded frame and the download in flight, so
 * a finished download decodes whatever position was asked for last.
 */
package com.cmcc.valrerex.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.download.BaseProgressCallback;
import com.cmcc.valrerex.foundation.download.DownloadManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Each instance keeps its own decode cache and pending-download guard, so the skip-repeat checks
 * only work when one instance is reused across calls.
 */
public class ThumbnailManager {

    private static final String FOLDER_DOWNLOAD = "thumb";
    // 默认雪碧图行列
    private static final int DEFAULT_ROW = 10;
    /**
     * Ten by ten cells give 100 frames per sheet, which is why the sheet index divides by 100.
     */
    private static final int DEFAULT_COLUMN = 10;
    // 默认的每帧的宽高
    private static final int DEFAULT_WIDTH = 128;
    /**
     * Cell size in pixels, so a full sheet is 1280 by 720; smaller sheets are handled by the
     * clamping in calculateThumbnail.
     */
    private static final int DEFAULT_HEIGHT = 72;
    // 默认雪碧图间隔(单位：ms)
    private static final int DEFAULT_TIME = 6000;

    private Context mContext;
    private Bitmap mThumbnail;
    /**
     * Content id and position of the most recent request; the download success callback reads
     * these, not the values that started the download.
     */
    private String mContentId;
    /**
     * URL and file name of the download in flight, used to drop duplicate requests; they are
     * cleared on success, error or cancel so a later request can retry.
     */
    private String mUrl;
    private String mFileName;
    private int mPlayerPosition;
    /**
     * -1 means no frame decoded yet. Holds the last decoded frame index so positions in the same
     * 6000 ms slot of the same content skip decoding.
     */
    private int mPosition = -1;
    /**
     * Content that mPosition refers to; the two together form the skip check in
     * calculateThumbnail.
     */
    private String mDecodedContentId;
    /**
     * Replaced on every getThumbnail call, so only the latest caller is notified, even for a
     * download started earlier.
     */
    private ThumbnailCallback mThumbnailCallback;

    public interface ThumbnailCallback {
        void onThumbnailCallback(Bitmap bitmap);
    }

    public ThumbnailManager() {
        mContext = ApplicationContext.application;
    }

    /**
     * 传入播放器的进度获取缩略图
     *
     * @param videoBean
     * @param position
     * @param thumbnailCallback
     */
    public void getThumbnail(VideoBean videoBean, int position, ThumbnailCallback thumbnailCallback) {
        // A null bean returns before any field changes, so the earlier request state stays as it
        // was.
        if (videoBean == null) {
            return;
        }
        mContentId = videoBean.getId();
        mPlayerPosition = position;
        mThumbnailCallback = thumbnailCallback;
        String filePath = getThumbnailFilePath(mContentId, mPlayerPosition);
        File file = new File(filePath);
        if (file.exists()) {
            calculateThumbnail(mContentId, mPlayerPosition);
        } else {
            String fileName = getThumbnailFileName(mContentId, mPlayerPosition);
            // Integer division picks the sheet, each covering 100 frames x 6000 ms = 600000 ms;
            // e.g. position 650000 gives 650000/6000 = 108, then 108/100 = 1, so the second
            // preview URL.
            int index = mPlayerPosition / DEFAULT_TIME / 100;
            List<String> previewPicture = videoBean.getPreviewPicture();
            String thumbUrl = "";
            // A missing list, or one too short for the index, leaves the URL empty; then nothing
            // is downloaded and the callback is never called.
            if (previewPicture != null && previewPicture.size() > index) {
                thumbUrl = previewPicture.get(index);
                LogUtil.d("dev, thumb url = " + thumbUrl);
            }
            if (!TextUtils.isEmpty(thumbUrl)) {
                downloadThumbnailFile(thumbUrl, fileName);
            }
        }
    }

    /**
     * 计算需要显示的图片位置
     *
     * @param contentId
     * @param position
     */
    private void calculateThumbnail(String contentId, int position) {
        // Frame index rounds up: 650000 ms gives 108.33, so 109, and 0 ms gives 0. A repeat of the
        // same index and content returns here without calling the callback, so the caller keeps
        // the bitmap it already has.
        int index = (int) Math.ceil(position / (double) DEFAULT_TIME);
        if (mPosition == index && TextUtils.equals(mDecodedContentId, contentId)) {
            return;
        }
        LogUtil.d("dev, calculateThumbnail");
        String filePath = getThumbnailFilePath(contentId, position);
        // row is the horizontal cell (1 to 10), taken from index mod 10 with multiples of 10
        // mapped to the last cell; column is the vertical cell from ceil(index/10) mod 10. For
        // 109: row 9, ceil(10.9) = 11, and 11 mod 10 gives column 1. Index 0 is forced to the
        // top-left cell.
        int row = index == 0 ? 1 : index % DEFAULT_ROW == 0 ? DEFAULT_ROW : index % DEFAULT_ROW;       //横向第几个
        int column = index == 0 ? 1 : (int) Math.ceil(index / (double) DEFAULT_COLUMN) % 10 == 0 ? DEFAULT_COLUMN
                : (int) Math.ceil(index / (double) DEFAULT_COLUMN) % 10;  //纵向第几个
        // For index 109 this gives left 1024, top 0, right 1152 and bottom 72.
        int left = (row - 1) * DEFAULT_WIDTH;
        int top = (column - 1) * DEFAULT_HEIGHT;
        int right = left + DEFAULT_WIDTH;
        int bottom = top + DEFAULT_HEIGHT;
        BitmapRegionDecoder bitmapRegionDecoder = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(filePath));
            // true lets the decoder keep a reference to the input rather than copy it; both are
            // released together in finally.
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, true);
            Bitmap bitmap;
            int imgWidth = bitmapRegionDecoder.getWidth();
            int imgHeight = bitmapRegionDecoder.getHeight();
            // Clamping keeps a smaller sheet decodable when a cell runs past its edge. If the cell
            // starts past the edge, the rectangle falls outside the image, decodeRegion throws,
            // and the catch below swallows it with no callback.
            if (right > imgWidth) {
                right = imgWidth;
                LogUtil.d("dev, calculateThumbnail -> right 越界");
            }
            if (bottom > imgHeight) {
                bottom = imgHeight;
                LogUtil.d("dev, calculateThumbnail -> bottom 越界");
            }
            if (left < 0) {
                left = 0;
            }
            if (top < 0) {
                top = 0;
            }
            LogUtil.d("dev, calculateThumbnail -> left = " + left + ", right = " + right + ", top = " + top + ", bottom = " + bottom);
            bitmap = bitmapRegionDecoder.decodeRegion(new Rect(left, top, right, bottom), null);
            // Only a successful decode is cached, so a failed one is retried on the next call; the
            // callback still fires, with null.
            if (bitmap != null) {
                mPosition = index;
                mDecodedContentId = contentId;
            }
            mThumbnail = bitmap;
            if (mThumbnailCallback != null) {
                mThumbnailCallback.onThumbnailCallback(mThumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The decoder and the stream are released on every path, whether decoding succeeded or
            // threw.
            if (bitmapRegionDecoder != null) {
                bitmapRegionDecoder.recycle();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取缩略图路径
     *
     * @param contentId
     * @param position
     * @return
     */
    private String getThumbnailFilePath(String contentId, int position) {
        String fileName = getThumbnailFileName(contentId, position);
        // getThumbnail's existence check assumes DownloadManager stores the "thumb" folder
        // download at this same path.
        return Environment.getExternalStorageDirectory() + "/miguvideo/" + FOLDER_DOWNLOAD + "/" + fileName;
    }

    /**
     * 缩略图文件名
     *
     * @param contentId
     * @param position
     * @return
     */
    private String getThumbnailFileName(String contentId, int position) {
        // Same floor division as in getThumbnail, giving names like id-0 and id-1, one per 600000
        // ms of playback.
        int index = position / DEFAULT_TIME / 100;
        return contentId + "-" + index;
    }

    /**
     * 下载缩略图
     *
     * @param url
     */
    private void downloadThumbnailFile(String url, String name) {
        LogUtil.d("dev, url = " + url + ", name = " + name);
        LogUtil.d("dev, mUrl = " + mUrl + ", mFileName = " + mFileName);
        // The same URL and name mean this sheet is already downloading, so repeated calls before
        // it finishes start no second download.
        if (TextUtils.equals(mUrl, url) && TextUtils.equals(mFileName, name)) {
            return;
        }
        LogUtil.d("dev, downloadThumbnailFile");
        mUrl = url;
        mFileName = name;
        DownloadManager downloadManager = new DownloadManager();
        downloadManager.download("", url, FOLDER_DOWNLOAD, name, new BaseProgressCallback<File>() {
            @Override
            public void onDownloadSuccess(File file) {
                // Clears the duplicate guard, then decodes using the current request fields, which
                // may belong to a later position than the one that started this download.
                mUrl = null;
                mFileName = null;
                calculateThumbnail(mContentId, mPlayerPosition);
            }

            @Override
            public void onDownloadLoading(long total, long current, long speed, long averageSpeed, boolean end, String filePath) {

            }

            @Override
            public void onDownloadError(Throwable ex, boolean isOnCallback) {
                // Clearing the guard lets the next getThumbnail retry; on failure no callback is
                // sent, and a message shows only in debug builds.
                mUrl = null;
                mFileName = null;
                if (SwitchConfig.getInstance().isDebug()) {
                    ex.printStackTrace();
                    UiUtil.showMessage("onDownloadError");
                }
            }

            @Override
            public void onDownloadCancelled(Exception e, String filePath) {
                mUrl = null;
                mFileName = null;
                if (SwitchConfig.getInstance().isDebug()) {
                    e.printStackTrace();
                    UiUtil.showMessage("onDownloadCancelled");
                }
            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onDownloadWaiting() {
            }
        });
    }

    /**
     * 删除所有缩略图
     */
    public void deleteAllThumbnailFile() {
        // Removes everything inside the sheet folder but keeps the folder itself.
        String path = Environment.getExternalStorageDirectory() + "/miguvideo/" + FOLDER_DOWNLOAD + "/";
        try {
            File file = new File(path);
            deleteFile(file, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * flag says whether to delete the directory itself after its contents. The top call passes
     * false and the recursive calls pass true, so nested folders are removed completely. A missing
     * path is neither a directory nor existing, so nothing happens.
     */
    private void deleteFile(File file, boolean flag) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i], true);
            }
            if (flag) {
                file.delete();
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

}

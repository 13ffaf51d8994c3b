/*
 * Prepares cover images for upload. getImageBitmap refuses files of 10 MB or more; otherwise it
 * decodes the chosen file, deletes it and hands the bitmap to the view. saveBitmapAndUpload crops
 * a bitmap to the clip model's x:y ratio, scales it within the model's width bounds, saves it and
 * passes the path to the view for upload. Both do their work on RxJava's io scheduler and deliver
 * results on the Android main thread. There they unlock the view's UI and show an invalid-cover
 * message when the result is null or empty.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.mgpersonalcenter.model.ClipModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.GGusetUploadPresenter;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GGusetUploadPresenterImpl implements GGusetUploadPresenter {
    private GGusetUploadPresenter.View mView;
    private Context mContext;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a file at or above this size is refused.
     */
    private static final int FILE_SIZE_10M_BYTE = 10 * 1024 * 1024;

    public GGusetUploadPresenterImpl(GGusetUploadPresenter.View view, Context context) {
        this.mView = view;
        mContext = context;
    }


    /**
     * 保存Bitmap并且上传
     */
    @Override
    public void saveBitmapAndUpload(Bitmap originBitmap, final ClipModel mClipModel) {
        // The UI stays locked until one of the subscriber callbacks below unlocks it.
        mView.lockUI("");
        Observable.just(originBitmap).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                //等比例剪裁图片
                Bitmap resultBitmap = null;
                try {
                    resultBitmap = BitmapUtil.cropBitmapProportion(bitmap, mClipModel.getxAxis(), mClipModel.getyAxis());
                    // The model's min and max widths are passed as the two width bounds to
                    // getZoomImage.
                    double finalCoverWidth = mClipModel.getMinWidth();
                    double mixCoverWidth = mClipModel.getMaxWidth();
                    String finalSavePath = "";
                    //缩放到固定比例
                    resultBitmap = BitmapUtil.getZoomImage(resultBitmap
                            , finalCoverWidth
                            , mixCoverWidth
                            , mClipModel.getyAxis() * 1.0 / mClipModel.getxAxis());
                    bitmap = resultBitmap;
                    // The file name is built from the model's x and y values by getFileName.
                    finalSavePath = BitmapUtil.saveBitmapV2(bitmap, getFileName(mClipModel.getxAxis(), mClipModel.getyAxis()));
                    return finalSavePath;
                } catch (Exception e) {

                }
                // Any exception while cropping, scaling or saving ends here with null. The
                // subscriber then shows the invalid-cover message instead of the error handler
                // running.
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String filePath) {
                mView.unlockUI();
                if (!TextUtils.isEmpty(filePath)) {
                    mView.checkMiGuCloudAndUpload(filePath);
                } else {
                    mView.showMsg("封面无效，请重新选择封面");
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error that reaches this handler only unlocks the UI; no message is shown.
                mView.unlockUI();
            }
        });

    }

    @Override
    public void getImageBitmap(Bitmap bitmap, final String mChangeCoverPath) {
        //首先判断当前图片的大小，10M及以上的图片不处理
        File file = new File(mChangeCoverPath);
        // A file that does not exist skips the size check and goes on to decoding.
        if (file.exists() && file.length() >= FILE_SIZE_10M_BYTE) {
            mView.showMsg("请使用10M以下的封面");
            return;
        } else {
            if (null != bitmap) {
                // The caller's bitmap is recycled only once the size check passes, so it must not
                // be used after this call.
                bitmap.recycle();
            }
        }
        Observable.just(mChangeCoverPath).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                Bitmap resultBitmap = null;
                try {
                    resultBitmap = BitmapUtil.getBitmapByBIS(mChangeCoverPath);
                    File clipFile = new File(mChangeCoverPath);
                    if (clipFile.exists()) {
                        // The source file is deleted after a decode that did not throw, even if
                        // the decode returned null, so the path cannot be read again.
                        clipFile.delete();
                    }
                } catch (Exception e) {

                }
                return resultBitmap;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mView.unlockUI();
                //通知界面更新
                if (null != bitmap) {
                    mView.changeCover(bitmap);

                } else {
                    mView.showMsg("封面无效，请重新选择封面");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // As in saveBitmapAndUpload, an error only unlocks the UI.
                mView.unlockUI();
            }
        });
    }

    /**
     * The name starts with "_H" when width is at least height, otherwise with "_V", followed by
     * both numbers with no separator. For example, 16 and 9 give "_H169_sc.jpg", 9 and 16 give
     * "_V916_sc.jpg", and a square 1 and 1 gives "_H11_sc.jpg".
     */
    private String getFileName(int originCoverWidth, int originCoverHeight) {
        StringBuilder fileNameBuilder = new StringBuilder();
        if (originCoverWidth >= originCoverHeight) {
            fileNameBuilder.append("_H")
                    .append(originCoverWidth)
                    .append(originCoverHeight)
                    .append("_sc.jpg");
        } else {
            fileNameBuilder.append("_V")
                    .append(originCoverWidth)
                    .append(originCoverHeight)
                    .append("_sc.jpg");
        }
        return fileNameBuilder.toString();
    }
}

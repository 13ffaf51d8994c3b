/*
 * Lets the user crop an image to a fixed proportion and returns the saved file's path to the
 * caller. initView reads a ClipModel from the intent extras, sets the clip layout's aspect from
 * its xAxis and yAxis, and loads the source bitmap within the model's maximum size. The OK button
 * clips the image, scales it and hands it to saveBitmap. saveBitmap writes the file on an IO
 * thread, then on the main thread either finishes with RESULT_OK and the path under
 * CLIP_IMAGE_RESULT_PATH or shows a failure message. Cancel finishes with RESULT_CANCELED.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.ClipModel;
import com.cmcc.valrerex.mgpersonalcenter.view.clip.ClipImageLayout;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CoverClipActivity extends BaseActivity {

    private ClipImageLayout mClipImageLayout;
    /**
     * Result extra key whose value is the saved image's file path.
     */
    public final static String CLIP_IMAGE_RESULT_PATH = "CLIP_IMAGE_RESULT_PATH";
    /**
     * Intent extra key the caller must fill with a ClipModel, since initView reads it straight
     * from the extras.
     */
    public final static String CLIP_MODEL = "CLIP_MODEL";
    /**
     * Latest clipped bitmap, held so onDestroyBM can recycle it.
     */
    private Bitmap bitmap;
    private ClipModel mClipModel;

    @Override
    public String getPageId() {
        return null;
    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int num) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_clip_cover);
        bind(R.id.bt_photo_cancle).setOnClickListener(this);
        bind(R.id.bt_photo_ok).setOnClickListener(this);

        mClipImageLayout = (ClipImageLayout) bind(R.id.clipImageLayout);

        // Temporary padding; the end of initView replaces it with 100 or 30 once the proportion is
        // known.
        mClipImageLayout.setHorizontalPadding(1);
        mClipModel = (ClipModel) getIntent().getExtras().get(CLIP_MODEL);
        mClipImageLayout.setProportion(mClipModel.getxAxis(), mClipModel.getyAxis());

        try {

            // Decodes the source file bounded by the model's maximum width and height; a missing
            // file shows a message and finishes the activity.
            mClipImageLayout.setImageBitmap(BitmapUtil.getBitmapByBIS(mClipModel.getOrgClipPath(), mClipModel.getMaxWidth(), mClipModel.getMaxHeight()));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            UiUtil.showMessage(getString(R.string.mgpersonal_file_not_exit_tip));
            this.finish();
        }

        // Cross-multiplying keeps the comparison exact, so only a 2:3 proportion matches.
        if (mClipModel.getxAxis() * 3 == mClipModel.getyAxis() * 2)
            mClipImageLayout.setHorizontalPadding(100);
        else
            mClipImageLayout.setHorizontalPadding(30);

    }


    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        if (R.id.bt_photo_cancle == id) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (R.id.bt_photo_ok == id) {
            bitmap = mClipImageLayout.clip();
            if (bitmap != null) {
                // The scale argument is height over width, e.g. xAxis 2 and yAxis 3 give 1.5,
                // bounded by the model's minimum and maximum width.
                bitmap = BitmapUtil.getZoomImage(bitmap, mClipModel.getMinWidth(), mClipModel.getMaxWidth(), (double) mClipModel.getyAxis() / (double) mClipModel.getxAxis());
                saveBitmap(bitmap);
            }

        }

    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Recycling frees the pixel memory, and nulling the field keeps a later call from
        // recycling it twice.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Builds a file name suffix: "_H" when width is at least height, "_V" otherwise, then both
     * numbers written back to back. E.g. 16 and 9 give "_H169_sc.jpg", while 2 and 3 give
     * "_V23_sc.jpg". The caller passes the proportion values, not pixel sizes.
     */
    private String getFileName(int width, int height) {
        StringBuilder builder = new StringBuilder();
        if (width >= height) {
            builder.append("_H");
            builder.append(width);
            builder.append(height);
            builder.append("_sc.jpg");
        } else {
            builder.append("_V");
            builder.append(width);
            builder.append(height);
            builder.append("_sc.jpg");
        }

        return builder.toString();

    }

    public void saveBitmap(Bitmap bitmap) {
        // Blocks the UI until one of the two subscriber callbacks calls unlockUI.
        lockUI("");
        //保存图片
        Observable.just(bitmap).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                // Any exception while scaling or saving is turned into a null result, so the
                // success callback reports the failure rather than the error callback.
                try {
                    double minWidth = mClipModel.getMinWidth();
                    double maxWidth = mClipModel.getMaxWidth();
                    double height = (double) mClipModel.getyAxis();
                    double width = (double) mClipModel.getxAxis();

                    double scale = height / width;
                    return BitmapUtil.saveBitmapV2(BitmapUtil.getZoomImage(bitmap, minWidth, maxWidth, scale), getFileName(mClipModel.getxAxis(), mClipModel.getyAxis()));
                } catch (Exception e) {

                }


                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        unlockUI();
                        // A null or empty path counts as a failed save.
                        if (!TextUtils.isEmpty(s)) {
                            Intent intent = new Intent();
                            intent.putExtra(CLIP_IMAGE_RESULT_PATH, s);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else
                            UiUtil.showMessage(getString(R.string.mgpersonal_pic_save_fail_tip));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Runs for errors raised outside the map's own try block, and still
                        // unlocks the UI before showing the message.
                        unlockUI();
                        UiUtil.showMessage(getString(R.string.mgpersonal_pic_save_fail_tip));
                    }
                });
    }
}

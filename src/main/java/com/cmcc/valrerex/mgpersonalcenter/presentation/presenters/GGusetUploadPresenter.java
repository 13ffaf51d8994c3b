/*
 * Declares an upload presenter contract that works on Bitmaps and a ClipModel. Unlike its
 * siblings, it extends no BasePresenter, and its View extends no BaseView. The View gets cover
 * changes, messages, lock and unlock calls, and a file path to check and upload.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import android.graphics.Bitmap;

import com.cmcc.valrerex.mgpersonalcenter.model.ClipModel;

public interface GGusetUploadPresenter {
    void saveBitmapAndUpload(Bitmap bitmap, ClipModel model);

    interface View {
        void changeCover(Bitmap bitmap);

        void showMsg(String msg);

        void lockUI(String msg);

        void unlockUI();

        void checkMiGuCloudAndUpload(String path);
    }

    void getImageBitmap(Bitmap bitmap, String filePath);
}

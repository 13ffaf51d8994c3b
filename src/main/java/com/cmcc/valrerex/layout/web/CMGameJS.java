/*
 * Exposes an object to web pages as a JavaScript bridge: the page can close the host Activity,
 * show a toast, or ask for an image that comes back as a base64 data URI. The one-argument
 * chooseImage goes through checkPermission, which may request camera permission or open the
 * two-argument chooseImage; that shows a camera-or-gallery dialog and starts an activity for
 * result. The result arrives only through onActivityResult, which the hosting Activity has to
 * call. It then decodes a downsampled bitmap and compresses it to JPEG on a background task.
 * Finally it calls the page's success function by name, or its fail function. The callback names
 * and the camera file are fields shared between these steps.
 */
package com.cmcc.valrerex.layout.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CMGameJS {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera shot from a gallery pick and ignores any other code.
     */
    private static final int RESULT_TAKE_PHOTO = 10001;
    private static final int RESULT_LOAD_IMAGE = 10002;
    /**
     * Resolved once when the class loads; camera shots are written here, which is why the camera
     * option is refused when external storage is not mounted.
     */
    private static final File PHOTO_DIR = new File(Environment
            .getExternalStorageDirectory()
            + "/DCIM/Camera");

    /**
     * Names of page functions to call back; they persist across calls, so each chooser request
     * overwrites the success name, while the fail name changes only when a non-empty one is given.
     */
    private String successMethodName;
    private String failMethodName;
    private Activity activity;
    private WebView mWebView;
    /**
     * Set by doTakePhoto and read by onActivityResult, so a camera result can only be decoded
     * after doTakePhoto ran on this same object.
     */
    private File mCurrentPhotoFile;
    private PermissionUtils mPermissionUtils;
    private int REQUEST_CODE_ASK_PERMISSIONS = 10003; // 请求码

    /**
     * The WebView's context must be an Activity, since the cast fails otherwise and every dialog
     * and result request goes through it.
     */
    public CMGameJS(WebView mWebView){
        this.mWebView=mWebView;
        this.activity=(Activity)this.mWebView.getContext();
        mPermissionUtils = new PermissionUtils();
    }

    @JavascriptInterface
    public void close(){
        activity.finish();
    }

    @JavascriptInterface
    public void toast(String message){
        UiUtil.showMessage(message);
    }


    /**
     * Goes through the permission check, which passes a null fail callback, so failures only reach
     * the page if an earlier call stored a fail name.
     */
    @JavascriptInterface
    public void chooseImage(String successCallback){
        if(mPermissionUtils == null){
            mPermissionUtils = new PermissionUtils();
        }
        checkPermission(successCallback);
    }

    @JavascriptInterface
    public void chooseImage(String successCallback,String failCallback){
        successMethodName=successCallback;
        if(!TextUtils.isEmpty(failCallback)){
            failMethodName=failCallback;
        }

        // Item order fixes the dialog index: position 0 is the camera and 1 the gallery, matching
        // the switch below.
        final String[] items = new String[]{ApplicationContext.application.getString(R.string.mglayout_take_photo),
                ApplicationContext.application.getString(R.string.mglayout_gallery)};
        ArrayAdapter<String> adapter = new ArrayAdapter(activity,
                android.R.layout.simple_list_item_1, items);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UEMAgent.onClick(this, dialog, which);
                // The dialog closes before either action starts, so the chooser is gone when the
                // camera or gallery screen opens.
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (which) {
                    case 0:
                        // The photo file sits on external storage, so without mounted storage the
                        // camera is not launched and the page gets the fail callback.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            doTakePhoto();
                        }else {
                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_no_sdcard));
                            sendFail();
                        }
                        break;
                    case 1:
                        doPickPhotoFromGallery();
                        break;
                }
            }
        });

        // A page calls this on the bridge's thread; the dialog is made and shown on the main one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    private void doTakePhoto() {
        // Any failure creating the file or starting the camera, such as no app handling the
        // capture intent, is logged and reported to the page as a failure.
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, so
            // onActivityResult decodes that file rather than reading the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            activity.startActivityForResult(intent, RESULT_TAKE_PHOTO);
        } catch (Exception e) {
            LogUtil.e("TakePhoto error：" + e.getMessage());
            sendFail();
        }
    }

    private void doPickPhotoFromGallery() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // Picking from the MediaStore images collection returns a content URI in the result data,
        // which onActivityResult resolves to a file path.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }
    /**
     * The name is the local time down to the second, 14 digits plus .jpg, so two shots taken in
     * the same second map to the same file.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Calls the page's fail function with no arguments; skipped silently when no fail name has
     * been stored.
     */
    private void sendFail() {
        if (!TextUtils.isEmpty(failMethodName) && mWebView != null) {
            mWebView.loadUrl("javascript:" + failMethodName + "()");
        }
    }

    /**
     * Compression runs on a background thread and the callback on the main thread, so this must
     * itself be started from the main thread; the suffix only labels the data URI, while the bytes
     * are always JPEG.
     */
    private void sendImage(Bitmap image,final String suffix){
        if(null==image){
            sendFail();
            return;
        }
        final ByteArrayOutputStream baos =  new ByteArrayOutputStream();

        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                int options = 100;
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);

                // Keeps the output at or below 1024 whole kilobytes: 1,049,599 bytes gives 1024
                // and stops, while 1,049,600 gives 1025 and retries. Quality drops by 10 per pass;
                // after the pass at quality 0 it goes below zero and the message string is
                // returned instead of the bytes.
                while(baos.toByteArray().length / 1024 > 1024) {
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                    if(options < 0){
                        return ApplicationContext.application.getString(R.string.mglayout_select_other_photo);
                    }
                }
                return baos;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if(result instanceof String) {
                    UiUtil.showMessage((String)result);
                    sendFail();
                }else if(result instanceof ByteArrayOutputStream){
                    ByteArrayOutputStream baos = (ByteArrayOutputStream) result;
                    byte[] bytes = baos.toByteArray();
                    String imgString = "data:image/"+suffix+";base64,"+ Base64.encodeToString(bytes, Base64.DEFAULT);
                    String loadUrl = "javascript:"+successMethodName + "('"+imgString+"')";
                    if(mWebView != null){
                        mWebView.loadUrl(loadUrl);
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, fills only outWidth and outHeight
     * without allocating pixels, and the second decodes with the sample size chosen from them, so
     * large photos load at reduced resolution.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so neither side drops far below
     * the target. E.g. 3000 wide by 4000 high against 480 by 800: height 4000/800 = 5, width
     * 3000/480 = 6.25 rounds to 6, result 5. An image within both limits keeps 1, and the decoder
     * rounds the value down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Cancelled or failed results are ignored here, so in that case the page gets neither
     * callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_TAKE_PHOTO:
                    Bitmap bitmap = getSmallBitmap(mCurrentPhotoFile.getAbsolutePath());
                    sendImage(bitmap,"jpg");
                    break;
                case RESULT_LOAD_IMAGE:
                    if (data != null) {
                        try{
                            Uri uri = data.getData();
                            ContentResolver cr =activity.getContentResolver();
                            String[] pojo = { MediaStore.Images.Media.DATA };
                            // Queries the DATA column, the on-disk path of the picked image, so
                            // the chosen image must be backed by a readable file.
                            Cursor cursor = cr.query(uri, pojo, null, null, null);
                            if (cursor != null) {
                                String filePath;
                                try {
                                    cursor.moveToFirst();
                                    filePath = cursor.getString(cursor
                                            .getColumnIndex(pojo[0]));
                                } finally {
                                    cursor.close();
                                }
                                // The suffix is the text after the last dot, compared
                                // case-sensitively: /a/b.png gives png and is sent as
                                // data:image/png, /a/b.gif is refused, and a path with no dot
                                // yields the whole path.
                                String name = filePath.substring(filePath.lastIndexOf(".") + 1);
                                //不支持gif，bmp等格式；
                                if("gif".equals(name) || "bmp".equals(name)){
                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_photo_style_no_support));
                                    sendFail();
                                }else {
                                    Bitmap pickedBitmap = getSmallBitmap(filePath);
                                    sendImage(pickedBitmap,name);
                                }
                            } else {
                                LogUtil.e("onActivityResult cursor is null.");
                                sendFail();
                            }
                        }catch(Exception e){
                            LogUtil.e("onActivityResult Exception:"+e.getMessage());
                            sendFail();
                        }
                    } else {
                        LogUtil.e("onActivityResult data is null.");
                        sendFail();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runtime permissions are checked only on Android 6.0 and later; older versions go straight to
     * the chooser. When requestMutiPermission returns false, the "isCMGame" preference decides
     * whether the chooser opens or camera permission is requested with code 1; on that request
     * path no chooser is shown here and the answer goes to the Activity's permission callback.
     */
    public void checkPermission(String successCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isRequest = mPermissionUtils.requestMutiPermission(
                    activity, PermissionUtils.CAMERA);
            if (!isRequest) {
                // 获取相机使用相关权限
                boolean isHasPermission = mPermissionUtils.requestMutiPermission(
                        activity, PermissionUtils.CAMERA);
                if (isHasPermission) {
                    SharedPreferencesHelper.getInstance(activity).setValue("isCMGame", true);
                }
                boolean currentHasPermission = SharedPreferencesHelper.getInstance(activity).getBoolValue("isCMGame");
                if (currentHasPermission) {
                    chooseImage(successCallback,null);
                } else {
                    ActivityCompat.requestPermissions(activity, PermissionUtils.CAMERA, 1);
                }

            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // When requestMutiPermission returns true and the camera permission is already
                    // held, the preference is reset to false before the chooser opens.
                    if (mPermissionUtils.hasSelfPermissions(activity, PermissionUtils.CAMERA)) {
                        SharedPreferencesHelper.getInstance(activity).setValue("isCMGame", false);
                    }
                }
                chooseImage(successCallback,null);
            }
        } else {
            chooseImage(successCallback,null);
        }

    }
}

/*
 * Picks an image url out of JSON objects or picture beans that carry high- and low-resolution urls
 * for vertical and horizontal layouts. The pickers differ in which source they read, which
 * resolution they prefer, and which empty value they return when nothing is found. There are also
 * two helpers: one evicts a url from Fresco's caches, and one maps a file to a MediaStore content
 * Uri.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.message.LogInSuccessMessage;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.JsonObject;

import java.io.File;

import org.json.JSONObject;

/**
 * Function:根据不同的类型，取相应的值
 */
public class ImageUtil {
    /**
     * Missing keys come back from optString as empty strings. For each orientation, high
     * resolution is preferred with low as fallback, and then the other orientation is tried. For
     * example, isVertical with both V keys missing and highResolutionH set to "h" returns "h".
     */
    public static String selectHighImage(JSONObject jsonObject, boolean isVertical) {
        if (null == jsonObject) {
            return "";
        }

        String highV = jsonObject.optString("highResolutionV");
        if (highV == null || highV.length() == 0) {
            highV = jsonObject.optString("lowResolutionV");
        }
        String highH = jsonObject.optString("highResolutionH");
        if (highH == null || highH.length() == 0) {
            highH = jsonObject.optString("lowResolutionH");
        }

        String currentUrl = null;
        if (isVertical) {
            currentUrl = (highV.length() == 0) ? highH : highV;
        } else {
            currentUrl = (highH.length() == 0) ? highV : highH;
        }

        return currentUrl;
    }

    /**
     * This mirrors selectHighImage, but prefers low resolution. It returns "" only for a null
     * object, and otherwise whatever the fallbacks leave, which can be empty.
     */
    public static String selectImage(JSONObject jsonObject, boolean isVertical) {
        if (null == jsonObject) {
            return "";
        }

        String lowV = jsonObject.optString("lowResolutionV");
        if (lowV == null || lowV.length() == 0) {
            lowV = jsonObject.optString("highResolutionV");
        }
        String lowH = jsonObject.optString("lowResolutionH");
        if (lowH == null || lowH.length() == 0) {
            lowH = jsonObject.optString("highResolutionH");
        }

        String currentUrl = null;
        if (isVertical) {
            currentUrl = (lowV.length() == 0) ? lowH : lowV;
        } else {
            currentUrl = (lowH.length() == 0) ? lowV : lowH;
        }

        return currentUrl;
    }

    public static String selectImage(PicsBean pic, boolean isVertical) {
        if (null == pic) {
            return "";
        }

        String lowV = pic.getLowResolutionV();
        if (lowV == null || lowV.length() == 0) {
            // An empty high value is turned into "" here, so lowV is never null when its length is
            // checked below.
            lowV = TextUtils.isEmpty(pic.getHighResolutionV()) ? "" : pic.getHighResolutionV();
        }
        String lowH = pic.getLowResolutionH();
        if (lowH == null || lowH.length() == 0) {
            lowH = TextUtils.isEmpty(pic.getHighResolutionH()) ? "" : pic.getHighResolutionH();
        }

        String currentUrl = null;
        if (isVertical) {
            currentUrl = (lowV.length() == 0) ? lowH : lowV;
        } else {
            currentUrl = (lowH.length() == 0) ? lowV : lowH;
        }

        return currentUrl;
    }

    public static String selectImageNoNull(JSONObject jsonObject) {
        // The order is highH, lowH, highV, lowV, so horizontal beats resolution. null, not "",
        // means none was found.
        String highV = (String) LogInSuccessMessage.getJsonString(jsonObject, "highResolutionV");
        String lowV = (String) LogInSuccessMessage.getJsonString(jsonObject, "lowResolutionV");
        String highH = (String) LogInSuccessMessage.getJsonString(jsonObject, "highResolutionH");
        String lowH = (String) LogInSuccessMessage.getJsonString(jsonObject, "lowResolutionH");
        if (!highH.equals("")) {
            return highH;
        } else if (!lowH.equals("")) {
            return lowH;
        } else if (!highV.equals("")) {
            return highV;
        } else if (!lowV.equals("")) {
            return lowV;
        } else {
            return null;
        }
    }

    /**
     * The order here is highH, highV, lowV, lowH, which differs from the JSON overload above. For
     * example, with only highV and lowH set, this returns highV.
     */
    public static String selectImageNoNull(String lowV, String lowH, String highH, String highV) {
        String url;
        if (!TextUtils.isEmpty(highH)) {
            url = highH;
        } else if (!TextUtils.isEmpty(highV)) {
            url = highV;
        } else if (!TextUtils.isEmpty(lowV)) {
            url = lowV;
        } else if (!TextUtils.isEmpty(lowH)) {
            url = lowH;
        } else {
            return null;
        }
        return url;
    }


    /**
     * 清除Fresco缓存
     * @param url 图片地址
     */
    public static void setFrescoNoCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        Uri uri = Uri.parse(url);

        // The url is evicted from the memory cache, the disk cache and then both together, so the
        // next load fetches it again.
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
    }


    public static String selectImg(JsonObject object, boolean isVertical) {
        // A null or empty object returns "" before any key is read.
        if (null == object || object.size() <= 0) {
            return "";
        }
        DeviceUtil.getScreenWidth();

        String lowV = jsonIsNull(object, "lowResolutionV");
        if (lowV == null || lowV.length() == 0) {
            lowV = jsonIsNull(object, "highResolutionV");
        }
        String lowH = jsonIsNull(object, "lowResolutionH");
        if (lowH == null || lowH.length() == 0) {
            lowH = jsonIsNull(object, "highResolutionH");
        }
        String currentUrl = null;
        if (isVertical) {
            currentUrl = (lowV.length() == 0) ? lowH : lowV;
        } else {
            currentUrl = (lowH.length() == 0) ? lowV : lowH;
        }
        return currentUrl;
    }

    /**
     * An absent key gives "". A present key goes through getAsString.
     */
    private static String jsonIsNull(JsonObject object, String key) {
        if (object.get(key) != null) {
            return object.get(key).getAsString();
        } else {
            return "";
        }
    }



    /**
     * 获得图片路径
     *
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri  getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // The MediaStore is searched for a row whose file path equals this file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no row found, a new one is inserted, but only if the file exists. insert
            // returns the new row's Uri, or null if the insert fails.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}

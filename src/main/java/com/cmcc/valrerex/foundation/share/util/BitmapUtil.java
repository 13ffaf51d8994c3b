/*
 * Converts Android bitmaps to PNG bytes and rescales them, either to a given width and height or,
 * by repeated shrinking, until the PNG encoding fits a kilobyte limit. The size-limited overload
 * measures each candidate with bitmapToByteArray and shrinks it with the width-and-height
 * overload.
 */
package com.cmcc.valrerex.foundation.share.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * 描述：将Bitmap转化为byte[]
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        //Bitmap不存在时返回null
        if (bitmap == null) {
            return null;
        }
        //Bitmap被回收时返回null
        if (bitmap.isRecycled()) {
            return null;
        }
        //将Bitmap转化为byte[]数组
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written into the stream, so the returned bytes
        // are intact, but the caller must not use the bitmap afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 描述：缩放图片至指定宽高
     *
     * @param w      宽度
     * @param h      高度
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double w, double h) {
        //Bitmap不存在时返回null
        if (bitmap == null) {
            return null;
        }
        //Bitmap被回收时返回null
        if (bitmap.isRecycled()) {
            return null;
        }
        //缩放至小于等于0时返回null
        if (w <= 0 || h <= 0) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 设置想要的大小
        float newWidth = (float) w;
        float newHeight = (float) h;
        // 计算缩放比例
        float scaleWidth = (newWidth) / width;
        float scaleHeight = (newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        //缩放
        matrix.postScale(scaleWidth, scaleHeight);
        //得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 描述：按照指定的大小比例缩放图片
     *
     * @param maxSize 最大大小，单位：kb
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxSize) {
        //Bitmap不存在时返回null
        if (bitmap == null) {
            return null;
        }
        //Bitmap被回收时返回null
        if (bitmap.isRecycled()) {
            return null;
        }
        // Integer division truncates to whole kilobytes before widening, so 1500 bytes count as 1.
        double currentSize = bitmapToByteArray(bitmap, false).length / 1024;
        while (currentSize > maxSize) {
            // Dividing each side by the square root of the overshoot divides the pixel area by it:
            // 400 KB against 100 gives 4, so 1000x800 becomes 500x400. The loop re-measures
            // because PNG size is not exactly proportional to area.
            double multiple = currentSize / maxSize;
            bitmap = getZoomImage(bitmap, bitmap.getWidth() / Math.sqrt(multiple), bitmap.getHeight()
                    / Math.sqrt(multiple));
            currentSize = bitmapToByteArray(bitmap, false).length / 1024;
        }
        return bitmap;

    }

}

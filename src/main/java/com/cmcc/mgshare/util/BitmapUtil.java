/*
 * Shrinks bitmaps for display. One path decodes a file at full size. The other reads the image
 * bounds first, decodes at a reduced sample size in RGB_565, and passes the result to
 * compressImage. compressImage re-encodes a bitmap as JPEG at falling quality until the bytes fit
 * about 100 KB, then decodes those bytes back into a new Bitmap.
 */
package com.cmcc.mgshare.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtil {
    /**
     * 压缩图片到 100kb 以内
     */
    public static Bitmap compressImage( Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division by 1024 means up to 103423 bytes still counts as within the limit.
        // Qualities tried run 100, 100, then 90 down to 0. The loop stops after the quality-0
        // attempt even if the data is still too large.
        while ( baos.toByteArray().length / 1024>100) {	//循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options < 0) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Only the encoding quality drops; the width and height of the decoded bitmap match the
        // input.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public static Bitmap getBitmapByBIS(String filePath) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A missing file throws FileNotFoundException here, before the try, so there is no stream
        // to close.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(bis, null, options);
        } finally {
            closeQuietly(bis);
        }
        return bitmap;
    }

    /**
     * Any IOException from close is swallowed, so a failed close never replaces the decode result
     * or an exception already in flight.
     */
    private static void closeQuietly(BufferedInputStream bis) {
        try {
            bis.close();
        } catch (IOException ignored) {
        }
    }


    //根据图片的实际宽高和imageView显示图片的宽高来计算采样比率
    public static Bitmap getBitmapByBIS(String filePath, double viewWidth, double viewHeight) throws FileNotFoundException {
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options2.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options2);
        int width = options2.outWidth;
        int height = options2.outHeight;
        int inSampleSize = 1;
        // Only the longer side is compared with its view dimension. For example, 3000x4000 in an
        // 800-high view gives 4000/800 = 5. A square image matches neither branch and keeps 1.
        if (height > width && height > viewHeight) {
            inSampleSize = (int) (height / viewHeight);
        } else if (height < width && width > viewWidth) {
            inSampleSize = (int) (width / viewWidth);
        }
        // Guards against a negative quotient when a view dimension is negative.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options2.inSampleSize = inSampleSize;

        options2.inDither = true;
        // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        options2.inJustDecodeBounds = false;
        options2.inPurgeable = true;
        options2.inInputShareable = true;
        final BitmapFactory.Options options = options2;
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(bis, null, options);
        } finally {
            closeQuietly(bis);
        }
        // The subsampled bitmap then goes through the same quality loop as compressImage callers.
        return compressImage(bitmap);
    }
}

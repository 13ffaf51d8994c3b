package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import com.cmcc.valrerex.foundation.message.GlobalParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: scaling, cropping, decoding from files and URIs, Base64 for uploads, and saving
 * pictures under the app's snapshot folder (GlobalParam.CACHE_FILE_ADRESS + "snapshop/").
 */
public class BitmapUtil {

    private static final String SNAPSHOT_DIR = "snapshop/";

    /**
     * Shrinks the bitmap until its PNG form is at most maxSize KB.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxSize) {
        return com.cmcc.valrerex.foundation.share.util.BitmapUtil.getZoomImage(bitmap, maxSize);
    }

    /**
     * Scales the bitmap to a width kept between minWidth and maxWidth and a height of width times
     * scale (scale being height / width of the wanted shape).
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double minWidth, double maxWidth, double scale) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        double width = Math.max(minWidth, Math.min(maxWidth, bitmap.getWidth()));
        return com.cmcc.valrerex.foundation.share.util.BitmapUtil.getZoomImage(bitmap, width, width * scale);
    }

    /**
     * Cuts the largest centred part of the bitmap with the proportion xAxis : yAxis.
     */
    public static Bitmap cropBitmapProportion(Bitmap bitmap, int xAxis, int yAxis) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * yAxis / xAxis);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * xAxis / yAxis);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    public static Bitmap getBitmapByBIS(String filePath) throws FileNotFoundException {
        return com.cmcc.mgshare.util.BitmapUtil.getBitmapByBIS(filePath);
    }

    /**
     * Decodes the file sampled down to about the view's size.
     */
    public static Bitmap getBitmapByBIS(String filePath, double viewWidth, double viewHeight) throws FileNotFoundException {
        return com.cmcc.mgshare.util.BitmapUtil.getBitmapByBIS(filePath, viewWidth, viewHeight);
    }

    /**
     * Decodes the picture behind the URI, sampled down so that its longer side is at most 1280
     * pixels.
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer > 1280 * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * JPEG of the bitmap as Base64, for upload; "" for no bitmap.
     */
    public static String bitmaptoString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The bitmap cut to the ellipse (a circle for a square) that fills it.
     */
    public static Bitmap getEllipseBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        return output;
    }

    /**
     * Turns a camera picture upright: rewrites the file rotated as its EXIF orientation says.
     */
    public static void changePic(File file) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = new FileOutputStream(file);
        try {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Saves the bitmap as a JPEG under a time-stamped name in the snapshot folder; returns its
     * path, or "" when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        try {
            return saveBitmapV2(bitmap, "snapshot_" + System.currentTimeMillis() + ".jpg");
        } catch (IOException e) {
            LogUtil.e("saveBitmap", e);
            return "";
        }
    }

    /**
     * Saves the bitmap as a JPEG with the given file name in the snapshot folder and returns its
     * path.
     */
    public static String saveBitmapV2(Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(GlobalParam.CACHE_FILE_ADRESS + SNAPSHOT_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}

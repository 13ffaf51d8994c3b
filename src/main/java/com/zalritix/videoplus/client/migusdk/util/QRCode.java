/*
 * Renders text as square QR code bitmaps through ZXing, turning each module into an opaque black
 * or white ARGB pixel. The plain variant encodes UTF-8 content at the requested side length. The
 * logo variant also raises error correction to level H and overwrites a centered square with a
 * scaled logo. That square's half-width lives in the static IMAGE_HALFWIDTH, which each logo call
 * sets to size/10 before using it.
 */
package com.zalritix.videoplus.client.migusdk.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCode {

    /**
     * Half the side of the logo square in pixels; createQRCodeWithLogo overwrites it on each call,
     * and createQRCode never reads it.
     */
    private static int IMAGE_HALFWIDTH = 50;//宽度值，影响中间图片大小

    /**
     * Uses a 500-pixel side.
     */
    public static Bitmap createQRCode(String content) {
        return createQRCode(content, 500);
    }

    public static Bitmap createQRCode(String content, int size) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> qrParam = new Hashtable<EncodeHintType, String>();
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置编码
            QRCodeWriter writer = new QRCodeWriter();
            // The loops below read only the first size rows and columns of the matrix; a
            // WriterException leaves bitmap null, so the method returns null.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size,qrParam);
            // Row-major ARGB buffer: pixel (x, y) sits at y * size + x, matching the stride of
            // size passed to setPixels.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;//二维码黑色
                    } else {
                        pixels[y * size + x] = 0xFFFFFFFF;//二维码白色
                    }
                }
            }
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logoBM) {
        Bitmap bitmap = null;
        try {
            IMAGE_HALFWIDTH=size/10;
            Hashtable<EncodeHintType, Object> qrParam = new Hashtable<EncodeHintType, Object>();
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置编码
            // Level H keeps the most redundancy, so the code can still be read with its center
            // covered by the logo.
            qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置纠错等级 L最差，H最好。
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, qrParam);
            int width = bitMatrix.getWidth();//bitmatrix width value
            int height = bitMatrix.getHeight();//bitmatrix height value
            int halfW = width/2;
            int halfH = height/2;
            Matrix m = new Matrix();
            // These factors scale the logo to 2 * IMAGE_HALFWIDTH on each side; with size 500 the
            // logo becomes 100 by 100, whatever its source dimensions.
            float sx=(float) 2* IMAGE_HALFWIDTH / logoBM.getWidth();
            float sy=(float) 2* IMAGE_HALFWIDTH / logoBM.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoBM = Bitmap.createBitmap(logoBM, 0, 0,logoBM.getWidth(), logoBM.getHeight(), m, false);
            int[] pixels = new int[size*size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    //logo
                    if ( x > halfW - IMAGE_HALFWIDTH
                            && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH
                            && y < halfH + IMAGE_HALFWIDTH) {
                        // Both bounds of the window are exclusive: for size 500, halfW 250 and
                        // IMAGE_HALFWIDTH 50, x and y run from 201 to 299, so logo pixels 1 to 99
                        // are read and the logo's first row and column never show.
                        pixels[y * width + x] = logoBM.getPixel(x - halfW
                                + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    }
                    //二维码
                    else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * size + x] = 0xff000000;
                        } else {
                            pixels[y * size + x] = 0xffffffff;
                        }
                    }
                }
            }
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Uses a 500-pixel side, which gives a 100-pixel logo square.
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logoBM) {
        return createQRCodeWithLogo(content, 500, logoBM);
    }

}

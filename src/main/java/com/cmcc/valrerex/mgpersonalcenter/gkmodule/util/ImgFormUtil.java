/*
 * Decides whether an image is a GIF from a Uri, a path string or a File, and resolves a content
 * Uri to the file path held in its media DATA column. Each isGif overload first accepts a path
 * containing ".gif" where it has a path. Otherwise it reads the file, which must start with the
 * bytes G, I, F, 8 and end with ';', the GIF trailer. The Uri overload calls both uriToString and
 * uriToFile, so it queries the content resolver twice. Errors while reading the file end in false
 * rather than an exception.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.io.File;
import java.io.FileInputStream;

public class ImgFormUtil {

    public static boolean isGif(Uri uri){
        if(uri == null){
            return false;
        }
        // uriToString gives "" rather than null when the resolver has no row, so the contains test
        // below fails and the byte check still runs.
        String ImgPaths = uriToString(uri);
        // The test is case-sensitive and matches the substring anywhere in the path, so a
        // directory name containing ".gif" also counts.
        if(ImgPaths != null && ImgPaths.contains(".gif")) return true;

        // A null file from uriToFile makes the FileInputStream constructor throw, and the catch
        // turns that into false.
        File file=uriToFile(uri);
        try (FileInputStream fis = new FileInputStream(file)) {
            int[] b=new int[5];
            b[0] = fis.read();//读出第一个字节
            b[1] = fis.read();//读出第2个
            b[2] = fis.read();//读出第3个
            b[3] = fis.read();//读出第4个
            // available() is the count of unread bytes, so skipping one fewer leaves only the
            // final byte; for a "GIF89a" file ending in 0x3B the five reads give G, I, F, 8 and
            // ';'.
            fis.skip(fis.available()-1);//跳过中间部分
            b[4]=fis.read();//读出倒数第一个
            fis.close();
            return b[0]=='G'&&b[1]=='I'&&b[2]=='F'&&b[3]=='8'&&b[4]==';';
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isGif(String ImgPaths){
        if(TextUtils.isEmpty(ImgPaths)){
            return false;
        }
        if(ImgPaths.contains(".gif")) return true;
        // The string is treated as a plain filesystem path; anything that cannot be opened, such
        // as a network URL, throws and ends in false.
        File file= new File(ImgPaths);
        try (FileInputStream fis = new FileInputStream(file)) {
            int[] b=new int[5];
            b[0] = fis.read();//读出第一个字节
            b[1] = fis.read();//读出第2个
            b[2] = fis.read();//读出第3个
            b[3] = fis.read();//读出第4个
            fis.skip(fis.available()-1);//跳过中间部分
            b[4]=fis.read();//读出倒数第一个
            fis.close();
            return b[0]=='G'&&b[1]=='I'&&b[2]=='F'&&b[3]=='8'&&b[4]==';';
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isGif(File file){

        if(file == null){
            return false;
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            int[] b=new int[5];
            b[0] = fis.read();//读出第一个字节
            b[1] = fis.read();//读出第2个
            b[2] = fis.read();//读出第3个
            b[3] = fis.read();//读出第4个
            fis.skip(fis.available()-1);//跳过中间部分
            b[4]=fis.read();//读出倒数第一个
            fis.close();
            return b[0]=='G'&&b[1]=='I'&&b[2]=='F'&&b[3]=='8'&&b[4]==';';
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the DATA column is queried, so column 0 is that path; a null cursor leaves the path
     * null, new File(null) throws, and the catch returns null.
     */
    public static File uriToFile(Uri uri) {
        if(uri == null)
            return null;

        File file = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor actualimagecursor = ApplicationContext.application.getContentResolver().query(uri, proj, null,
                    null, null);
            String actual_image_path = null;
            if (actualimagecursor != null) {
                try {
                    // On an empty cursor getString throws and file stays null; the finally block
                    // still closes the cursor.
                    actualimagecursor.moveToFirst();
                    actual_image_path = actualimagecursor
                            .getString(0);
                } finally {
                    actualimagecursor.close();
                }
            }
            file = new File(actual_image_path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Unlike uriToFile, this returns "" for a null cursor or an empty result and does not catch
     * exceptions thrown by the query.
     */
    public static String uriToString(Uri uri) {
        if(uri == null)
            return null;

        String actual_image_path = "";
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor actualimagecursor = ApplicationContext.application.getContentResolver().query(uri, proj, null,
                null, null);
        if (actualimagecursor != null) {
            if (actualimagecursor.moveToFirst()) {
                actual_image_path = actualimagecursor
                        .getString(0);
            }
            actualimagecursor.close();
        }

        return actual_image_path;
    }

}

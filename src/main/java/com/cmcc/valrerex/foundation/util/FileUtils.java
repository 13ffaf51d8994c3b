/*
 * Copies one file from the app's bundled assets into its private internal storage, through the
 * context held in ApplicationContext.application. Any failure is logged and swallowed, so callers
 * get no signal that the copy failed.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
	public static void copyFile2InternalFromAssets(String sourcePath, String targetPath) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			// MODE_PRIVATE replaces any existing file of this name rather than appending. The loop
			// copies through a 1 KB buffer, writing only the bytes each read returned.
			fos = ApplicationContext.application.openFileOutput(
					targetPath, Context.MODE_PRIVATE);
			is = ApplicationContext.application.getAssets().open(sourcePath);
			int count = 0;
			byte[] buffer = new byte[1024];
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
		} catch (Exception e) {
			LogUtil.e("zhangsan, 从assets复制文件失败！！！！！");
			e.printStackTrace();
		} finally {
			try {
				// Each stream is closed in its own try, so a failure closing the input still lets
				// the output be closed.
				if (is != null) is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

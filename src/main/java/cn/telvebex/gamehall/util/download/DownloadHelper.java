package cn.telvebex.gamehall.util.download;

import android.os.Environment;

import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves pictures to the appPicture folder of the external storage.
 */
public class DownloadHelper {

    private static final String DIR = "appPicture";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The local path a picture is saved under: name inside the appPicture folder.
     */
    public static String getFileName(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), DIR), name).getAbsolutePath();
    }

    /**
     * Downloads url (a full URL or a path on the server) to getFileName(the url after its first
     * '/'), on OkHttp's threads. A failed download leaves no file behind.
     */
    public static void download(String url, final DownloadCallback callback) {
        final File file = new File(getFileName(url.substring(url.indexOf("/") + 1)));
        Request request = new Request.Builder().url(ImageUrlUtil.toImageUrl(url)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    callback.onCancel();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    callback.onFailure();
                    return;
                }
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        callback.onProgress(done, total);
                    }
                } catch (IOException e) {
                    file.delete();
                    callback.onFailure();
                    return;
                }
                callback.onComplete();
            }
        });
    }
}

package com.zendarel.miguserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.cmcc.valrerex.mgpersonalcenter.utils.MGCloudSDKUtils;
import com.cmcc.valrerex.start.Host;
import com.lzy.okgo.model.Progress;
import com.zendarel.miguserver.bean.GetMediaListParams;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.search.GetMediaListResult;
import com.zendarel.miguserver.model.upload.UploadResponse;
import com.zendarel.miguserver.upload.UploadListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The cloud SDK: init from the cloud's sdk_info, a video sent in blocks, then listed and fetched back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiguUploadTest {

    @Test
    public void uploadsAVideoAndFetchesItBack() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Context app = RuntimeEnvironment.getApplication();

        final String[] init = new String[1];
        MGCloudSDKUtils.initMiGuCloudLoginSDK(app, new MGCloudSDKUtils.InitSDKListener() {
            @Override
            public void onSucceed() {
                init[0] = "ok";
            }

            @Override
            public void onFailed(String message) {
                init[0] = message;
            }
        });
        idleUntil(() -> init[0] != null);
        assertEquals("ok", init[0]);

        byte[] content = new byte[300 * 1024 + 17];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        File video = new File(app.getCacheDir(), "goal.mp4");
        Files.write(video.toPath(), content);
        UploadVideoParams params = new UploadVideoParams();
        params.setFilepath(video.getAbsolutePath());
        params.setFilename(video.getName());
        params.setTitle("Goal of the week");
        final String[] end = new String[1];
        MiguUpload.getInstance().uploadVideo(params, new UploadListener<UploadResponse>(video.getAbsolutePath()) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(String tag) {
                end[0] = "error " + tag;
            }

            @Override
            public void onFinish(Progress progress) {
                end[0] = "finished";
            }

            @Override
            public void onCancel(Progress progress) {
                end[0] = "cancelled";
            }
        });
        idleUntil(() -> end[0] != null);
        assertEquals("finished", end[0]);

        final GetMediaListResult[] list = new GetMediaListResult[1];
        MiguCloud.getInstance().getMediaList(new GetMediaListParams(), new MiguCallBack<GetMediaListResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetMediaListResult data) {
                list[0] = data;
            }

            @Override
            public void onFailure(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idleUntil(() -> list[0] != null);
        assertEquals(1, list[0].getResult().getList().size());
        String location = list[0].getResult().getList().get(0).getLocation();
        assertNotNull(location);
        try (InputStream in = new URL(location).openStream()) {
            assertArrayEquals(content, readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}

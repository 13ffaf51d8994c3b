/*
 * Builds the upload edit activity straight from router parameters that point at a small video file
 * in the cache directory. It then presses upload three times, filling one more field before each
 * press, and checks the newest toast after each one. The expected messages come in a fixed order:
 * title, then category, then the agreement box. Each press therefore reaches a check only once
 * every earlier field is set.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.start.Host;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The upload form: each missing field stops the upload with the form's own message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GGuestUploadEditActivityTest {

    /**
     * Reads the text of the newest toast from the message view inside its custom layout. With no
     * toast shown yet, or a toast without that view, this throws instead of returning.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return String.valueOf(((TextView) toast.getView().findViewById(com.cmcc.valrerex.R.id.uniform_msg)).getText());
    }

    @Test
    public void missingFieldsAreRefusedWithTheFormsMessages() throws Exception {
        // The server is started and the app pointed at it before the activity is built, so any
        // request made during setup() has a server to reach.
        Host.pointAppAtServer(Host.startServer());
        // The file has to exist on disk because its path and name are passed to the activity
        // below; the bytes written make it non-empty.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        String tag = GGuestUploadEditActivity.class.getName();
        // The parameters are stored under the activity's class name before buildActivity, so they
        // are already in place when setup() creates the activity.
        RouterParams.getInstance().putParam(tag, 4, video.getPath());
        RouterParams.getInstance().putParam(tag, 8, video.getName());
        RouterParams.getInstance().putParam(tag, 1, 5000L);
        GGuestUploadEditActivity activity = Robolectric.buildActivity(GGuestUploadEditActivity.class).setup().get();
        TextView upload = activity.findViewById(R.id.but_upload);

        upload.performClick();
        assertEquals("请填写标题", lastToast());

        ((EditText) activity.findViewById(R.id.edit_video_title)).setText("Corner kick");
        // With a title typed, the same press gets past the title check and stops at the category.
        upload.performClick();
        assertEquals("请选择视频分类", lastToast());

        ((TextView) activity.findViewById(R.id.text_type)).setText("Football");
        ((CheckBox) activity.findViewById(R.id.check_read)).setChecked(false);
        upload.performClick();
        assertEquals("请先同意协议", lastToast());
    }
}

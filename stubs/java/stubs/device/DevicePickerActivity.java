// Stand-in for the device's camera and system pickers (not part of the app): answers the intents
// that the app sends them with a file this run makes, as the user's choice. A photo
// (ACTION_IMAGE_CAPTURE) comes back as a small bitmap in the "data" extra, or is written to the
// EXTRA_OUTPUT address when one is given; a picked image (ACTION_PICK or ACTION_GET_CONTENT of
// images) is a PNG file, and a picked or recorded video a small real MP4 (gray frames, from the
// video-editing stand-in's writer), both handed back as file Uris. A crop (com.android.camera.action.CROP),
// as the user confirms the centred frame: the given image cut to the asked aspectX:aspectY and written to
// EXTRA_OUTPUT in the asked outputFormat. Any other intent is cancelled.
package stubs.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.meicam.sdk.GrayMovieWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DevicePickerActivity extends Activity {
    /** Size of a photo, and of a picked image and video. */
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private static final long VIDEO_MS = 3000;
    private static final String CROP = "com.android.camera.action.CROP";
    private static int made;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent asked = getIntent();
        String type = asked.getType() != null ? asked.getType()
                : asked.getData() != null ? String.valueOf(asked.getData()) : "";
        try {
            if (CROP.equals(asked.getAction())) {
                Bitmap image;
                try (InputStream in = getContentResolver().openInputStream(asked.getData())) {
                    image = BitmapFactory.decodeStream(in);
                }
                int w = image.getWidth();
                int h = image.getHeight();
                int ax = asked.getIntExtra("aspectX", 0);
                int ay = asked.getIntExtra("aspectY", 0);
                if (ax > 0 && ay > 0) {
                    w = Math.min(w, h * ax / ay);
                    h = w * ay / ax;
                }
                Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                String format = asked.getStringExtra("outputFormat");
                try (OutputStream out = getContentResolver().openOutputStream(output)) {
                    Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h)
                            .compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().setData(output));
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                Intent answer = new Intent();
                if (output != null) {
                    try (OutputStream out = getContentResolver().openOutputStream(output)) {
                        photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    answer.setData(output);
                } else {
                    answer.putExtra("data", photo());
                }
                setResult(RESULT_OK, answer);
            } else if (MediaStore.ACTION_VIDEO_CAPTURE.equals(asked.getAction()) || type.contains("video")) {
                File video = file("mp4");
                GrayMovieWriter.write(video, WIDTH, HEIGHT, 25, VIDEO_MS);
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(video)));
            } else if (type.contains("image")) {
                File image = file("png");
                try (OutputStream out = new FileOutputStream(image)) {
                    photo().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }

    /** A plain photo: one colour, a different one each time. */
    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[] {(made * 47) % 360, 0.5f, 0.8f}));
        return bitmap;
    }

    /** A new file in the app's cache folder, where the device's picker would leave the user's file. */
    private File file(String extension) {
        File folder = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "device");
        folder.mkdirs();
        return new File(folder, "picked-" + (++made) + "." + extension);
    }
}

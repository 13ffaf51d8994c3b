package com.cmcc.valrerex.start;

import android.content.ContentUris;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for the device's media scanner: a file that the app hands to
 * MediaScannerConnection.scanFile is entered in the media store under an id of its own (the same
 * file keeps its id), and the app's callback gets the file's content uri in the store's collection
 * for its type; a file that is not there gets none (null), as the scanner answers.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
    private static final Map<String, Long> ids = new HashMap<>();

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (int i = 0; i < paths.length; i++) {
            final String path = paths[i];
            String type = mimeTypes != null && i < mimeTypes.length && mimeTypes[i] != null ? mimeTypes[i] : "";
            final Uri uri = new File(path).isFile() ? ContentUris.withAppendedId(collection(type), id(path)) : null;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uri));
            }
        }
    }

    private static synchronized long id(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        return id;
    }

    private static Uri collection(String type) {
        return type.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : type.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : type.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
    }
}

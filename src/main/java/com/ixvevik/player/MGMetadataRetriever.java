package com.ixvevik.player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * MGMetadataRetriever class provides a unified interface for retrieving
 * frame and meta data from an input media file.
 */

public class MGMetadataRetriever {
    private static final String TAG = "MGMetadataRetriever";

    static {
        // The library must load before native_init runs. If either fails, class initialization
        // fails and every later use of this class throws.
        System.loadLibrary("mgmetadataretriever");
        native_init();
    }

    public static final int SEEK_TYPE_PRECISE = 0;
    public static final int SEEK_TYPE_IMPRECISE = 1;

    private long mNativeContext;

    /**
     * Native state is set up for each instance. Call release when done; finalize frees it only as
     * a last resort.
     */
    public MGMetadataRetriever() {
        native_setup();
    }

    /**
     * Set the data source (file-path or http URL) to use.
     *
     * @param path the path of the input media file.
     * @throws IllegalArgumentException If the path is invalid.
     */
    public native int setDataSource(String path, int pf) throws IllegalArgumentException;

    /**
     * headers must not be null. Entries are copied into parallel arrays so that keys[i] pairs with
     * values[i]. An empty map passes two empty arrays.
     */
    public int setDataSource(String path, int pf, Map<String, String> headers) throws IllegalArgumentException {
        String[] keys = new String[headers.size()];
        String[] values = new String[headers.size()];
        int i = 0;
        Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            keys[i] = entry.getKey();
            values[i] = entry.getValue();
            i++;
        }
        return _setDataSource(path, pf, keys, values);
    }

    /**
     * Set the data source (FileDescriptor) to use.
     *
     * @param fd the FileDescriptor for the file you want to play
     * @throws IllegalArgumentException if the FileDescriptor is invalid
     */
    public int setDataSource(FileDescriptor fd)
            throws IllegalArgumentException {
        // intentionally less than LONG_MAX
        return setDataSource(fd, 0, 0x7ffffffffffffffL);
    }

    /**
     * Set the data source (FileDescriptor) to use.
     *
     * @param fd     the FileDescriptor for the file you want to play
     * @param offset the offset into the file where the data to be played starts, in bytes
     * @param length the length in bytes of the data to be played
     * @throws IllegalArgumentException if the arguments are invalid
     */
    public native int setDataSource(
            FileDescriptor fd, long offset, long length)
            throws IllegalArgumentException;


    /**
     * Set the data source as a content Uri.
     *
     * @param context the Context to use when resolving the Uri
     * @param uri     the Content URI of the data you want to play
     * @throws IllegalArgumentException if the Uri is invalid
     * @throws SecurityException        if the Uri cannot be used due to lack of
     *                                  permission.
     */
    public int setDataSource(Context context, Uri uri, int pf)
            throws IllegalArgumentException, SecurityException {
        if (uri == null) {
            throw new IllegalArgumentException();
        }

        // A missing scheme or "file" is handled as a plain path and never goes through the
        // ContentResolver.
        final String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            return setDataSource(uri.getPath(), pf);
        }

        // A SecurityException while opening or using the descriptor is swallowed, and the URI
        // string is tried below. The descriptor is closed in finally either way, after the native
        // call has used it.
        AssetFileDescriptor fd = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            try {
                fd = resolver.openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                throw new IllegalArgumentException();
            }
            if (fd == null) {
                throw new IllegalArgumentException();
            }
            FileDescriptor descr = fd.getFileDescriptor();
            if (!descr.valid()) {
                throw new IllegalArgumentException();
            }

            // A negative declared length means the length is unknown. The whole descriptor is then
            // used and the start offset is not passed.
            if (fd.getDeclaredLength() < 0) {
                return setDataSource(descr);
            } else {
                return setDataSource(descr, fd.getStartOffset(), fd.getDeclaredLength());
            }
        } catch (SecurityException ignored) {
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached only after a SecurityException. Every other failure above throws
        // IllegalArgumentException, and success returns early.
        return setDataSource(uri.toString(), pf);
    }

    /**
     * Call this method after setDataSource(). This method retrieves the
     * meta data value associated with the keyCode.
     * <p/>
     * The keyCode currently supported is listed below as an example.
     * <ul>
     * <li>METADATA_KEY_DURATION
     * </ul>
     *
     * @param keyCode One of the constants listed above
     * @return The value if it exists, or null otherwise.
     * @see MGMetadataRetriever#METADATA_KEY_DURATION
     */
    public native String extractMetadata(String keyCode);

    /**
     * The metadata key to retrieve the numeric string value describing
     * the duration of the media file.
     */
    public static final String METADATA_KEY_DURATION = "duration";



    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";


    public Bitmap getFrameAtTime(long timeUs, int seek_type, int option) {
        // Valid options are the range OPTION_PREVIOUS_SYNC (0) to OPTION_CLOSEST (3). Anything
        // else throws before any native call.
        if (option < OPTION_PREVIOUS_SYNC ||
                option > OPTION_CLOSEST) {
            throw new IllegalArgumentException("Unsupported option: " + option);
        }

        // Decode without dithering
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // A null result from native code gives null rather than an exception. The bytes are
        // decoded as an encoded image, and BitmapFactory also returns null if they cannot be
        // decoded.
        byte[] picture = _getFrameAtTime(timeUs, seek_type, option);
        if (null != picture) {
            return BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        } else {
            return null;
        }
    }

    /**
     * Always uses OPTION_CLOSEST_SYNC, so no option check is needed.
     */
    public Bitmap getFrameAtTime(long timeUs, int seek_type) {

        // Decode without dithering
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        byte[] picture = _getFrameAtTime(timeUs, seek_type, OPTION_CLOSEST_SYNC);
        if (null != picture)
            return BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        else
            return null;
    }

    /**
     * Passes timeUs -1 with SEEK_TYPE_PRECISE (0) and OPTION_CLOSEST_SYNC.
     */
    public Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, 0, OPTION_CLOSEST_SYNC);
    }

    public Bitmap getScaledFrameAtTime(
            long timeUs, int seek_type, int option, int dst_width, int dst_height) {
        if (option < OPTION_PREVIOUS_SYNC ||
                option > OPTION_CLOSEST) {
            throw new IllegalArgumentException("Unsupported option: " + option);
        }

        // Decode without dithering
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // dst_width and dst_height are passed through unchecked.
        byte[] picture = _getScaledFrameAtTime(timeUs, seek_type, option, dst_width, dst_height);
        if (null != picture) {
            return BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        } else {
            return null;
        }
    }

    public Bitmap getScaledFrameAtTime(
            long timeUs, int seek_type, int dst_width, int dst_height) {

        // Decode without dithering
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        byte[] picture = _getScaledFrameAtTime(
                timeUs, seek_type, OPTION_CLOSEST_SYNC, dst_width, dst_height);
        if (null != picture)
            return BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        else
            return null;
    }

    /**
     * Seeks the media source to the given position.
     *
     * @param timeUs     The position of the media source
     * @return the result code of the native seek.
     */
    public int seek(long timeUs) {
        return _seek(timeUs);
    }

    private native int _setDataSource(String path, int pf, String[] keys, String[] values) throws IllegalArgumentException;

    private native int _seek(long timeUs);

    private native byte[] _getFrameAtTime(long timeUs, int seek_type, int option);

    private native byte[] _getScaledFrameAtTime(
            long timeUs, int seek_type, int option, int dst_width, int dst_height);

    /**
     * Call it when one is done with the MGMetadataRetriever to
     * release the resource associated with this object.
     */
    public native void release();

    private static native void native_init();

    private native void native_setup();

    private native final void native_finalize();

    /**
     * native_finalize runs first, and super.finalize runs even if it throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            native_finalize();
        } finally {
            super.finalize();
        }
    }

    /**
     * OPTION_PREVIOUS_SYNC
     * OPTION_NEXT_SYNC
     * OPTION_CLOSEST_SYNC
     * OPTION_CLOSEST
     * These constants are used to indicate where one should start from
     * when retrieving video frames.
     */
    public static final int OPTION_PREVIOUS_SYNC = 0;
    /**
     * The option checks above rely on these staying contiguous, with PREVIOUS_SYNC lowest and
     * CLOSEST highest.
     */
    public static final int OPTION_NEXT_SYNC = 1;
    public static final int OPTION_CLOSEST_SYNC = 2;
    public static final int OPTION_CLOSEST = 3;

    public static Bitmap.Config IN_PREFERRED_CONFIG;
    
}

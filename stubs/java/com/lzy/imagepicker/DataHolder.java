// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves: a process-wide store that hands
// lists of pictures from one screen to another by key.
package com.lzy.imagepicker;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, Object> mData = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The object stored under id, or null when none was stored.
     */
    public Object retrieve(String id) {
        return mData.get(id);
    }
}

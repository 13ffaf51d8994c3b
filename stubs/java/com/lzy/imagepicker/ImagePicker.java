// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves: the picker's shared state (the
// pictures selected so far), which screens save into and restore from their instance state.
package com.lzy.imagepicker;

import android.os.Bundle;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePicker {

    private static final String KEY_SELECTED_IMAGES = "imagepicker_selected_images";
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void saveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_SELECTED_IMAGES, mSelectedImages);
    }

    @SuppressWarnings("unchecked")
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Object selected = savedInstanceState.getSerializable(KEY_SELECTED_IMAGES);
        if (selected instanceof ArrayList) {
            mSelectedImages = (ArrayList<ImageItem>) selected;
        }
    }
}

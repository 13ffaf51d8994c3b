package com.cmcc.valrerex.foundation.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/**
 * Item spacing in pixels, given per side under the keys "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration"; a missing key leaves that side at 0. Every item gets
 * the same offsets.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Map<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(Map<String, Integer> spaceValueMap) {
        mSpaceValueMap = spaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = value("top_decoration");
        outRect.bottom = value("bottom_decoration");
        outRect.left = value("left_decoration");
        outRect.right = value("right_decoration");
    }

    private int value(String key) {
        Integer value = mSpaceValueMap == null ? null : mSpaceValueMap.get(key);
        return value == null ? 0 : value;
    }
}

/*
 * Lays out a geek-cover line by running its parent's equal-width horizontal layout on the view's
 * item_container child, which therefore has to be a LinearLayout. Its item type is the fixed
 * item_geek_cover layout rather than the section's value.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.view.View;

import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;

import java.util.ArrayList;
import java.util.List;

public class GeekCoverLayoutManager extends  HorizontalLinearLayoutManager{
    public GeekCoverLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        super.layoutOnView(view.findViewById(R.id.item_container));
    }

    @Override
    public int getItemType() {
        return R.layout.item_geek_cover;
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
        // Every item of the line is reported, numbered from the line's start position in the
        // section.
        int lineStartPosition = getLineStartPosition();
        List<MGSection.UIItem> uiItems = new ArrayList<>();
        for(int i = 0;i < items.size();i ++) {
            MGSection.UIItem uiItem = new MGSection.UIItem();
            uiItem.item = items.get(i);
            uiItem.uiIndex = lineStartPosition + i;
            uiItems.add(uiItem);
        }
       return uiItems;
    }

}

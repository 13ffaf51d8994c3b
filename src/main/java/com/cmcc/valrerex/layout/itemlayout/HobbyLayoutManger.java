/*
 * Delegates the whole line view to the section's bindData and lists all of the line's items as
 * visible.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.view.View;

import com.cmcc.valrerex.layout.MGSection;

import java.util.ArrayList;
import java.util.List;

class HobbyLayoutManger extends ItemLayoutManager{
    public HobbyLayoutManger(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        section.bindData(view,line);
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {

        // Refreshes the items field from the section on each call. uiIndex is the index within the
        // line, e.g. 0, 1, 2, and is not added to getLineStartPosition.
        items = section.getLineItems(line);
        List<MGSection.UIItem> uiItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MGSection.UIItem uiItem = new MGSection.UIItem();
            uiItem.item = items.get(i);
            uiItem.uiIndex = i;
            uiItems.add(uiItem);
        }

       return uiItems;
    }

    @Override
    public int getItemType() {
        return section.getItemType(line);
    }
}

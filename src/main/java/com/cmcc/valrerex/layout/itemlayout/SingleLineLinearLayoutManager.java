/*
 * Binds a whole line in one call, passing a null item so the section finds the line's items
 * itself, and reports every item of the line as visible.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.view.View;

import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.mainfragment.LabelSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接加载当前行数据
 */
public class SingleLineLinearLayoutManager extends ItemLayoutManager {
    public SingleLineLinearLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        section.bindItem(view, null, line, getLineStartPosition());
    }

    @Override
    public int getItemType() {
        return section.getItemViewType(line);
    }

    @Override
    protected int getLineStartPosition() {
        if (section instanceof LabelSection) {
            return -1;
        }
        int result = 0;
        for (int i = 0; i < line; i++) {
            result += section.getLineItems(i).size();
        }
        return result;
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
        int start = getLineStartPosition();
        List<MGSection.UIItem> result = new ArrayList<MGSection.UIItem>();
        for (int i = 0; i < items.size(); i++) {
            MGSection.UIItem item = new MGSection.UIItem();
            item.item = items.get(i);
            // With a LabelSection, start -1 gives indices -1, 0, 1 and so on.
            item.uiIndex = start + i;
            result.add(item);
        }

        return result;
    }
}

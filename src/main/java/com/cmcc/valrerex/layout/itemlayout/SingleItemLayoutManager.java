/*
 * Binds only the first item of a line and, on the section's last line, asks the section data to
 * load more while fewer lines than displayCount exist.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.view.View;

import com.cmcc.valrerex.layout.MGSection;

/**
 * 直接加载唯一数据项
 */
public class SingleItemLayoutManager extends ItemLayoutManager {
    public SingleItemLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        section.bindItem(view, items.get(0), line, getLineStartPosition());
        if (section.hasMoreData()) {
            if ((line == (section.getLineCount() - 1)) && (section.getLineCount() < section.getSection().optInt("displayCount"))) {
                section.getDataObject().loadMore();
            }
        }
    }

    @Override
    public int getItemType() {
        return section.getItemViewType(line);
    }
}

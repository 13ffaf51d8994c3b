/*
 * Spreads a line's items across a horizontal LinearLayout in equal-width slots, reusing child
 * views across binds. layoutOnView walks the line's items and inflates a child only where none
 * exists at that index. It then sets margins and weights, binds each item at its absolute
 * position, and hides leftover children. getVisibleItems reports every item with the same absolute
 * numbering.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcc.valrerex.layout.MGSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HorizontalLinearLayoutManager extends ItemLayoutManager {
    public HorizontalLinearLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
        List<JSONObject> items = section.getLineItems(line);
        // The view passed in must be a LinearLayout. The local list is fetched anew here and
        // shadows the items field, which getVisibleItems uses.
        LinearLayout containerView = (LinearLayout ) view;

        int start = getLineStartPosition();
        for (int i = 0; i < items.size(); i++) {
            int position = start + i;
            View itemView = containerView.getChildAt(i);
            if (itemView == null) {
                itemView = layoutInflater.inflate(section.getItemViewType(line), null);
                // The view must be added before its params are read: inflated without a parent it
                // has none, and addView gives it the LinearLayout's default params.
                containerView.addView(itemView);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // Only the gaps between items get the section's spacing, so three items get space,
            // space and 0.
            if(i != items.size() - 1) {
                layoutParams.rightMargin = section.getItemSpace(line);
            } else {
                layoutParams.rightMargin = 0;
            }
            layoutParams.topMargin = section.getTopPadding(line);
            layoutParams.bottomMargin = section.getBottomPadding(line);
            // Zero width with weight 1 splits the row evenly among the shown items.
            layoutParams.width = 0;
            layoutParams.weight = 1;

            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(View.VISIBLE);
            section.bindItem(itemView,items.get(i),line,position);
        }

        if(items.size() < containerView.getChildCount()) {
            for(int i = items.size();i < containerView.getChildCount();i ++) {
                // Extra children are hidden, not removed, so a later bind with more items can
                // reuse them.
                containerView.getChildAt(i).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemType() {
        return section.getItemType(line);
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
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

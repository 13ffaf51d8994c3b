package com.cmcc.valrerex.layout.itemlayout;

import android.view.LayoutInflater;
import android.view.View;

import com.cmcc.valrerex.foundation.view.BannerView;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;

/**
 * 轮播图
 */
public class SlideImageLayoutManager extends ItemLayoutManager {


    public SlideImageLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        BannerView bannerView = view.findViewById(R.id.banner_view);
        // The banner has one page per item of this line.
        bannerView.setAdapter(new BannerView.Adapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public View getView(int position) {
                // Each getView call inflates a new page. It uses the section's view type for this
                // line as the layout id and binds it with the position within this line.
                View itemView = LayoutInflater.from(view.getContext()).inflate(section.getItemViewType(line), null);
                section.bindItem(itemView, items.get(position), line, position);
                return itemView;
            }
        });
    }

    @Override
    public int getItemType() {
        // The container layout is fixed and must contain banner_view.
        return R.layout.item_slide_view;
    }
}

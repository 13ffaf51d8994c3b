/*
 * Base type for the objects that each own one line of an MGSection. The constructor caches the
 * line's items, and the static layoutManagerFromSection picks a subclass from the line's item
 * layout type. Callers then run prepareLayoutView and layoutOnView on the line's view.
 * getVisibleItems reports which items are showing, indexed by default from the line's start
 * position in the section.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.view.View;

import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Section一行数据的负责对象
 */
public abstract class ItemLayoutManager {
    /**
     * Items of this line, read once in the constructor.
     */
    protected List<JSONObject> items;
    protected MGSection section;
    protected int line;
    public ItemLayoutManager(MGSection section,int line) {
        this.section = section;
        this.line = line;
        this.items = section.getLineItems(line);
    }
    public abstract void layoutOnView(View view);

    protected int getLineStartPosition() {
        int startPosition = 0;
        for(int i = 0;i < line;i ++) {
            startPosition += section.getLineItems(i).size();
        }
        return startPosition;
    }

    public void prepareLayoutView(View layoutView) {
        // On the last line of a flowing section that has more data, loading more starts before the
        // section prepares the view.
        if(line == section.getLineCount() -1 && section.isFlow() && section.hasMoreData()) {
            section.getDataObject().loadMore();
        }
        section.prepareLayoutView(layoutView,line);
    }
    public static ItemLayoutManager layoutManagerFromSection(MGSection section, int line) {
        ItemLayoutManager itemLayoutManager = null;
        // The first matching branch wins. item_horizontal_lower_view and item_horizontal_view
        // share one manager, and several title, cover and more layouts share the single-line
        // manager.
        int itemLayoutType = section.getItemLayoutType(line);
        if(section.getItemLayoutType(line) == R.layout.item_geek_cover) {
            itemLayoutManager = new GeekCoverLayoutManager(section,line);
        } else if(itemLayoutType == R.layout.section_recommendation_one) {
            itemLayoutManager = new RecommendtionOneLayoutManager(section,line);
        } else if(itemLayoutType == R.layout.section_splendid_main_view) {
            itemLayoutManager = new HeadScrollableLinearLayoutManager(section,line);
        } else if(itemLayoutType == R.layout.item_local_recommendations) {
            itemLayoutManager = new LocalRecommendationLayoutManager(section,line);
        } else if(itemLayoutType == R.layout.section_new_episode_main_view) {
            itemLayoutManager = new EpisodeLayoutManager(section,line);
        } else if(itemLayoutType == R.layout.item_slide_view) {
            itemLayoutManager = new SlideImageLayoutManager(section,line);
        } else if(itemLayoutType == R.layout.item_category_container){
            itemLayoutManager = new ScrollableLinearLayoutManger(section,line);
        } else if(itemLayoutType == R.layout.item_person_profile) {
            itemLayoutManager = new ActorProfileLayoutManger(section,line);
        } else if(itemLayoutType == R.layout.item_horizontal_lower_view || itemLayoutType == R.layout.item_horizontal_view) {
            itemLayoutManager = new HorizontalViewLayoutManger(section,line);
        } else if(itemLayoutType == R.layout.item_notice_board){
            itemLayoutManager = new NoticeBoardLayoutManger(section,line);
        }else if(itemLayoutType == R.layout.item_hobby_section_new){
            itemLayoutManager = new HobbyLayoutManger(section,line);
        } else if(itemLayoutType == R.layout.item_more || itemLayoutType == R.layout.item_title
        || itemLayoutType == R.layout.item_cover || itemLayoutType == R.layout.section_topic_player ||
        itemLayoutType == R.layout.item_cover_bigbg
        || itemLayoutType == R.layout.item_view_all
        || itemLayoutType == R.layout.item_title_operate_recommend) {
            itemLayoutManager = new SingleLineLinearLayoutManager(section,line);
        } else if(section.getLineItems(line).size() == 1) {
            itemLayoutManager = new SingleItemLayoutManager(section,line);
        } else {
            itemLayoutManager = new HorizontalLinearLayoutManager(section,line);
        }
        return itemLayoutManager;
    }

    public abstract int getItemType();

    /**
     * Lists every item with uiIndex counted from the line's start, so a line starting at 5 with
     * three items yields 5, 6 and 7.
     */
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

/*
 * Lays out a notice board line: the line's notices feed a vertically scrolling text view, and an
 * icon view beside it follows whichever notice is shown. The scroll listener stores the shown
 * index in currentPosition, which getVisibleItems later reads to report the one visible notice. A
 * click adds the notice's 1-based index and the section id to the action's params. It then
 * refreshes a page, switches a channel section, or hands the action to the router, depending on
 * the action type.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.graphics.Color;
import android.view.View;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.ChannelSection;
import com.cmcc.valrerex.layout.view.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通告
 */
class NoticeBoardLayoutManger extends ItemLayoutManager {


    public NoticeBoardLayoutManger(MGSection section, int line) {
        super(section, line);
    }

    /**
     * Index of the notice now on screen. It starts at 0 and is rewritten by the scroll listener
     * set in layoutOnView.
     */
    public int currentPosition;

    @Override
    public void layoutOnView(View view) {
        final List<JSONObject> texts = (List) section.getLineItems(line);

        // An empty line hides button1. With items, button1 is made visible only when some title is
        // non-empty; otherwise its visibility is left as it was.
        if(texts.size()>0){
            ArrayList<String> list = new ArrayList<String>();
            final List<String> iconList = new ArrayList<String>();
            for (int i=0;i<texts.size();i++){
                JSONObject model = texts.get(i);
                String content = model.optString("title");
                String icon = model.optString("icon");
                if(model.optString("title").length() >0){
                    view.findViewById(R.id.button1).setVisibility(View.VISIBLE);
                }
                // list and iconList stay index-aligned with texts, so one scroll position picks
                // the text, the icon and the click model alike.
                list.add(content);
                iconList.add(icon);
            }
            // Only the NOTICE_BOARD-01 style wires up the scroller and its listeners; other styles
            // just fill the lists.
            if(section.getSection().optString("compStyle").equals("NOTICE_BOARD-01")){

                final VerticalTextview textView = (VerticalTextview) view.findViewById(R.id.title1_text);
                final MGSimpleDraweeView iconView = (MGSimpleDraweeView) view.findViewById(R.id.more_icon1);

                JSONObject text = texts.get(0);

                String color = null;
                if (text != null) {
                    color = text.optString("defaultTextColor");
                    // Values shorter than five characters fall back to dark grey, so "#FFF"
                    // (length 4) becomes "#333333". The first notice's color is used for every
                    // line.
                    if(color == null || color.isEmpty() || color.length() < 5){
                        color = "#333333";
                    }
                }

                textView.setTextList(list);
                textView.setText(14f, 5, Color.parseColor(color));//设置属性
                textView.setTextStillTime(4000);       //设置停留时长间隔
                textView.setAnimTime(300);           //设置进入和退出的时间间隔
                //设置开启循环滚动
                textView.startAutoScroll();
                textView.setOnItemScrollListener(new VerticalTextview.OnItemScrollListener() {
                    @Override
                    public void onItemScroll(int position) {
                        iconView.setImageURI(iconList.get(position));
                        currentPosition = position;
                    }
                });

                textView.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        JSONObject model = texts.get(position);
                        if (model != null && model.optJSONObject("action") != null) {
                            JSONObject action = model.optJSONObject("action");

                            try {
                                // Adds the 1-based position to params, so the first notice sends
                                // index 1, and the section id as extra.advertisingId. A missing
                                // params, extra or id throws, the exception is printed, and the
                                // action is still dispatched below.
                                action.optJSONObject("params").put("index", position + 1);
                                action.optJSONObject("params").optJSONObject("extra").
                                        put("advertisingId", section.getSection().getString("id"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (action.optString("type").equals("REFRESH_PAGE")) {
                                JSONObject params = action.optJSONObject("params");
                                // The page to refresh is looked up by the id in params.url.
                                // Nothing is refreshed when params or the page is absent, but the
                                // interceptor is still probed.
                                MGPage page = params == null ? null : MGPage.getPageById(params.optString("url"));
                                if (page != null) {
                                    page.refresh();
                                }
                                RouterRule.getInstance().probeIntercepter(action);
                            } else if (action.optString("type").equals("REFRESH_COMPONENT")) {
                                // Looks up the target two parents above this section by
                                // params.url. Only a ChannelSection is switched and probed; the
                                // local name shadows the field.
                                MGSection section = NoticeBoardLayoutManger.this.section.getParent().getParent().getSectionById(action
                                        .optJSONObject("params").optString("url"));
                                if (section instanceof ChannelSection) {
                                    ((ChannelSection) section).switchContent();
                                    RouterRule.getInstance().probeIntercepter(action);
                                }
                            } else {
                                RouterRule.getInstance().processAction(ApplicationContext.application, action, model);
                            }
                        }

                    }
                });
            }

        }else{
            view.findViewById(R.id.button1).setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemType() {
        return section.getItemType(line);
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {

        List<MGSection.UIItem> result = new ArrayList<MGSection.UIItem>();
        if (section.getLineItems(line).isEmpty()) {
            return result;
        }
        MGSection.UIItem item = new MGSection.UIItem();
        // Reports a single item, the notice at currentPosition, or none when the line is empty.
        item.item = section.getLineItems(line).get(currentPosition);
        item.uiIndex = currentPosition;
        result.add(item);
        return result;

    }

}

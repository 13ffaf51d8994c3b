/*
 * Renders a notice board as a single list line from the section config's extraData.notices array.
 * For style NOTICE_BOARD-01, each notice's title and icon feed a vertically auto-scrolling text
 * view, and the current item drives the icon shown beside it. getLineCount reports one line
 * whenever notices is non-empty, and bindData then fills that line's view. A tap on a notice
 * writes a 1-based index and the section id into its action params. It then refreshes a page,
 * switches a ChannelSection found by id, or hands the action to the router.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.view.View;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.view.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeBoardSection extends MGSection {


    public NoticeBoardSection(NetworkManager networkManager, JSONObject section, JSONObject localSection, MGGroup parent) {
        super(networkManager, section, localSection, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        // The section's data object is a TextObject, but no method here reads it; all content
        // comes from the section config.
        return new TextObject();
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every position uses the same notice-board layout, since the section never reports more
        // than one line.
        return R.layout.item_notice_board;
    }

    @Override
    public void bindData(View v, int position) {
        JSONObject data = section.optJSONObject("extraData");
        if (data == null) return;
        JSONArray notices = data.optJSONArray("notices");

        if (notices == null) return;

        // An empty notices array hides button1. A non-empty one shows it as soon as any notice has
        // a non-empty title, and this branch never hides it.
        if (notices.length() > 0) {
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> picList = new ArrayList<>();
            for (int i = 0; i < notices.length(); i++) {
                JSONObject notice = notices.optJSONObject(i);
                title = notice.optString("title");
                String icon = notice.optString("icon");
                if (notice.optString("title").length() > 0) {
                    v.findViewById(R.id.button1).setVisibility(View.VISIBLE);
                }
                // Titles and icons are appended in step, so index i in both lists refers to notice
                // i; the scroll listener relies on this.
                titleList.add(title);
                picList.add(icon);
            }
            // Only style NOTICE_BOARD-01 is set up; for any other style the lists are built and
            // then dropped.
            if (section.optString("compStyle").equals("NOTICE_BOARD-01")) {
                setStyle01DataL(v, notices, titleList, picList);
            }
        } else {
            v.findViewById(R.id.button1).setVisibility(View.GONE);
        }

    }


    /**
     * Holds the last notice title seen by bindData's loop, overwritten on each pass.
     */
    private String title;

    private void setStyle01DataL(View v, final JSONArray notices, final ArrayList<String> titleList, final ArrayList<String> picList) {
        final VerticalTextview tv = (VerticalTextview) v.findViewById(R.id.title1_text);
        String textcolor = null;
        final MGSimpleDraweeView pic = (MGSimpleDraweeView) v.findViewById(R.id.more_icon1);
        // The text color comes from the first notice only and applies to every title.
        JSONObject notice = notices.optJSONObject(0);
        if (notice != null){
            textcolor = notice.optString("defaultTextColor");
            // Values shorter than five characters fall back to #333333. For example, "#FFF" (four
            // characters) is replaced, while "#FF0000" is kept.
            if (textcolor == null || textcolor.isEmpty() || textcolor.length()<5){
                textcolor = "#333333";
            }
        }
        tv.setTextList(titleList);
        tv.setText(14, 5, Color.parseColor(textcolor));//设置属性
        tv.setTextStillTime(4000);//设置停留时长间隔
        tv.setAnimTime(300);//设置进入和退出的时间间隔
        tv.startAutoScroll();
        tv.setOnItemScrollListener(new VerticalTextview.OnItemScrollListener() {
            @Override
            public void onItemScroll(int id) {
                // id is the scroller's current item index, used to show that notice's icon from
                // the parallel list.
                pic.setImageURI(picList.get(id));
            }
        });

        tv.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                final JSONObject notice = notices.optJSONObject(id);
                if (notice != null && notice.optJSONObject("action") != null) {
                    JSONObject action = notice.optJSONObject("action");
                    try {
                        // The index sent onward is 1-based, so a tap on item 0 stores index 1. If
                        // params or params.extra is missing, or the section has no id, the call
                        // throws. The catch prints it, and the routing below still runs.
                        action.optJSONObject("params").put("index", id + 1);
                        action.optJSONObject("params").optJSONObject("extra").put("advertisingId", section.getString("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (action.optString("type").equals("REFRESH_PAGE")) {
                        JSONObject params = action.optJSONObject("params");
                        // The page to refresh is looked up by params.url. With no params or no
                        // match, only the router probe runs.
                        MGPage page = params == null ? null : MGPage.getPageById(params.optString("url"));
                        if (page != null) {
                            page.refresh();
                        }
                        RouterRule.getInstance().probeIntercepter(action);
                    } else if (action.optString("type").equals("REFRESH_COMPONENT")) {
                        // This local shadows the section field. The target is looked up by
                        // params.url on the grandparent; only a ChannelSection match switches
                        // content and is probed, and any other result does nothing.
                        MGSection section = getParent().getParent().getSectionById(action.optJSONObject("params").optString("url"));
                        if (section instanceof ChannelSection) {
                            ChannelSection channelSection = (ChannelSection) section;
                            channelSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }
                    } else {
                        // All other action types go to the router with the application context and
                        // the tapped notice.
                        RouterRule.getInstance().processAction(ApplicationContext.application, action, notice);
                    }
                }
            }
        });
    }

    @Override
    public List<JSONObject> getLineItems(int pos) {
        List<JSONObject> dataList = new ArrayList<>();
        JSONObject data = section.optJSONObject("extraData");
        if (data == null) return dataList;
        JSONArray notices = data.optJSONArray("notices");

        if (notices == null) return dataList;

        // Every array slot is added, so a non-object entry becomes a null item in the list.
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.optJSONObject(i);
            dataList.add(notice);
        }
        return dataList;
    }

    @Override
    public int getLineCount() {
        if (section == null) {
            return 0;
        }
        JSONObject data = section.optJSONObject("extraData");
        if (data == null) return 0;
        JSONArray notices = data.optJSONArray("notices");
        if (notices == null)
            return 0;
        // The whole board counts as one line however many notices there are; zero notices means
        // the section takes no line.
        if (notices.length() > 0) {

            return 1;

        } else {
            return 0;
        }
    }
}

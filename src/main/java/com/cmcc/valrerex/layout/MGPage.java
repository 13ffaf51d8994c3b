/*
 * Holds one page's layout: it fetches the page by id and rebuilds its groups and floating overlays
 * from the reply. Every page is kept in a static id-keyed map, so other code can find it by id
 * until destroyPage removes it, and a refresh flag blocks a second request while one is pending.
 * It also runs a cursor over BLOCK_IMG_TXT sections: startGettingGeekItems resets the cursor, and
 * each getNextGeekItems call gathers the next unseen items or starts more loading. Results reach a
 * GeekBlockListener on the main thread, either directly or later through MGSection's data-change
 * callback.
 */
package com.cmcc.valrerex.layout;

import android.os.Handler;
import android.os.Looper;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.layout.geekfragment.GeekBlockListener;
import com.cmcc.valrerex.layout.mgoverlays.FloatUploadSection;
import com.cmcc.valrerex.layout.mgoverlays.FloatViewSection;
import com.cmcc.valrerex.layout.redpack.RedPackOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MGPage extends CachedObject {
    private String id;
    protected JSONObject initParams;
    protected List<MGGroup> groupList = new ArrayList<>();
    protected List<MGOverlay> overlays = new ArrayList<>();
    protected Presenter presenter;
    private boolean isRefreshing;
    /**
     * The constructor fills this registry. A later page with the same id replaces the earlier
     * entry, and entries stay until destroyPage is called.
     */
    private static Map<String, MGPage> pageMap = new HashMap<>();
    private GeekBlockListener geekBlockListener;

    public static void destroyPage(String id) {
        pageMap.remove(id);
    }

    /**
     * Cursor into groups, sections and a section's item list; -1 marks an unset part.
     */
    public static class ItemIndex {
        public int groupIndex = -1;
        public int sectionIndex = -1;
        public int lineIndex = -1;

        public boolean isValid() {
            return groupIndex != -1 && sectionIndex != -1 && lineIndex != -1;
        }
    }

    public static MGPage getPageById(String pageId) {
        return pageMap.get(pageId);
    }

    /**
     * The geek cursor starts at all -1, and the loops index lists from it, so
     * startGettingGeekItems must run before getNextGeekItems.
     */
    private ItemIndex start = new ItemIndex();

    public List<MGOverlay> getOverlays() {
        return overlays;
    }

    /**
     * Finds the first group not yet loaded and returns it plus the groups after it, up to count in
     * all, whatever their own state. For example, with 5 groups, the first unloaded at index 3 and
     * count 4, it returns groups 3 and 4. It returns an empty list when all groups are loaded or
     * count is 0 or less.
     */
    public List<MGGroup> getNextUnloadedGroups(int count) {
        List<MGGroup> groups = new ArrayList<>();
        for (int ii = 0; ii < groupList.size(); ++ii) {
            if (groupList.get(ii).isLoaded() == false) {
                for (int jj = 0; jj < count; ++jj) {
                    if ((ii + jj) < groupList.size()) {
                        groups.add(groupList.get(ii + jj));
                    }
                }
                break;
            }
        }
        return groups;
    }

    public void setGeekBlockListener(GeekBlockListener listener) {
        geekBlockListener = listener;
    }

    /**
     * Scans from the cursor and keeps the last BLOCK_IMG_TXT match, not the first, and each
     * group's scan starts at the cursor's section index. When nothing matches, the returned index
     * has -1 parts.
     */
    private ItemIndex getNextGeekGroup() {
        ItemIndex index = new ItemIndex();
        List<MGGroup> groups = getGroups();
        for (int ii = start.groupIndex; ii < groups.size(); ++ii) {
            MGGroup group = groups.get(ii);
            List<MGSection> sections = group.getSections();
            for (int jj = start.sectionIndex; jj < sections.size(); ++jj) {
                MGSection section = sections.get(jj);
                if (section.getType().equals("BLOCK_IMG_TXT")) {
                    index.groupIndex = ii;
                    index.sectionIndex = jj;
                }
            }
        }
        return index;
    }

    private void addAllItems(JSONArray array, JSONArray items, int lineIndex) {
        for (int ii = lineIndex; ii < items.length(); ++ii) {
            array.put(items.optJSONObject(ii));
        }
    }

    /**
     * Copies unseen items from every BLOCK_IMG_TXT section at or after the cursor, moving the
     * cursor onto each matched section. After a section, lineIndex is set to that section's item
     * count, unless its isWaterfallFlow reads "0", which resets it to 0. For example, cursor
     * (0,0,0) and a matched section with 3 items returns 3 and leaves the cursor at (0,0,3); if
     * that section's array grows to 5, the next call returns only the 2 new ones.
     */
    private JSONArray collectGeekItems() {
        JSONArray array = new JSONArray();
        List<MGGroup> groups = getGroups();
        for (int ii = start.groupIndex; ii < groups.size(); ++ii) {
            MGGroup group = groups.get(ii);
            List<MGSection> sections = group.getSections();
            for (int jj = start.sectionIndex; jj < sections.size(); ++jj) {
                MGSection section = sections.get(jj);
                if (section.getType().equals("BLOCK_IMG_TXT")) {
                    JSONArray items = section.getDataObject().getItems();
                    addAllItems(array, items, Math.max(start.lineIndex, 0));
                    start.groupIndex = ii;
                    start.sectionIndex = jj;
                    if (section.section != null && "0".equals(section.section.optString("isWaterfallFlow"))) {
                        start.lineIndex = 0;
                    } else {
                        start.lineIndex = items.length();
                    }
                }
            }
        }
        return array;
    }

    public void getNextGeekItems() {
        JSONArray array = collectGeekItems();
        // When there is nothing new, the code either asks the current flow section for more, whose
        // reply arrives through MGSection.dataObjectChanged, or moves the cursor to a later block
        // section.
        if (array.length() == 0) {
            MGGroup group = getGroupByIndex(start.groupIndex);
            MGSection section = group.getSectionByIndex(start.sectionIndex);
            if (section.isFlow() && section.hasMoreData()) {
                section.getDataObject().loadMore();
            } else {
                ItemIndex index = getNextGeekGroup();
                // There is no block section from the cursor on, so the listener is told that no
                // data is available.
                if (index.groupIndex == -1 || index.sectionIndex == -1) {
                    if (null != geekBlockListener) {
                        geekBlockListener.didNotgetBlockData(-1);
                    }
                } else {
                    group = getGroupByIndex(index.groupIndex);
                    group.getSectionByIndex(index.sectionIndex);
                    // Steps past the current section and searches again to see whether another
                    // block section follows.
                    start.sectionIndex++;
                    index = getNextGeekGroup();
                    if (index.groupIndex == -1 || index.sectionIndex == -1) {
                        // Nothing was found, so the cursor stays on the current section.
                        start.sectionIndex--;
                        if (null != geekBlockListener) {
                            geekBlockListener.didNotgetBlockData(-1);
                        }
                    } else {
                        // Loads every group from the cursor's group up to the found one.
                        for (int ii = start.groupIndex; ii <= index.groupIndex; ++ii) {
                            group = getGroupByIndex(ii);
                            group.load();
                        }
                        // The new cursor has lineIndex -1, which collectGeekItems treats as 0.
                        start = index;
                    }
                }
            }
        }
        // Posted on every call, even with an empty array or after a no-data notice, and always
        // with hasMoreItems set to true.
        notifyGeekListener(array, true);
    }

    public void notifyGeekListener(final JSONArray items, final boolean hasMoreItems) {
        // Posting to the main looper runs the listener on the UI thread. The listener is read when
        // the task runs, so one cleared in between is not called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != geekBlockListener) {
                    geekBlockListener.gotBlockData(items, hasMoreItems);
                }
            }
        });
    }

    public void startGettingGeekItems() {
        start.groupIndex = 0;
        start.sectionIndex = 0;
        start.lineIndex = 0;
    }

    public MGPage(NetworkManager networkManager, String id, JSONObject initParams) {
        super(networkManager);
        this.id = id;
        pageMap.put(this.id, this);
        this.initParams = initParams;
    }

    public String getId() {
        return id;
    }

    @Override
    public void loadData() {
        // The flag is cleared in onSuccess and onFailure, so repeated loadData calls while a
        // request is pending send nothing.
        if (!isRefreshing) {
            get(String.format("display/v1/layout/pages/%s", id), null, 0);
            isRefreshing = true;
        }
    }

    protected MGOverlay overlayFromSection(JSONObject section) {
        // FLOAT_DIV with style FLOAT_DIV-02 becomes a FloatViewSection, any other FLOAT_DIV style
        // becomes a FloatUploadSection, and every other compType becomes a RedPackOverlay.
        if (section.optString("compType").equals("FLOAT_DIV")) {
            String style = section.optString("compStyle");
            if (style.equals("FLOAT_DIV-02")) {
                return new FloatViewSection(networkManager, section, this);
            } else {
                return new FloatUploadSection(section, this);
            }
        } else {
            return new RedPackOverlay(networkManager, section, this);
        }
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int what, String result) {
        // The flag is cleared before the superclass handles the reply, so a load started from
        // within that handling is not blocked.
        isRefreshing = false;
        super.onSuccess(networkManager, session, what, result);
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int what, String result) {
        isRefreshing = false;
        super.onFailure(networkManager, session, what, result);
    }

    /**
     * Rebuilds groups from body.groups, skipping groups whose androidVersion check fails and
     * groups without sections. Components with a non-zero zIndex become overlays and replace the
     * earlier list.
     */
    @Override
    public JSONObject parseResult(int code, JSONObject result) {
        // Both lists are emptied first, so a reply without body or groups leaves an empty page and
        // returns null without reaching the superclass parser.
        groupList.clear();
        overlays.clear();
        JSONObject body = result.optJSONObject("body");
        if (null == body) {
            return null;
        }
        JSONArray groups = body.optJSONArray("groups");
        if (null == groups) {
            return null;
        }
        for (int ii = 0; ii < groups.length(); ++ii) {
            JSONObject groupInfo = groups.optJSONObject(ii);
            if (AppUtil.checkVersionCode(groupInfo.optJSONObject("androidVersion"))) {
                MGGroup group = new MGGroup(networkManager, groupInfo, initParams, this);
                if (group.getSections().size() != 0) {
                    groupList.add(group);
                }
                // Components are scanned for overlays even when the group itself was dropped for
                // having no sections.
                JSONArray components = groupInfo.optJSONArray("components");
                if (null != components) {
                    for (int jj = 0; jj < components.length(); ++jj) {
                        JSONObject component = components.optJSONObject(jj);
                        int zIndex = component.optInt("zIndex", 0);
                        if (zIndex != 0) {
                            // Overlays built here get no presenter of their own; they receive one
                            // only when setPresenter runs after this parse.
                            MGOverlay overlay = overlayFromSection(component);
                            overlays.add(overlay);
                        }
                    }
                }
            }
        }
        return super.parseResult(code, result);
    }

    public void addGroup(MGGroup group) {
        groupList.add(group);
    }

    public void addOverlay(MGOverlay overlay) {
        overlay.parent = this;
        overlays.add(overlay);
    }

    public int indexOfGroup(MGGroup group) {
        return groupList.indexOf(group);
    }

    public List<MGGroup> getGroups() {
        return groupList;
    }

    public int getItemCount() {
        int itemCount = 0;
        for (MGGroup group : groupList) {
            itemCount += group.getItemCount();
        }
        return itemCount;
    }

    public MGGroup getGroupByIndex(int index) {
        return groupList.get(index);
    }

    public MGGroup getGroupById(String id) {
        for (MGGroup group : groupList) {
            if (group.getId().equals(id)) {
                return group;
            }
        }
        return null;
    }

    public MGSection getSectionById(String id) {
        for (MGGroup group : groupList) {
            MGSection section;
            // Returns the first section that any group finds with this id, searching groups in
            // order.
            if ((section = group.getSectionById(id)) != null) {
                return section;
            }
        }
        return null;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
        // This loop reaches only the groups and overlays now in the lists, not ones created by a
        // later parseResult.
        for (MGGroup group : groupList) {
            group.setPresenter(presenter);
        }
        for (MGOverlay overlay : overlays) {
            overlay.setPresenter(presenter);
        }
    }
}

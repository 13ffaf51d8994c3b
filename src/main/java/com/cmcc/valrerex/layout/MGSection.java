/*
 * Abstract base for one component section inside a group of a page. It wraps the section's JSON
 * config and a SectionObject data object, which the constructor creates through createDataObject
 * and then listens to. Each data change or failure asks the presenter to reload this section. Rows
 * are counted as the subclass's item count plus a trailing separator row when isSegmentLine is 1.
 * A per-line cache of JSON items is rebuilt from buildLineItemList whenever data is set or
 * changes.
 */
package com.cmcc.valrerex.layout;

import android.view.View;
import android.widget.PopupWindow;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.viewcount.HotCountObject;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MGSection implements BaseObjectListener {
    public static class UIItem {
        public int uiIndex;
        public Object item;
    }
    private MGGroup parent;
    protected JSONObject section;
    protected boolean exposed;
    protected JSONObject initParams;
    protected NetworkManager networkManager;
    protected SectionObject dataObject;
    protected Presenter presenter;
    protected ArrayList<List<JSONObject>> lineItems = new ArrayList<>();

    public static PopupWindow popup;

    public JSONObject getSection() {
        return section;
    }

    public MGGroup getParent() {
        return parent;
    }

    public boolean hasExposed() {
        return exposed;
    }

    public void expose() {
        exposed = true;
    }

    public MGSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        this.parent = parent;
        this.section = section;
        this.networkManager = networkManager;
        this.initParams = initParams;
        // createDataObject runs inside this constructor, before any subclass field initializers,
        // so an override cannot rely on subclass fields.
        dataObject = createDataObject();
        dataObject.setListener(this);
    }

    protected boolean hasSeparator() {
        return section != null && 1 == section.optInt("isSegmentLine");
    }

    public int getLinePadding(int lineIndex) {
        return 0;
    }

    public int getBottomPadding(int lineIndex) {
        return 0;
    }

    public int getTopPadding(int lineIndex) {
        return 0;
    }

    public int getItemViewType(int lineIndex) {
        return 0;
    }

    public int getItemLayoutType(int lineIndex) {
        return getItemType(lineIndex);
    }

    protected abstract SectionObject createDataObject();

    // one item once data is present, none otherwise
    protected int getItemCountInternal() {
        if (dataObject.getData() == null) {
            return 0;
        }
        return 1;
    }

    public int getLineCount() {
        // Lines equal rows, so when a separator exists the cache also holds a list for that last
        // line.
        return getItemCount();
    }

    public List<JSONObject> getLineItems(int lineIndex) {
        if (lineIndex < lineItems.size()) {
            return lineItems.get(lineIndex);
        }
        // Out-of-range lines get a new empty list rather than null.
        return new ArrayList<>();
    }

    protected List<JSONObject> buildLineItemList(int lineIndex) {
        return new ArrayList<>();
    }

    @Deprecated
    public int getItemCount() {
        try {
            // Returns zero rows while the parent group's checkoutIntegrity is false. Any
            // exception, including a missing parent, also yields zero.
            if (false == getParent().checkoutIntegrity()) {
                return 0;
            }
            int count = getItemCountInternal();
            // The separator row is added only when there is content. For example, one data item
            // with isSegmentLine 1 gives 2 rows, the last being the separator.
            if (count != 0) {
                if (hasSeparator()) {
                    ++count;
                }
            }
            return count;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean checkIntegrity() {
        return true;
    }

    public void generatePlaceHolder() {
        if (!separatedLoad()) {
            dataObject.generatePlaceHolder();
        }
    }

    public String getPath() {
        // Joins the ids that are present as page#group#section; with no parent, the path is just
        // the section id.
        StringBuilder builder = new StringBuilder();
        if (null != getParent()) {
            if (null != getParent().getParent()) {
                builder.append(getParent().getParent().getId());
                builder.append("#");
            }
            builder.append(parent.getId());
            builder.append("#");
        }
        builder.append(getId());
        return builder.toString();
    }

    public int getItemSpace(int lineIndex) {
        return 0;
    }

    public abstract int getItemTypeInternal(int lineIndex);

    public JSONArray getItems() {
        return null;
    }

    public boolean containsAd() {
        if (section == null) {
            return false;
        }

        return section.optInt("isContainAD") == 1;
    }

    public String getId() {
        // Sections without JSON config act as separators and report fixed id and type values.
        if (section != null) {
            return section.optString("id");
        }
        return "COMP_SEPERATOR";
    }

    public String getType() {
        if (section != null) {
            return section.optString("compType");
        }
        else {
            return "SEPERATOR";
        }
    }

    public int getItemType(int position) {
        // For a section with 2 rows and a separator, position 1 maps to the separator layout and
        // position 0 goes to the subclass.
        if (hasSeparator() && position == getItemCount() - 1) {
            return R.layout.item_seperator;
        }
        return getItemTypeInternal(position);
    }

    public void bindItem(View view, JSONObject section , int group, int position) {

    }

    public void bindItem(SimpleViewHolder vh, int position) {
        try {
            // The separator row has no data to bind. Bind errors are printed and swallowed, so
            // they do not reach the caller.
            if (hasSeparator() && position == getItemCount() - 1) {
                return;
            }
            bindData(vh.itemView, position);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void bindData(View view, int position);

    public void prepareLayoutView(View view, int viewType) {

    }

    public SectionObject getDataObject() {
        return dataObject;
    }

    public void refresh() {
        if (null != dataObject) {
            dataObject.refresh();
        }
    }

    public boolean isLoaded() {
        // An in-flight request counts as loaded, so a section that is already loading is not
        // reported as needing a load.
        return dataObject.isLoading() || dataObject.getData() != null;
    }

    public void setData(JSONObject data) {
        dataObject.setData(data);
        // The cache is rebuilt right away because line lists are derived from the data just set.
        buildLineItemCache();
    }

    protected void buildLineItemCache() {
        lineItems.clear();
        for (int ii = 0; ii < getLineCount(); ++ii) {
            lineItems.add(buildLineItemList(ii));
        }
    }

    public boolean separatedLoad() {
        return false;
    }

    @Override
    public void dataObjectChanged(BaseObject obj, int what) {
        if ((what != ViewCountObject.GET_VIEW_COUNTS || what != HotCountObject.GET_VIEW_COUNTS) && obj.getData() != null) {
            // For BLOCK_IMG_TXT sections, the new data array is forwarded to the page's geek
            // listener with the data object's hasMoreData flag. This is how items fetched through
            // loadMore by MGPage.getNextGeekItems reach that listener, and it needs both a parent
            // group and a page.
            if (getType().equals("BLOCK_IMG_TXT")) {
                JSONArray items = obj.getData().optJSONArray("data");
                getParent().getParent().notifyGeekListener(items, dataObject.hasMoreData);
            }
            buildLineItemCache();
        }
        // Called whatever the data state, so the presenter reloads even when no cache was rebuilt.
        onDataObjectChanged(what);
    }

    protected void onDataObjectChanged(int what) {
        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    @Override
    public void dataObjectFailed(BaseObject obj, int what, JSONObject result) {
        // Failures also trigger a reload, so the view is redrawn on failure just as on success.
        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public boolean isFlow() {
        if (section == null) {
            return false;
        }
        return section.optInt("isWaterfallFlow") == 1;
    }

    public boolean hasMoreData() {
        return dataObject.hasMoreData();
    }

    public String getLocationStamp() {
        MGGroup group = getParent();
        if (group == null) {
            return "000000";
        }
        MGPage page = group.getParent();
        if (page == null) {
            return "000000";
        }
        // Indexes become 1-based with three digits each; for example, the first group and fifth
        // section give 001005. A section or group not found in its parent gives 000.
        int currGroupIndex = 1 + page.indexOfGroup(group);
        int currSectionIndex = 1 + group.indexOfSection(this);
        return String.format("%03d%03d", currGroupIndex, currSectionIndex);
    }
}

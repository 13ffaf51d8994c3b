/*
 * Builds a single row holding a horizontal list of program entries, with an optional header taken
 * from the section's extraData. The entries come from the data object's "data" array; when the
 * data object has no data yet, bindData and prepareLayoutView ask the parent group to load and
 * return without filling the row. getItemCountInternal decides whether the row exists,
 * getItemTypeInternal picks its layout, and bindData or prepareLayoutView fill it.
 * buildLineItemList returns the same header slot and the same filtered entries as a flat JSON
 * list. The compStyle and extraData tests are repeated in each of these methods and must stay in
 * agreement.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.HorizontalItemAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.HorizontalPicViewAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HorizontalItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one row holding a horizontal RecyclerView. compStyle "SLIDER_IMG-07" selects the picture
 * adapter and its layout; any other style uses the item adapter.
 */
public class HorizontalViewSection extends MGSection {

    /**
     * Stores the section JSON in the field that every later method reads compStyle and extraData
     * from.
     */
    public HorizontalViewSection(NetworkManager networkManager, JSONObject section, JSONObject group, MGGroup parent) {
        super(networkManager, section, group, parent);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new HorizontalViewObject(networkManager);
    }

    @Override
    public void bindData(View holder, int groupIndex) {
        // With no data yet, this asks the parent group to load and leaves the row unfilled.
        // HorizontalViewObject.loadData does nothing itself.
        if (dataObject == null || dataObject.getData() == null) {
            getParent().load();
            return;
        }
        MGSimpleDraweeView msdBackground = (MGSimpleDraweeView) holder.findViewById(R.id.msd_horizontal_background);
        RecyclerView rcyHorizontalView = holder.findViewById(R.id.rc_horizontal_view);
        // A fresh horizontal, non-reversed layout manager is set on every bind, so entries run
        // from left to right starting at position 0.
        rcyHorizontalView.setLayoutManager(new MiguLinearLayoutManager(rcyHorizontalView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // mData feeds the adapter and includes the header; shownData keeps the source JSON of the
        // same entries in the same order, without the header, so click positions can be mapped
        // back to JSON.
        List<HorizontalItemBean> mData = new ArrayList<>();
        JSONObject extraData = section.optJSONObject("extraData");
        boolean showBackground = false;
        // A non-empty extraData adds a header entry at position 0 and turns on the background.
        // Every later position is shifted by one, and the click handlers subtract that offset.
        if (extraData != null && extraData.length() > 0) {
            HorizontalItemBean mData1 = new HorizontalItemBean();
            mData1.setExtraData(extraData);
            mData.add(mData1);
            showBackground = true;
            if (!TextUtils.isEmpty(extraData.optString("backgroundImg"))){
                msdBackground.setImageURI(extraData.optString("backgroundImg"));
            }
        }
        HorizontalItemAdapter mHorizontalViewAdapter = new HorizontalItemAdapter(holder.getContext());
        // Both adapters are built and both get click listeners, but only the one matching
        // compStyle is attached to the RecyclerView.
        final HorizontalPicViewAdapter horizontalPicViewAdapter = new HorizontalPicViewAdapter(holder.getContext(), showBackground);
        // optJSONArray gives null when "data" is missing or is not an array, and then only the
        // header, if any, is shown. For example, five entries with one lacking "pics" plus a
        // header give six items in mData and four in shownData.
        JSONArray data = dataObject.getData().optJSONArray("data");
        final JSONArray shownData = new JSONArray();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // Only entries with a non-empty name, an action object and a pics object are
                // shown. buildLineItemList applies the same test.
                if (item != null && !TextUtils.isEmpty(item.optString("name"))
                        && item.optJSONObject("action") != null
                        && item.optJSONObject("pics") != null) {
                    shownData.put(item);
                    HorizontalItemBean mData1 = new HorizontalItemBean();
                    mData1.setName(item.optString("name"));
                    mData1.setPics(item.optJSONObject("pics"));
                    // Missing text fields are stored as empty strings, never null.
                    mData1.setScore(!TextUtils.isEmpty(item.optString("score")) ? item.optString("score") : "");
                    mData1.setProgramType(!TextUtils.isEmpty(item.optString("programType")) ? item.optString("programType") : "");
                    mData1.setDuration(!TextUtils.isEmpty(item.optString("duration")) ? item.optString("duration") : "");
                    mData1.setUpdateEP(!TextUtils.isEmpty(item.optString("updateEP")) ? item.optString("updateEP") : "");
                    mData1.setTip(item.optJSONObject("tip"));
                    mData.add(mData1);
                }
            }
        }
        // optString returns an empty string for a missing compStyle, so the equals call cannot
        // fail and such a section falls to the item adapter. getItemCountInternal gives no row for
        // it anyway.
        if (section.optString("compStyle").equals("SLIDER_IMG-07")) {
            horizontalPicViewAdapter.bindData(mData, true);
            rcyHorizontalView.setAdapter(horizontalPicViewAdapter);
        } else {
            mHorizontalViewAdapter.bindData(mData, true);
            rcyHorizontalView.setAdapter(mHorizontalViewAdapter);

        }
        horizontalPicViewAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // The bound allows position == data.length(), which is the last entry when a
                // header takes position 0. A click on the header gives index -1. optJSONObject
                // returns null for that and for any index past the end, so such clicks are
                // ignored.
                if (data != null && position <= data.length()) {
                    // Worked example: with a header, adapter position 3 gives dataIndex 2, the
                    // third shown entry. Without a header the position is used unchanged.
                    int dataIndex = extraData != null && extraData.length() > 0 ? position - 1 : position;
                    // shownData, not the raw data array, is indexed, because filtered-out entries
                    // are missing from the adapter. Indexing raw data would point at the wrong
                    // entry whenever any entry was skipped.
                    JSONObject jsonObject = shownData.optJSONObject(dataIndex);
                    if (jsonObject != null) {
                        // The action object is read from the same entry that is passed to
                        // processAction, so the route and its entry always belong together.
                        JSONObject action = jsonObject.optJSONObject("action");
                        RouterUtils.setActionPics(jsonObject);
                        // The click index recorded is the adapter position, which includes the
                        // header offset, not dataIndex.
                        RouterUtils.setActionClickIndex(action, position);
                        RouterRule.getInstance().processAction(view.getContext(), action, jsonObject);
                    }
                }
            }
        });
        mHorizontalViewAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // Same bounds test and header offset as the picture adapter's listener. The two
                // listeners differ only in the adapter they are attached to.
                if (data != null && position <= data.length()) {
                    int dataIndex = extraData != null && extraData.length() > 0 ? position - 1 : position;
                    JSONObject jsonObject = shownData.optJSONObject(dataIndex);
                    if (jsonObject != null) {
                        JSONObject action = jsonObject.optJSONObject("action");
                        RouterUtils.setActionPics(jsonObject);
                        RouterUtils.setActionClickIndex(action, position);
                        RouterRule.getInstance().processAction(view.getContext(), action, jsonObject);
                    }
                }
            }
        });
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The layout choice must match the compStyle test in bindData, which picks the adapter.
        if (section.optString("compStyle").equals("SLIDER_IMG-07")) {
            // Layout for the picture style, paired with HorizontalPicViewAdapter in bindData.
            return R.layout.item_horizontal_lower_view;
        } else {
            return R.layout.item_horizontal_view;
        }
    }

    @Override
    public int getItemCountInternal() {
        // A missing compStyle reads as an empty string, so that section has no row.
        String compStyle = section.optString("compStyle");
        // Only the two slider styles produce a row; any other compStyle gives no row and is never
        // bound.
        if (compStyle.equals("SLIDER_IMG-04") || compStyle.equals("SLIDER_IMG-07")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * An empty JSONObject stands in for the header, so list indexes line up with adapter
     * positions.
     */
    @Override
    protected List<JSONObject> buildLineItemList(int position) {
        // The list is built the same way for any position passed, since the section has only one
        // row.
        List<JSONObject> list = new ArrayList<>();
        JSONObject extraData = section.optJSONObject("extraData");
        // The header test must stay the same as in bindData, or the indexes here drift from the
        // adapter's.
        if (extraData != null && extraData.length() > 0) {
            // The empty placeholder takes index 0, like the header item in mData, so the item at
            // index n here matches the adapter's position n.
            JSONObject extraDataJson = new JSONObject();
            list.add(extraDataJson);
        }
        // Uses the same name, action and pics filter as bindData, so entries after the header
        // match shownData one for one. For example, four valid entries and a header give a list of
        // five.
        JSONArray data = dataObject.getData().optJSONArray("data");
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null && !TextUtils.isEmpty(item.optString("name"))
                        && item.optJSONObject("action") != null
                        && item.optJSONObject("pics") != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Fills the row the same way as bindData, with the same header, filter, adapter choice and
     * click mapping, but does not set a layout manager on the RecyclerView.
     */
    @Override
    public void prepareLayoutView(View holder, int groupIndex) {
        // The same load request as in bindData. HorizontalViewObject.loadData does nothing, so any
        // data has to come through the parent group.
        if (dataObject == null || dataObject.getData() == null) {
            getParent().load();
            return;
        }
        MGSimpleDraweeView msdBackground = (MGSimpleDraweeView) holder.findViewById(R.id.msd_horizontal_background);
        RecyclerView rcyHorizontalView = holder.findViewById(R.id.rc_horizontal_view);
        List<HorizontalItemBean> mData = new ArrayList<>();
        JSONObject extraData = section.optJSONObject("extraData");
        boolean showBackground = false;
        // Same header test as bindData and buildLineItemList. A non-empty extraData adds the
        // header item and sets the background image when "backgroundImg" is non-empty.
        if (extraData != null && extraData.length() > 0) {
            HorizontalItemBean mData1 = new HorizontalItemBean();
            mData1.setExtraData(extraData);
            mData.add(mData1);
            showBackground = true;
            if (!TextUtils.isEmpty(extraData.optString("backgroundImg"))){
                msdBackground.setImageURI(extraData.optString("backgroundImg"));
            }
        }
        HorizontalItemAdapter mHorizontalViewAdapter = new HorizontalItemAdapter(holder.getContext());
        // showBackground reaches only the picture adapter; the item adapter is built without it.
        final HorizontalPicViewAdapter horizontalPicViewAdapter = new HorizontalPicViewAdapter(holder.getContext(), showBackground);
        JSONArray data = dataObject.getData().optJSONArray("data");
        // Holds only the entries that pass the filter, in adapter order after the header, for the
        // click handlers below.
        final JSONArray shownData = new JSONArray();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null && !TextUtils.isEmpty(item.optString("name"))
                        && item.optJSONObject("action") != null
                        && item.optJSONObject("pics") != null) {
                    shownData.put(item);
                    HorizontalItemBean mData1 = new HorizontalItemBean();
                    mData1.setName(item.optString("name"));
                    mData1.setPics(item.optJSONObject("pics"));
                    mData1.setScore(!TextUtils.isEmpty(item.optString("score")) ? item.optString("score") : "");
                    mData1.setProgramType(!TextUtils.isEmpty(item.optString("programType")) ? item.optString("programType") : "");
                    mData1.setDuration(!TextUtils.isEmpty(item.optString("duration")) ? item.optString("duration") : "");
                    mData1.setUpdateEP(!TextUtils.isEmpty(item.optString("updateEP")) ? item.optString("updateEP") : "");
                    mData1.setTip(item.optJSONObject("tip"));
                    mData.add(mData1);
                }
            }
        }
        // The adapter choice must match getItemTypeInternal, which gives the picture layout only
        // for "SLIDER_IMG-07".
        if (section.optString("compStyle").equals("SLIDER_IMG-07")) {
            horizontalPicViewAdapter.bindData(mData, true);
            rcyHorizontalView.setAdapter(horizontalPicViewAdapter);
        } else {
            mHorizontalViewAdapter.bindData(mData, true);
            rcyHorizontalView.setAdapter(mHorizontalViewAdapter);
        }
        horizontalPicViewAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // Uses the same mapping as in bindData: position minus one when the header is
                // present, and clicks that fall outside data are ignored.
                if (data != null && position <= data.length()) {
                    // With a header, position 0 maps to index -1 and optJSONObject returns null,
                    // so a click on the header does nothing.
                    int dataIndex = extraData != null && extraData.length() > 0 ? position - 1 : position;
                    JSONObject jsonObject = shownData.optJSONObject(dataIndex);
                    if (jsonObject != null) {
                        JSONObject action = jsonObject.optJSONObject("action");
                        RouterUtils.setActionPics(jsonObject);
                        // The recorded click index is the adapter position, which includes the
                        // header offset, as in bindData.
                        RouterUtils.setActionClickIndex(action, position);
                        RouterRule.getInstance().processAction(view.getContext(), action, jsonObject);
                    }
                }
            }
        });
        mHorizontalViewAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // Same mapping and bounds as the listener above. Only the listener of the adapter
                // attached to the RecyclerView can receive clicks.
                if (data != null && position <= data.length()) {
                    int dataIndex = extraData != null && extraData.length() > 0 ? position - 1 : position;
                    JSONObject jsonObject = shownData.optJSONObject(dataIndex);
                    if (jsonObject != null) {
                        JSONObject action = jsonObject.optJSONObject("action");
                        RouterUtils.setActionPics(jsonObject);
                        RouterUtils.setActionClickIndex(action, position);
                        RouterRule.getInstance().processAction(view.getContext(), action, jsonObject);
                    }
                }
            }
        });
    }
}

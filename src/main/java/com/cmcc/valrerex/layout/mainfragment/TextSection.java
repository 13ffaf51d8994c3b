/*
 * Shows a single text entry drawn at random from the "data" array of the section's loaded data,
 * and routes a tap to that entry's action. The adapter path goes through buildLineItemList, which
 * picks one entry, and then through bindItem and setItem, which render it. bindData makes its own
 * random pick instead. Until the data holds a "data" array, the item count is zero.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextSection extends MGSection {
    private List<String> proList = new ArrayList<>();

    public TextSection(NetworkManager netMgr, JSONObject section, JSONObject data, MGGroup parent) {
        super(netMgr, section, data, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new TextObject();
    }

    @Override public int getItemTypeInternal(int position) {
        return R.layout.item_text;
    }

    @Override public int getItemCountInternal() {
        if (dataObject.getData() == null){
            return 0;
        }
        if (dataObject.getData().optJSONArray("data") == null) {
            return 0;
        }
        // Once the array exists, the count comes from the section config's displayCount, not from
        // the array length. For example, displayCount 3 with 10 entries gives 3 items.
        return section.optInt("displayCount");
    }

    @Override
    public void bindData(View v, int index) {
        JSONObject extra = dataObject.getData();
        if (extra == null) {
            return;
        }
        if (extra.optJSONArray("data") == null) {
            return;
        }
        Random random=new Random();
        // A fresh index from 0 to count-1 is drawn on each bind, so rebinding the same row can
        // show a different entry.
        int position = random.nextInt(getItemCountInternal());
        final JSONObject jsonObject = extra.optJSONArray("data").optJSONObject(position);
        // An index past the array end makes optJSONObject return null, so the view is left
        // unbound.
        if (jsonObject == null) {
            return;
        }
        TextView tv = (TextView) v.findViewById(R.id.content_text);
        tv.setText(jsonObject.optString("name"));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (jsonObject != null) {
                    // On tap the item goes through setActionPics first, then its "action" object
                    // is routed together with the whole item, the same order setItem uses.
                    RouterUtils.setActionPics(jsonObject);
                    RouterRule.getInstance().processAction(v.getContext(), jsonObject.optJSONObject("action"), jsonObject);
                }
            }
        });

        // Records each bound item's contentID once. If the item has no action or params object,
        // the chained call throws and the catch swallows it, so the click handler above stays set.
        try {
            if (!proList.
                    contains(jsonObject.
                            optJSONObject("action")
                            .optJSONObject("params")
                            .optString("contentID"))){
                proList.add(jsonObject.
                        optJSONObject("action")
                        .optJSONObject("params")
                        .optString("contentID"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public void bindItem(View v, JSONObject json, int position, int lineIndex) {

        // Unlike bindData there is no random pick here: the entry already chosen by
        // buildLineItemList arrives as json.
        setItem(v,json,position);
    }

    /**
     * Sets the entry's "name" as the text and attaches a click handler that routes the entry's
     * action.
     */
    private void setItem(View v,JSONObject json,int position){
        TextView tv = (TextView) v.findViewById(R.id.content_text);
        tv.setText(json.optString("name"));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (json != null) {
                    RouterUtils.setActionPics(json);
                    RouterRule.getInstance().processAction(v.getContext(), json.optJSONObject("action"), json);
                }
            }
        });
    }

    @Override
    protected List<JSONObject> buildLineItemList(int lineIndex) {
        List<JSONObject> jsonObjectList = new ArrayList<>();
        JSONObject extra = dataObject.getData();
        if (extra == null) {
            return jsonObjectList;
        }
        if (extra.optJSONArray("data") == null) {
            return jsonObjectList;
        }
        JSONArray jsonArray=extra.optJSONArray("data");
        // The length check stops Random.nextInt(0), which would throw IllegalArgumentException. An
        // empty array therefore yields an empty line.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return jsonObjectList;
        }
        Random random=new Random();
        // The pick spans the whole array, not displayCount. For example, 5 entries give an index
        // from 0 to 4, and the line always holds exactly one item.
        int position = random.nextInt(extra.optJSONArray("data").length());
        final JSONObject jsonObject = extra.optJSONArray("data").optJSONObject(position);
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }

}

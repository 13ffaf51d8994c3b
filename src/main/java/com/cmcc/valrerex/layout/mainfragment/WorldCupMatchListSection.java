/*
 * Turns a section's data into a list of rows: createDataObject supplies the data object,
 * getProgrammes reads the "data" array from what that object holds, the row count follows the
 * array's length, and bindData puts each entry's name into its row. A tap on a row first reports
 * the click to the UEM agent. It then fills a detail-page action from the shared action holder and
 * hands it to the router.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A World Cup programme list: one line per entry of the data's "data" array, showing the
 * programme's name. A tap opens that programme's detail page (its "pID" as content id).
 */
public class WorldCupMatchListSection extends MGSection {

    public WorldCupMatchListSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new WorldCupMatchListObject(networkManager);
    }

    /**
     * Reads the array again on every call, so counting and binding follow whatever data the object
     * holds at that moment. Returns null when there is no data yet or no "data" array.
     */
    private JSONArray getProgrammes() {
        JSONObject data = dataObject.getData();
        return data == null ? null : data.optJSONArray("data");
    }

    @Override
    protected int getItemCountInternal() {
        JSONArray programmes = getProgrammes();
        // Missing data gives zero rows, so the list shows empty instead of failing.
        return programmes == null ? 0 : programmes.length();
    }

    @Override
    public int getItemTypeInternal(int lineIndex) {
        // Every row uses the same layout, so the line index is not looked at.
        return R.layout.item_worldcup_match_list;
    }

    @Override
    public void bindData(final View view, int position) {
        JSONArray programmes = getProgrammes();
        // optJSONObject gives null for an index past the end or for an entry that is not an
        // object. Binding then stops without setting text or a listener.
        final JSONObject programme = programmes == null ? null : programmes.optJSONObject(position);
        if (programme == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.title_text)).setText(programme.optString("name"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The action is looked up by type in the shared holder. Its params get the video
                // page id, this section's path as location and the entry's "pID" as content id; a
                // missing "pID" gives an empty string.
                ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                bean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                bean.params.location = getPath();
                bean.params.contentID = programme.optString("pID");
                RouterRule.getInstance().processAction(v.getContext(), bean);
            }
        });
    }
}

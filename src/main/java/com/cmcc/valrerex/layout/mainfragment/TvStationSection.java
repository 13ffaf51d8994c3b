/*
 * Shows a single live TV station card. TvStationObject fetches the playbill. bindData writes
 * body.now and body.next programme names into two text views and loads the channel image from
 * body.tvData.pic. A tap builds a JUMP_DETAIL_PAGE action aimed at the live page for that station.
 * The section has at most one line: getLineCount and checkIntegrity both depend on the loaded data
 * containing a "body" object.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvStationSection extends MGSection {



    public TvStationSection(NetworkManager netMgr, JSONObject section, JSONObject data, MGGroup parent) {
        super(netMgr, section, data, parent);
    }


    @Override
    protected SectionObject createDataObject() {
        // The section JSON is passed in so the data object can pull the station ID from extraData.
        return new TvStationObject(networkManager, section);
    }


    @Override public void bindData(View v, int index) {
        JSONObject data = dataObject.getData();
        if (data == null) {
            return;
        }
        JSONObject body = data.optJSONObject("body");
        if (body == null) {
            return;
        }
        TextView tv_program_playing = (TextView) v.findViewById(R.id.tv_program_playing);
        TextView tv_program_next = (TextView) v.findViewById(R.id.tv_program_next);
        final MGSimpleDraweeView simpleDraweeView =
                (MGSimpleDraweeView) v.findViewById(R.id.iv_channel);
        // A placeholder image and empty texts are set first, so a recycled view does not keep an
        // earlier station's programmes or logo when now, next or pic is missing.
        simpleDraweeView.setImageResource(R.drawable.placeholder_landscape);
        tv_program_playing.setText("");
        tv_program_next.setText("");
        JSONObject now = body.optJSONObject("now");
        if (now != null){
            tv_program_playing.setText(now.optString("contName"));
        }
        JSONObject next = body.optJSONObject("next");
        if (next != null){
            tv_program_next.setText(next.optString("contName"));
        }
        JSONObject tvData = body.optJSONObject("tvData");
        if (tvData != null){
            JSONObject pic = (JSONObject) tvData.opt("pic");
            if (pic != null){
                // The channel image uses the pic's lowResolutionH URL.
                simpleDraweeView.setImageURI(pic.optString("lowResolutionH"));
            }
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                // The action's params are filled with the live page ID, a location built from the
                // grandparent, parent and own IDs, the station ID, and a 1-based index, so index 0
                // is sent as 1.
                actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                actionBean.params.location = RouterUtils.getLocation(getParent().getParent()
                        .getId(), getParent().getId(), getId());
                actionBean.params.contentID = ((TvStationObject) dataObject).contentId;
                actionBean.params.index = index +1;
                RouterRule.getInstance().processAction(v.getContext(), actionBean);
            }
        });
    }

    @Override public int getItemTypeInternal(int position) {
        return R.layout.item_tv_station;
    }
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_tv_station;
    }

    @Override
    public int getItemLayoutType(int position) {
        return super.getItemLayoutType(position);
    }

    @Override public void bindItem(View v, JSONObject json, int position, int lineIndex) {
        // The card is bound by lineIndex rather than position.
        bindData(v, lineIndex);
    }

    @Override
    protected List<JSONObject> buildLineItemList(int line) {
        ArrayList<JSONObject> items = new ArrayList<>();
        JSONObject data = dataObject.getData();
        try {
            // getJSONObject throws JSONException when "body" is missing; the catch handles it and
            // the list is returned empty.
            JSONObject body = data.getJSONObject("body");
            if (body != null){
                items.add(body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    @Override public boolean separatedLoad() {
        return true;
    }

    @Override
    public int getLineCount() {
        // Returns 0 until the loaded data contains a "body" object, then exactly 1.
        JSONObject data = dataObject.getData();
        if (data == null) {
            return 0;
        }
        JSONObject body = data.optJSONObject("body");
        if (body == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public boolean checkIntegrity() {
        // Uses the same condition as getLineCount: the data is complete only once a "body" object
        // is present.
        JSONObject data = dataObject.getData();
        if (data == null) {
            return false;
        }
        data = data.optJSONObject("body");
        if (data == null) {
            return false;
        }
        return true;
    }
}

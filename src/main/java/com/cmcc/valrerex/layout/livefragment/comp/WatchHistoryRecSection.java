/*
 * Shows live play history from a WatchHistoryRecObject as one unit holding every entry of
 * body.PHList. Each entry shows an image and its contName, and a tap opens the live detail page
 * for that entry's contId. A successful load and a failed load both make the presenter reload the
 * parent group before the base handling runs. checkIntegrity and getItemCountInternal both depend
 * on PHList being present and non-empty. buildLineItemList also attaches to each entry a
 * JUMP_DETAIL_PAGE action carrying the same fields the tap handler sets.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchHistoryRecSection extends MGSection {
    public WatchHistoryRecSection(NetworkManager networkManager, JSONObject section, JSONObject context, MGGroup parent) {
        super(networkManager, section, context, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new WatchHistoryRecObject(networkManager, section);
    }

    @Override
    public boolean checkIntegrity() {
        // Returns true only for a non-empty body.PHList. Null data, a missing body, or a missing
        // or empty PHList all give false.
        JSONObject data = dataObject.getData();
        if (data != null) {
            JSONObject body = data.optJSONObject("body");
            if (body != null) {
                JSONArray phList = body.optJSONArray("PHList");
                if (phList != null && phList.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDataObjectChanged(int message) {
        // The group reload comes before the base handling and is skipped when no presenter is
        // attached.
        if (presenter != null) {
            presenter.reloadGroup(getParent());
        }
        super.onDataObjectChanged(message);

    }

    @Override
    public void dataObjectFailed(BaseObject object, int message, JSONObject errorObj) {
        // A failed load also reloads the parent group, so the group is rebuilt whether or not any
        // history arrived.
        if (presenter != null) {
            presenter.reloadGroup(getParent());
        }
        super.dataObjectFailed(object, message, errorObj);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return 0;
    }

    @Override
    public int getItemSpace(int position) {
        // Sets a 2dp gap between items, converted to pixels.
        return UiUtil.dp2px(2);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_popular_channel;
    }

    @Override
    public int getItemLayoutType(int position) {
        return R.layout.item_category_container;
    }

    private void setItem(View viewContainer, final JSONObject item, final int position) {
        if (item != null) {
            // The image is chosen from the history entry itself, not from a nested "pics" object
            // as in PopularChannelSection.
            String url = ImageUtil.selectImage(item, false);
            MGSimpleDraweeView draweeView = (MGSimpleDraweeView) viewContainer.findViewById(R.id.popular_icon);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(viewContainer.getResources()).setPlaceholderImage(R.drawable.placeholder_landscape).build();
            MGSimpleDraweeView simpleDraweeView = (MGSimpleDraweeView)viewContainer.findViewById(R.id.popular_icon);
            simpleDraweeView.setImageURI(url);

            TextView titleTv = (TextView) viewContainer.findViewById(R.id.popular_discript);
            titleTv.setText(item.optString("contName"));
        }

        // Tapping fills the ActionHolder template for JUMP_DETAIL_PAGE with the live page id and
        // the entry's contId. The index is position + 1, so the first entry reports 1.
        viewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                actionBean.params.contentID = item.optString("contId");
                actionBean.params.location = getPath();
                actionBean.params.index = position + 1;
                RouterRule.getInstance().processAction(v.getContext(), actionBean);
            }
        });
    }

    @Override
    public void bindData(View viewContainer, int line) {

    }

    @Override
    public void bindItem(View itemView, JSONObject data, int position, int line) {
        setItem(itemView, data, position);
    }

    @Override
    protected int getItemCountInternal() {
        // Reports 1 for a non-empty PHList and 0 otherwise, because buildLineItemList puts every
        // history entry into that single unit.
        JSONObject root = dataObject.getData();
        if (root != null) {
            JSONObject body = root.optJSONObject("body");
            if (body != null) {
                JSONArray PHList = body.optJSONArray("PHList");
                if (PHList != null && PHList.length() > 0) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    protected List<JSONObject> buildLineItemList(int line) {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONObject root = dataObject.getData();
        try {
            JSONObject body = root.getJSONObject("body");
            JSONArray PHList = body.getJSONArray("PHList");
            if (PHList != null) {
                int length = PHList.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = PHList.optJSONObject(i);
                    // Each entry gets a JUMP_DETAIL_PAGE action with the same fields the tap
                    // handler sets, and its index is i + 1, so the third entry gets 3. The action
                    // is written into the entry itself, so the data object's JSON keeps it and
                    // putOpt replaces it on a rebuild.
                    JSONObject actionObject = new JSONObject();
                    actionObject.putOpt("type", "JUMP_DETAIL_PAGE");
                    JSONObject paramsObject = new JSONObject();
                    paramsObject.putOpt("pageID",VariableConstant.getInstance().getLivePageId());
                    paramsObject.putOpt("contentID",item.optString("contId"));
                    paramsObject.putOpt("location",getPath());
                    paramsObject.putOpt("index",i + 1);
                    actionObject.putOpt("params", paramsObject);
                    item.putOpt("action", actionObject);
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}

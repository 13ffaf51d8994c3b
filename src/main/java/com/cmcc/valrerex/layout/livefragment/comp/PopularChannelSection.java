/*
 * Shows one row of popular channels taken from the parent group's data, not from its own data
 * object. The row's items are the data array of the second entry in body.components. Its
 * PopularChannelObject makes no request and only signals a change, which onDataObjectChanged turns
 * into a reload of the parent group. Each item shows an image with a landscape placeholder and a
 * name, and a tap hands the item's own action object to the router.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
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

public class PopularChannelSection extends MGSection {
    public PopularChannelSection(NetworkManager networkManager, JSONObject section, JSONObject context, MGGroup parent) {
        super(networkManager, section, context, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        // This data object only signals a change, and the rows never read its data.
        return new PopularChannelObject(networkManager, section);
    }

    @Override
    protected void onDataObjectChanged(int message) {
        // Does not call super, so the base reaction to a change is replaced by a reload of the
        // parent group.
        presenter.reloadGroup(getParent());
    }

    @Override
    public int getItemSpace(int position) {
        // Sets a 2dp gap between items, converted to pixels.
        return UiUtil.dp2px(2);
    }

    @Override
    public int getItemViewType(int i) {
        return R.layout.item_popular_channel;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutType(int position) {
        return R.layout.item_category_container;
    }

    private void setItem(View viewContainer, JSONObject item, final int position) {
        if (item != null) {
            String url = ImageUtil.selectImage(item.optJSONObject("pics"), false);
            MGSimpleDraweeView draweeView = (MGSimpleDraweeView) viewContainer.findViewById(R.id.popular_icon);
            // A new Fresco hierarchy is built on every bind so that the landscape placeholder
            // shows until the image at url loads.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(viewContainer.getResources()).setPlaceholderImage(R.drawable.placeholder_landscape).build();
            draweeView.setHierarchy(hierarchy);
            draweeView.setImageURI(url);

            TextView titleTv = (TextView) viewContainer.findViewById(R.id.popular_discript);
            titleTv.setText(item.optString("name"));

        }
        // The listener is set even for a null item. In that case onClick finds no action and only
        // reports the tap to UEMAgent, and an item without an "action" object behaves the same
        // way.
        viewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                JSONObject action = item != null ? item.optJSONObject("action") : null;
                if (action != null) {
                    // The item itself is passed to RouterUtils.setActionPics and then, together
                    // with its action, to processAction.
                    RouterUtils.setActionPics(item);
                    RouterRule.getInstance().processAction(v.getContext(), action, item);
                }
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
    protected List<JSONObject> buildLineItemList(int line) {
        // Ignores line, so every call returns all entries of the data array in the second element
        // of body.components of the parent group's data. With components [A, B], B.data is used. A
        // missing body, components or data key throws JSONException, which is logged, leaving the
        // list empty.
        JSONObject jsonObject = getParent().getDataObject().getData();
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            JSONObject body = jsonObject.getJSONObject("body");
            JSONObject components = body.getJSONArray("components").optJSONObject(1);
            JSONArray data = components.getJSONArray("data");
            if (data != null) {
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    list.add(data.optJSONObject(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public int getLineCount() {
        // Gives at most one line, and that line holds every popular channel. Any exception while
        // walking body.components[1].data is logged and yields 0, including the
        // NullPointerException from a components array shorter than two entries.
        int count = 0;
        JSONObject root = getParent().getDataObject().getData();
        if (root == null) {
            return 0;
        }
        try {
            JSONObject body = root.getJSONObject("body");
            JSONObject components = body.getJSONArray("components").optJSONObject(1);
            JSONArray data = components.getJSONArray("data");
            if (data != null && data.length() > 0) {
                count = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}

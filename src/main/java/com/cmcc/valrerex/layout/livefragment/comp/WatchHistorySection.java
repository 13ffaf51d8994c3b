/*
 * Shows live play history from a WatchHistoryObject as a single line of fixed-width image tiles,
 * one per entry in body.PHList. Tapping a tile opens the live detail page for its contId. A
 * successful load and a failed load both reload the parent group through the presenter before the
 * base handling runs. checkIntegrity and getLineCount both require a non-empty PHList, so the
 * section has zero lines without one and otherwise one line holding every entry.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchHistorySection extends MGSection {
    public WatchHistorySection(NetworkManager networkManager, JSONObject section, JSONObject context, MGGroup parent) {
        super(networkManager, section, context, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new WatchHistoryObject(networkManager, section);
    }

    @Override
    public boolean checkIntegrity() {
        // Returns true only when body.PHList exists and is non-empty. Null data or a missing body
        // also give false.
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
        // Reloads the parent group first, then runs the base handling, and skips the reload when
        // no presenter is attached.
        if (presenter != null) {
            presenter.reloadGroup(getParent());
        }
        super.onDataObjectChanged(message);

    }

    @Override
    public void dataObjectFailed(BaseObject object, int message, JSONObject errorObj) {
        // A failed load also triggers the group reload, so the group is rebuilt even when no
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
        return UiUtil.dp2px(2);
    }

    @Override
    public int getItemViewType(int position) {
        // Each tile uses item_watch_history, and the enclosing layout from getItemLayoutType is
        // item_category_container, as in the other history section.
        return R.layout.item_watch_history;
    }

    @Override
    public int getItemLayoutType(int position) {
        return R.layout.item_category_container;
    }

    private void setItem(View viewContainer, final JSONObject item, final int position) {
        // A view that has no layout params yet gets a MATCH_PARENT pair, and only its width is
        // then replaced, so its height stays MATCH_PARENT. Existing params keep their own height.
        ViewGroup.LayoutParams params = viewContainer.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Each tile is fixed at 100dp wide, converted using the view's context, whatever width its
        // layout set before.
        params.width = DeviceUtil.dip2px(viewContainer.getContext(), 100);
        viewContainer.setLayoutParams(params);

        if (item != null) {
            // The image is chosen from the entry itself, and no title is set for these tiles.
            String url = ImageUtil.selectImage(item, false);
            MGSimpleDraweeView simpleDraweeView = (MGSimpleDraweeView)viewContainer.findViewById(R.id.history_icon);
            simpleDraweeView.setImageURI(url);
        }

        // Tapping opens the live detail page for the entry's contId with a 1-based index, so
        // position 4 reports index 5.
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
    public int getLineCount() {
        // Returns 0 or 1, and the single line holds every PHList entry.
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
                    list.add(PHList.optJSONObject(i));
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

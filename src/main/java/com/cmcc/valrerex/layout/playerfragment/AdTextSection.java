/*
 * Shows a one-row text banner built from the "extraData" JSON string held in the section data. The
 * banner has a title, an optional title color and a tap that hands a Gson-parsed ActionBean to
 * RouterRule. There are two binding paths. bindData parses extraData itself on each call.
 * buildLineItemList parses it into a list of at most one item, which bindItem then binds with the
 * same rules. The data object's loadData is empty, so nothing is fetched for this section.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//动态文本 广告位
public class AdTextSection extends MGSection {

    public AdTextSection(NetworkManager pNetworkManager, JSONObject pData,
                         JSONObject pExtraData, MGGroup pParent) {
        super(pNetworkManager, pData, pExtraData, pParent);
        // Keeps the raw section JSON; both binding paths parse its "extraData" string.
        section = pData;
    }

    @Override
    protected SectionObject createDataObject() {
        return new AdTextObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // One row using the ad text layout.
        return R.layout.item_ad_text;
    }

    @Override
    public int getItemCountInternal() {
        return 1;
    }

    @Override
    public void bindData(final View pView, int position) {
        final View view = pView;
        JSONObject mAdTextBean = null;
        try {
            // Parsed again on each bind. A missing or malformed string leaves mAdTextBean null,
            // and the row keeps whatever the view already showed.
            mAdTextBean = new JSONObject(section.optString("extraData"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final TextView tvTitle = view.findViewById(R.id.title_txt_ad);

        if (mAdTextBean != null) {
            String title = mAdTextBean.optString("title");
            String titleColor = mAdTextBean.optString("defaultTextColor");
            String bgColor = mAdTextBean.optString("backgroundColor");
            String actionString = mAdTextBean.optString("action");
            Gson gson = new Gson();
            // Gson yields null for an empty action string. In that case any earlier click listener
            // is cleared and the method returns.
            final ActionBean actionBean = gson.fromJson(actionString, ActionBean.class);

            if (!TextUtils.isEmpty(titleColor) && tvTitle != null) {
                try {
                    // An unparseable color string throws IllegalArgumentException, which is caught
                    // so the text keeps its current color.
                    tvTitle.setTextColor(Color.parseColor(titleColor));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(title) && tvTitle != null) {
                // An empty title leaves the previous text in place rather than clearing it.
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(bgColor)) {
            }

            if (actionBean == null) {
                if (tvTitle != null) {
                    tvTitle.setOnClickListener(null);
                }
                return;
            }
            if (tvTitle != null) {
                // A tap logs through UEMAgent, then hands the parsed action to RouterRule with the
                // tapped view's context.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        RouterRule.getInstance().processAction(v.getContext(), actionBean);
                    }
                });
            }
        }


    }

    @Override
    protected List<JSONObject> buildLineItemList(int pLineIndex) {
        JSONObject mAdTextBean = null;
        try {
            // Yields a list of at most one item, the parsed extraData. On a parse failure the list
            // is empty, so bindItem has nothing to bind.
            mAdTextBean = new JSONObject(section.optString("extraData"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<JSONObject> arrayList = new ArrayList<>();

        if (mAdTextBean != null) {
            arrayList.add(mAdTextBean);
        }
        return arrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // Reports the same type value that getItemType gives for the position.
        return getItemType(position);
    }

    @Override
    public void bindItem(View pView, JSONObject item, int pPosition, int pGlobalId) {
        final View view = pView;
        JSONObject mAdTextBean = item;
        // Unlike bindData, this path does not null-check tvTitle, so the layout must contain
        // title_txt_ad.
        final TextView tvTitle = view.findViewById(R.id.title_txt_ad);


        if (mAdTextBean != null) {
            String title = mAdTextBean.optString("title");
            String titleColor = mAdTextBean.optString("defaultTextColor");
            String bgColor = mAdTextBean.optString("backgroundColor");
            String actionString = mAdTextBean.optString("action");
            Gson gson = new Gson();
            final ActionBean actionBean = gson.fromJson(actionString, ActionBean.class);

            if (!TextUtils.isEmpty(titleColor)) {
                try {
                    tvTitle.setTextColor(Color.parseColor(titleColor));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(bgColor)) {
            }

            // Same rule as in bindData: with no action, the listener is cleared so a tap does
            // nothing.
            if (actionBean == null) {
                tvTitle.setOnClickListener(null);
                return;
            }
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterRule.getInstance().processAction(v.getContext(), actionBean);
                }
            });
        }
    }
}

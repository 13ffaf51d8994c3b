/*
 * Draws one local-recommendations row: an icon from the section's extraData that routes its action
 * when tapped, above a vertical RecyclerView that lists the "data" array of the section's data
 * object through LocalRSAdapter. bindData and prepareLayoutView run the same binding steps on an
 * inflated item view, and only bindData also installs a fresh layout manager. The row exists only
 * when the section JSON carries extraData, because getItemCountInternal reports 0 items otherwise.
 * buildLineItemList flattens the same "data" array into one JSONObject per entry.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.LocalRSAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalRecommendationsSection extends MGSection {

    public LocalRecommendationsSection(NetworkManager networkManager, JSONObject data, JSONObject extra, MGGroup parent) {
        super(networkManager, data, extra, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        // The section's data comes from a LocalRecommendationsObject built on the same
        // NetworkManager, and bindData reads it through dataObject.getData().
        return new LocalRecommendationsObject(networkManager);
    }

    @Override
    public void bindData(View view, int index) {
        // Each bind uses the item layout's ids rcyView and img_icon, so the layout returned by
        // getItemTypeInternal must contain both views.
        RecyclerView rcyView = (RecyclerView) view.findViewById(R.id.rcyView);
        MGSimpleDraweeView image = (MGSimpleDraweeView) view.findViewById(R.id.img_icon);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the nested list take the height of its rows inside the outer page
        // instead of a fixed viewport.
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcyView.setLayoutManager(linearLayoutManager);
        // The view can be bound more than once, so the spacing decoration is added only on the
        // first bind; otherwise every bind would stack another bottom gap.
        if (rcyView.getItemDecorationCount() == 0) {
            // The 40 goes through px2dip: at density 2.0 that is 40 / 2 + 0.5 = 20.5, cast to 20,
            // which the decoration then uses as its bottom offset.
            rcyView.addItemDecoration(new SpaceItemDecoration(px2dip(view.getContext(), 40)));
        }
        JSONObject extData = section.optJSONObject("extraData");
        if (extData == null) {
            // Without extraData nothing below runs, so the icon, click listener and adapter keep
            // whatever an earlier bind set.
            return;
        }
        final JSONObject action = extData.optJSONObject("action");
        String icon = extData.optString("icon");
        // An empty or missing icon leaves the image view's current picture untouched.
        if (!TextUtils.isEmpty(icon)) {
            image.setImageURI(icon);
        }

        if (action != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterRule.getInstance().processAction(v.getContext(), action);
                }
            });
        } else {
            // The listener is cleared when there is no action, so a reused view cannot keep
            // routing a previous section's action.
            image.setOnClickListener(null);
        }

        JSONObject data = dataObject.getData();
        if (data == null) {
            return;
        }
        JSONArray arr = data.optJSONArray("data");
        if (arr == null) {
            return;
        }
        // A new adapter is created on every bind that reaches this point, replacing the list
        // contents with the current "data" array.
        rcyView.setAdapter(new LocalRSAdapter(view.getContext(), arr));
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every position uses the same item layout, so this section only ever inflates one kind of
        // view.
        return R.layout.item_local_recommendations;
    }

    @Override
    protected int getItemCountInternal() {
        // A section without extraData reports no items, so no row is inflated for it; with
        // extraData the base class decides the count.
        JSONObject extdata = section.optJSONObject("extraData");
        if (extdata == null) {
            return 0;
        }
        return super.getItemCountInternal();
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by screen density and rounds half up by adding 0.5 before the int cast: 40 at
        // density 3.0 gives 13.33 + 0.5 = 13.83, cast to 13.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Item decoration that puts a fixed gap below each list row except the last, so the list ends
     * flush with its container.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int Space) {
            this.mSpace = Space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = mSpace;
            // With 3 adapter items, positions 0 and 1 get mSpace below them and position 2 gets 0.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Same steps as bindData except that no layout manager is created here, so the RecyclerView
     * keeps whichever one it already has.
     */
    @Override
    public void prepareLayoutView(View view, int index) {
        RecyclerView rcyView = (RecyclerView) view.findViewById(R.id.rcyView);
        MGSimpleDraweeView image = (MGSimpleDraweeView) view.findViewById(R.id.img_icon);
        if (rcyView.getItemDecorationCount() == 0) {
            rcyView.addItemDecoration(new SpaceItemDecoration(px2dip(view.getContext(), 40)));
        }
        JSONObject extData = section.optJSONObject("extraData");
        if (extData == null) {
            return;
        }
        final JSONObject action = extData.optJSONObject("action");
        String icon = extData.optString("icon");
        if (!TextUtils.isEmpty(icon)) {
            image.setImageURI(icon);
        }

        if (action != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterRule.getInstance().processAction(v.getContext(), action);
                }
            });
        } else {
            image.setOnClickListener(null);
        }

        JSONObject data = dataObject.getData();
        if (data == null) {
            return;
        }
        JSONArray arr = data.optJSONArray("data");
        if (arr == null) {
            return;
        }
        rcyView.setAdapter(new LocalRSAdapter(view.getContext(), arr));
    }

    @Override
    public int getItemLayoutType(int position) {
        return super.getItemLayoutType(position);
    }

    @Override
    protected List<JSONObject> buildLineItemList(int index) {
        // The list is created before the try, so a failure while reading still returns an empty
        // list instead of null.
        List<JSONObject> lineItemList = new ArrayList<>();
        JSONObject data = dataObject.getData();

        JSONArray jsonArray = null;
        try {
            // If getData() returns null this call throws inside the try, and the catch below turns
            // it into an empty result.
            jsonArray = data.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                    // optJSONObject yields null for entries that are not objects, so the list can
                    // hold null elements at those positions.
                    lineItemList.add(jsonArray.optJSONObject(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lineItemList;
    }
}

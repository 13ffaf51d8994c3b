/*
 * Builds the home navigation bar: one horizontal row of icon-and-label cells, filtered by
 * province, shown only for the NAV_BAR-01/02/03 component styles. bindData rebuilds the whole row
 * and works out each cell's width and margins, while the bindItem path sizes one cell through
 * setItem. A cell shows a red ring while its name is in the tip-message list and has not been
 * clicked yet; a click records that in shared preferences under KEY_PRE plus the name. A click on
 * a cell with an action routes it, clears the ring and reports the click through setAmber.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorySection extends MGSection {

    public static final String KEY_VALUE_TIME = "key_value_time";
    /**
     * Prefix for the per-name preference key that records whether a cell's ring has been cleared,
     * e.g. "key_value_" plus the cell name.
     */
    public static final String KEY_PRE = "key_value_";
    /**
     * Names that may carry a red ring. Empty when there is no tip-message text, so no cell shows a
     * ring.
     */
    private String[] itemsName;
    /**
     * Assigned in bindData and setItem before showRing or clickRing runs; both of those read it
     * without a null check.
     */
    private SharedPreferencesHelper mSharedPreferencesHelper;

    public CategorySection(NetworkManager networkManager, JSONObject section, JSONObject layout, final MGGroup parentGroup) {
        super(networkManager, section, layout, parentGroup);
        itemsName = new String[]{};
        if (!TextUtils.isEmpty(VariableConstant.getInstance().getTipMessageContainer())) {
            // The text is split on the full-width comma, so a value made of two names joined by
            // that comma gives a two-element array.
            itemsName = VariableConstant.getInstance().getTipMessageContainer().split("，");
        }
    }

    @Override
    protected SectionObject createDataObject() {
        return new CategoryObject(networkManager);
    }

    @Override
    public int getItemCountInternal() {
        String compStyle = section.optString("compStyle");
        // Any other style returns 0 rows, which hides the section while its data object still
        // exists.
        if(TextUtils.equals(compStyle,"NAV_BAR-01")
                || TextUtils.equals(compStyle,"NAV_BAR-02")
                || TextUtils.equals(compStyle,"NAV_BAR-03")) {
            return super.getItemCountInternal();
        }
        return 0;
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every row uses the same container layout; bindData fills it with one inflated cell per
        // filtered item.
        return R.layout.item_category_container;
    }

    /**
     * 过滤数据，只显示限定的数据
     */
    private JSONArray filterData(JSONArray dataArray) {
        // A missing "data" array yields null, and bindData then leaves the container empty.
        if (dataArray == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            // Keeps only the entries that the province check accepts, in their original order;
            // getLineItems applies the same test.
            if (ProvinceSerivce.newInstance().checkProvenceCode(object)) {
                array.put(object);
            }
        }
        return array;
    }

    @Override
    public void bindData(View view, int index) {
        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        // Clearing first keeps a recycled container from stacking a second set of cells on the
        // first.
        container.removeAllViews();

        if (dataObject.getData() == null) {
            return;
        }

        JSONArray dataArray = dataObject.getData().optJSONArray("data");

        JSONArray array = filterData(dataArray);

        if (array == null) {
            return;
        }

        // These 2.5dp of horizontal padding are subtracted again in the width formula below, so
        // five cells fit the screen width.
        container.setPadding(DeviceUtil.dip2px(view.getContext(), 2.5f), 0, DeviceUtil.dip2px(view.getContext(), 2.5f), 0);

        // itemCount is not read later; the loop bound is array.length().
        int itemCount = array.length();
        for (int i = 0; i < array.length(); i++) {
            View item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_category, container, false);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            int padding = DeviceUtil.dip2px(view.getContext(), 8f);
            // Integer division: if dip2px returns 24 for 8dp, each side margin is 6px, while the
            // top and bottom margins stay at 24px.
            params.rightMargin = padding / 4;
            params.leftMargin = padding / 4;
            params.bottomMargin = padding;
            params.topMargin = padding;
            // Each cell gets a fifth of the screen after five pairs of side margins and the
            // container padding. With a 1080px screen, 6px margins and 8px of padding per side:
            // (1080 - 60 - 16) / 5 = 200px.
            params.width = (int) ((DeviceUtil.getScreenWidth() - (params.rightMargin + params.leftMargin) * 5.0f
                    - DeviceUtil.dip2px(view.getContext(), 2.5f) * 2) / 5.0f);
            item.setLayoutParams(params);
            container.addView(item);

            final JSONObject object = array.optJSONObject(i);
            if (object.optJSONObject("pics") != null) {
                String url = ImageUtil.selectImage(object.optJSONObject("pics"), false);
                MGSimpleDraweeView imageView = (MGSimpleDraweeView) item.findViewById(R.id.category_icon);
                imageView.setImageURI(url);
            }

            // Set before showRing below, which reads this helper.
            mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(container.getContext());
            TextView textView = (TextView) item.findViewById(R.id.category_text);
            textView.setText(object.optString("name"));
            final View viewRing = item.findViewById(R.id.ring_red_view);
            showRing(viewRing, object.optString("name"));

            final JSONObject action = object.optJSONObject("action");
            // The click index is stamped on the action when the cell is bound, not when it is
            // clicked.
            RouterUtils.setActionClickIndex(action, i);
            final int cellIndex = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to UEMAgent even when the cell has no action. Routing,
                    // ring clearing and tracking happen only when there is one.
                    UEMAgent.onClick(v);
                    if (action != null) {
                        RouterUtils.setActionPics(object);
                        RouterRule.getInstance().processAction(view.getContext(), action, object);
                        clickRing(viewRing, object.optString("name"));
                        // cellIndex is the cell position in the filtered array.
                        setAmber(view, action, cellIndex);
                    }
                }
            });
        }
    }

    /**
     * Sizes and fills one cell on the bindItem path. The width is a fifth of the screen minus the
     * 2.5dp padding on each side, with no margins subtracted, unlike bindData.
     */
    private void setItem(final View item, final JSONObject object, int index) {
        int itemCount = getLineItems(0).size();
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        if (layoutParams == null) {
            // A freshly inflated view may have no params yet, so MATCH_PARENT params are created
            // before the width is overridden.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int padding = DeviceUtil.dip2px(item.getContext(), 8);
        layoutParams.width = (int) ((DeviceUtil.getScreenWidth() - DeviceUtil.dip2px(item.getContext(), 2.5f) * 2) / 5.0f);
        item.setLayoutParams(layoutParams);

        if (object.optJSONObject("pics") != null) {
            String url = ImageUtil.selectImage(object.optJSONObject("pics"), false);
            MGSimpleDraweeView imageView = (MGSimpleDraweeView) item.findViewById(R.id.category_icon);
            imageView.setImageURI(url);
        }
        mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(item.getContext());
        TextView textView = (TextView) item.findViewById(R.id.category_text);
        textView.setText(object.optString("name"));
        final View viewRing = item.findViewById(R.id.ring_red_view);
        showRing(viewRing, object.optString("name"));

        final JSONObject action = object.optJSONObject("action");
        // index is the position bindItem received. It goes both onto the action and into the
        // tracking call.
        RouterUtils.setActionClickIndex(action, index);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (action != null) {
                    RouterUtils.setActionPics(object);
                    RouterRule.getInstance().processAction(item.getContext(), action, object);
                    clickRing(viewRing, object.optString("name"));
                    setAmber(item, action, index);
                }
            }
        });
    }

    /**
     * Marks the ring as cleared only for names in itemsName, by storing false. showRing then hides
     * it. A name outside the list stores nothing.
     */
    private void clickRing(View ringView, String name) {
        for (int i = 0; i < itemsName.length; i++) {
            if (TextUtils.equals(itemsName[i], name)) {
                mSharedPreferencesHelper.setValue(KEY_PRE + name, Boolean.valueOf(false));
                break;
            }
        }
        showRing(ringView, name);
    }

    private void showRing(View ringView, String name) {
        // A missing key defaults to true, meaning not yet clicked, so a listed name shows its ring
        // until its first click.
        boolean isClicked = mSharedPreferencesHelper.getBoolean(KEY_PRE + name, true);
        // The ring is hidden first and shown again only for a listed, unclicked name. With
        // itemsName ["A","B"], a fresh "A" shows it, "A" after a click does not, and "C" never
        // does.
        ringView.setVisibility(View.GONE);
        for (int i = 0; i < itemsName.length; i++) {
            if (TextUtils.equals(itemsName[i], name) && isClicked) {
                ringView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public void bindItem(View view, JSONObject item, int row, int index) {
        setItem(view, item, index);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_category;
    }

    @Override
    public int getItemLayoutType(int position) {
        return R.layout.item_category_container;
    }

    @Override
    public List<JSONObject> getLineItems(int line) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONArray dataArray = dataObject.getData().optJSONArray("data");
        if (dataArray == null) {
            return items;
        }
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (ProvinceSerivce.newInstance().checkProvenceCode(object)) {
                items.add(object);
            }
        }
        return items;
    }

    /**
     * 统计
     */
    private void setAmber(View view, final JSONObject action, int index) {
        // Reports the click with the fixed codes "2" and "0", the market id from the action, the
        // section path and id, the tag HOME_NAV_BAR and the cell index. Exceptions are caught
        // here, so a tracking failure does not escape the click handler.
        try {
            Amber.getInstance().userClick(view.getContext(),"2", "0",
                    Amber.getInstance().getMaketId2(action), getPath(), getId(), "HOME_NAV_BAR", index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

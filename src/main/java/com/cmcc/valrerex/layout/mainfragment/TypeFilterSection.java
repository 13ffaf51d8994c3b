/*
 * Renders a collapsible filter row of year, type and area chips, built from the lists in the
 * section's extraData, and keeps the chosen value for each dimension in the shared selected array.
 * Picking a chip writes its label into that array, restyles the panel, passes the whole array to
 * the linked ChannelSection and then refreshes it. setInitParams fills the array from incoming
 * JSON and forwards it the same way. The expand button flips expanded and asks the presenter to
 * reload the section, so bindData redraws the row with the new height and summary.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class TypeFilterSection extends MGSection {
    private String selectedYear = "全部";
    private String selectedType = "全部";
    private String selectedArea = "全部";
    private String selectedFee = "全部";
    private String selectedPop = "全部";
    /**
     * Current choice for each dimension, indexed by TYPE, AREA and YEAR (0 to 2). Slots 3 and 4
     * are never written here, yet the summary loop in bindData still displays them.
     */
    private String[] selected = new String[]{"全部","全部","全部","全部","全部"};
    /**
     * Starts expanded, and setInitParams sets it back to expanded each time it runs.
     */
    private boolean expanded = true;
    private static int NormalColor = 0xFF606060;
    private static int SelectedColor = 0xFF52A4DD;

    /**
     * These are slots in selected, not display order: type is slot 0, area slot 1 and year slot 2.
     */
    public static int YEAR = 2;
    public static int TYPE = 0;
    public static int AREA = 1;

    public TypeFilterSection(NetworkManager networkManager, JSONObject data, JSONObject section, MGGroup MGGroup) {
        super(networkManager, data, section, MGGroup);
    }

    public void setInitParams(JSONObject initJson){
        expanded = true;
        // optString yields "" for an absent key, so a missing or empty value keeps the current
        // choice. For example, {"mediaType":"X"} makes selected start with X and leaves the other
        // slots unchanged.
        String mediaYear = initJson.optString("mediaYear");
        if (mediaYear.length() != 0){
            selected[YEAR] = mediaYear;
        }
        String mediaType = initJson.optString("mediaType");
        if (mediaType.length() != 0){
            selected[TYPE] = mediaType;
        }
        String mediaArea = initJson.optString("mediaArea");
        if (mediaArea.length() != 0){
            selected[AREA] = mediaArea;
        }
        // Forwards the filled array so the channel section's next load uses it. Without a
        // configured action, nothing is forwarded.
        MGSection channelSection = getLinkedSection();
        if (channelSection != null){
            ((ChannelSection)channelSection).setParams(selected);
        }
    }

    @Override
    protected SectionObject createDataObject() {
        return new TypeFilterObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_type_filter;
    }

    @Override
    public void bindData(View view, int position) {
        // A missing or empty list hides that dimension's whole panel rather than leaving an empty
        // row.
        JSONObject extraData = section.optJSONObject("extraData");
        JSONArray yearList = extraData.optJSONArray("mediaYear");
        JSONArray typeList = extraData.optJSONArray("mediaType");
        JSONArray areaList = extraData.optJSONArray("mediaArea");

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Expanded, the row is 160dp tall and shows every panel. Collapsed, it shrinks to 40dp,
        // where the summary list is shown instead.
        layoutParams.height = UiUtil.dp2px(expanded ? 160 : 40);
        view.setLayoutParams(layoutParams);

        // 年份
        if (yearList == null || yearList.length() == 0){
            view.findViewById(R.id.year_panel).setVisibility(View.GONE);
        } else {
            LinearLayout yearPanel = (LinearLayout) view.findViewById(R.id.year_list);
            setListItems(yearPanel, yearList, YEAR);
        }
        // 类型
        if (typeList == null || typeList.length() == 0){
            view.findViewById(R.id.type_panel).setVisibility(View.GONE);
        } else {
            LinearLayout typePanel = (LinearLayout) view.findViewById(R.id.type_list);
            setListItems(typePanel, typeList, TYPE);
        }
        // 地区
        if (areaList == null || areaList.length() == 0){
            view.findViewById(R.id.area_panel).setVisibility(View.GONE);
        } else {
            LinearLayout areaPanel = (LinearLayout) view.findViewById(R.id.area_list);
            setListItems(areaPanel, areaList, AREA);
        }
        // 付费
        view.findViewById(R.id.fee_panel).setVisibility(View.GONE);
        // 热度
        view.findViewById(R.id.popularity_panel).setVisibility(View.GONE);

        String expandStr = expanded ? ApplicationContext.application.getString(R.string.mglayout_shouqi) : ApplicationContext.application.getString(R.string.mglayout_zhankai);
        ((TextView)view.findViewById(R.id.expand_button)).setText(expandStr);
        if (expanded){
            view.findViewById(R.id.selected_list).setVisibility(View.INVISIBLE);
        }else {
            view.findViewById(R.id.selected_list).setVisibility(View.VISIBLE);
            // When type, area and year all hold the default "全部", summary children 1 and 2 are
            // hidden and only child 0 shows text. Any other choice makes both visible again.
            if (selected[0].equals("全部") && selected[1].equals("全部") && selected[2].equals("全部")) {
                ((ViewGroup)view.findViewById(R.id.selected_list)).getChildAt(1).setVisibility(View.INVISIBLE);
                ((ViewGroup)view.findViewById(R.id.selected_list)).getChildAt(2).setVisibility(View.INVISIBLE);
            }else{
                ((ViewGroup)view.findViewById(R.id.selected_list)).getChildAt(1).setVisibility(View.VISIBLE);
                ((ViewGroup)view.findViewById(R.id.selected_list)).getChildAt(2).setVisibility(View.VISIBLE);
            }
        }
        LinearLayout selectedListView = (LinearLayout) view.findViewById(R.id.selected_list);
        // Child i shows selected[i], so selected_list must have at most five TextView children.
        for (int i = 0; i < selectedListView.getChildCount(); i ++){
            TextView textView = (TextView)selectedListView.getChildAt(i);
            textView.setText(selected[i]);
        }
        view.findViewById(R.id.expand_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Only the flag and the label change here. reloadSection makes bindData run again,
                // which applies the new height and summary.
                expanded = !expanded;
                String expandStr = expanded ? ApplicationContext.application.getString(R.string.mglayout_shouqi) : ApplicationContext.application.getString(R.string.mglayout_zhankai);
                ((TextView) v).setText(expandStr);
                presenter.reloadSection(TypeFilterSection.this);
            }
        });
    }

    /**
     * Follows extraData.action.params.path to a section id and resolves it through
     * getParent().getParent(). Returns null when no action is configured.
     */
    MGSection getLinkedSection(){
        JSONObject extraData = section.optJSONObject("extraData");
        JSONObject action = extraData.optJSONObject("action");
        if (action == null){
            return null;
        }
        JSONObject params = action.optJSONObject("params");
        String sectionId = params.optString("path");
        return getParent().getParent().getSectionById(sectionId);
    }

    void setListItems(final LinearLayout layout, JSONArray list, final int index){
        // Cleared first because bindData can run again on the same view and would otherwise append
        // duplicate chips.
        layout.removeAllViews();
        for (int i = 0; i < list.length(); i ++){
            final TextView item = new TextView(layout.getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(list.optString(i));
            // addView must come before getLayoutParams, because LinearLayout supplies default
            // LinearLayout.LayoutParams on add and the item has none before that.
            layout.addView(item);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            layoutParams.width = UiUtil.dp2px(60);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            item.setLayoutParams(layoutParams);
            // The highlight matches by text, so the default "全部" is highlighted only if the list
            // contains that exact label.
            if (selected[index].equals(list.optString(i))){
                item.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_filter_text));
                item.setTextColor(SelectedColor);
            }else {
                item.setBackground(null);
                item.setTextColor(NormalColor);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    MGSection channelSection = getLinkedSection();
                    // Clicks are ignored while the linked section is still loading, so a pending
                    // request finishes before the filter changes. The selection stays unchanged in
                    // that case.
                    if (channelSection == null || channelSection.getDataObject().isLoading()) return;
                    JSONObject extraData = section.optJSONObject("extraData");
                    if (extraData == null){
                        return;
                    }
                    // Only this dimension's slot changes, but the full array is sent so the
                    // channel section sees every current filter.
                    selected[index] = ((TextView)v).getText().toString();
                    selectItem(layout, selected[index]);
                    ((ChannelSection)channelSection).setParams(selected);
                    channelSection.refresh();
                }
            });
        }
    }

    /**
     * Restyles every chip in one panel. Any child whose text equals the given text is marked, so
     * duplicate labels would both be highlighted.
     */
    void selectItem(LinearLayout layout, String text){
        for (int i = 0; i < layout.getChildCount(); i ++){
            TextView view = ((TextView)layout.getChildAt(i));
            if (text.equals(view.getText().toString())){
                view.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_filter_text));
                view.setTextColor(SelectedColor);
            }else {
                view.setBackground(null);
                view.setTextColor(NormalColor);
            }
        }
    }
}

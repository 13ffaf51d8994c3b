/*
 * Renders a horizontally scrolling row of program cards from the section's loaded JSON "data"
 * array. bindData drops entries that lack a name, pics or action, turns the rest into
 * HorizontalItemBean objects for ShowWithDateItemAdapter, and keeps the matching JSON objects in a
 * parallel list so a tapped card routes its own action through RouterRule. If nothing is loaded
 * yet, binding asks the parent group to load and returns without touching the view. bindItem fills
 * a single card view from one entry: a fixed-size poster, a corner label chosen by programType, a
 * date line built from subTitle, and an optional tip badge. buildLineItemList returns every entry
 * of the data array without that filtering.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.ShowWithDateItemAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HorizontalItemBean;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowProgrammHorizontalSection extends MGSection{

    /**
     * The section JSON is kept in this class's own field as well as being handed to the
     * superclass.
     */
    public ShowProgrammHorizontalSection(NetworkManager networkManager, JSONObject section, JSONObject category, MGGroup parent){
        super(networkManager, section, category, parent);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        // Data for this section is held by a ShowProgrammHorizontalObject built on the same
        // network manager.
        return new ShowProgrammHorizontalObject(networkManager);
    }

    @Override
    public void bindData(View v, int compIndex) {

        // With no data loaded, the view is left as it is and the parent group is asked to load
        // instead.
        if(dataObject.getData() == null) {
            this.getParent().load();
            return;
        }

        RecyclerView rc = v.findViewById(com.cmcc.valrerex.layout.R.id.rcyv_recommend_works);
        // The list scrolls horizontally and is not reversed, so entry 0 is at the start.
        MiguLinearLayoutManager linearlayoutManager = new MiguLinearLayoutManager(rc.getContext(), RecyclerView.HORIZONTAL, false);
        rc.setLayoutManager(linearlayoutManager);
        ShowWithDateItemAdapter itemAdapter = new ShowWithDateItemAdapter(v.getContext());
        final JSONArray data = dataObject.getData().optJSONArray("data");
        List<HorizontalItemBean> itemBeans = new ArrayList<>();
        // Holds the source JSON of each accepted entry in the same order as itemBeans, so card n
        // in the adapter maps to shownItems.get(n).
        final List<JSONObject> shownItems = new ArrayList<>();
        if(data != null && data.length() > 0) {
            for(int i=0; i<data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // An entry is shown only if it has a non-empty name and both a pics and an action
                // object. For example, of three entries where the second lacks action, the adapter
                // gets two beans and shownItems holds entries 0 and 2.
                if (!TextUtils.isEmpty(item.optString("name")) && item.optJSONObject("pics") != null
                        && item.optJSONObject("action") != null) {
                    HorizontalItemBean itemBean = new HorizontalItemBean();
                    itemBean.setName(item.optString("name"));
                    itemBean.setPics(item.optJSONObject("pics"));
                    itemBean.setSubTitle(item.optString("subTitle"));
                    itemBean.setTip(item.optJSONObject("tip"));
                    itemBean.setDuration(item.optString("duration"));
                    itemBean.setScore(item.optString("score"));
                    itemBean.setUpdateEP(item.optString("updateEP"));
                    itemBean.setProgramType(item.optString("programType"));
                    itemBeans.add(itemBean);
                    shownItems.add(item);
                }
            }
        }
        // An empty bean list still attaches the adapter, which leaves an empty row.
        itemAdapter.bindData(itemBeans, true);
        rc.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, final int positionInSection) {
                // positionInSection indexes the shown cards, which line up with shownItems. If
                // no card sits at that index, the tap does nothing.
                if(positionInSection >= 0 && positionInSection < shownItems.size()){
                    JSONObject item = shownItems.get(positionInSection);
                    JSONObject action = item.optJSONObject("action");
                    // The two RouterUtils calls come before processAction, so anything they record
                    // is in place when the action is routed.
                    RouterUtils.setActionPics(item);
                    RouterUtils.setActionClickIndex(action, positionInSection);
                    RouterRule.getInstance().processAction(view.getContext(), action, item);
                }
            }
        });
    }

    /**
     * Each of the three layout getters returns a fixed layout, whatever compIndex or position is
     * passed.
     */
    @Override
    public int getItemTypeInternal(int compIndex) {
        return R.layout.item_horizontal_with_date_horizontal;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_show_with_date_item;
    }

    @Override
    public int getItemLayoutType(int compIndex) {
        return R.layout.item_category_container;
    }

    @Override
    public void bindItem(View v, final JSONObject category, int compIndex, final int positionInSection) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // On click, the entry is looked up again by positionInSection in the unfiltered
                // data array rather than taken from category.
                JSONObject item = dataObject.getData().optJSONArray("data").optJSONObject(positionInSection);
                JSONObject action = item.optJSONObject("action");
                RouterUtils.setActionPics(item);
                RouterUtils.setActionClickIndex(action, positionInSection);
                RouterRule.getInstance().processAction(v.getContext(), action, item);
            }
        });
        TextView tvTitle = v.findViewById(com.cmcc.valrerex.layout.R.id.tv_show_with_date_title);
        tvTitle.setText(category.optString("name"));

        MGSimpleDraweeView msdImage = v.findViewById(com.cmcc.valrerex.layout.R.id.msd_show_with_date_pic);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(msdImage.getResources())
                .setPlaceholderImage(com.cmcc.valrerex.layout.R.drawable.placeholder_portrait).build();
        msdImage.setHierarchy(hierarchy);
        // The poster size is fixed at 300 by 450 pixels, a 2:3 portrait, whatever the screen size.
        int width = 300;
        int height = 450;
        ViewGroup.LayoutParams params = msdImage.getLayoutParams();
        params.width = width;
        params.height = height;
        msdImage.setLayoutParams(params);

        JSONObject pics = category.optJSONObject("pics");
        String picsUrl = ImageUtil.selectImage(pics, true);
        msdImage.setImageURI(picsUrl);

        TextView tvScore = v.findViewById(com.cmcc.valrerex.layout.R.id.tv_show_with_date_score);
        // The label starts out hidden and white. It becomes visible only when programType is
        // non-empty, and the switch then picks the field it shows.
        tvScore.setVisibility(View.INVISIBLE);
        tvScore.setTextColor(Color.WHITE);
        String programType = category.optString("programType");
        if (!TextUtils.isEmpty(programType)) {

            // GKE and OTHER show duration, TV_PLAY and VARIETY_SHOW show updateEP, and any other
            // type shows the score formatted by NormalViewUtil. For example, programType MOVIE
            // with score 8.5 takes the default branch. A missing field leaves the label visible
            // but empty.
            switch (programType) {
                case "GKE":
                case "OTHER":
                    tvScore.setVisibility(View.VISIBLE);
                    String duration = "";
                    if (!TextUtils.isEmpty(category.optString(("duration")))) {
                        duration  = category.optString(("duration"));
                    }
                    tvScore.setText(duration);

                    break;

                case "TV_PLAY":
                case "VARIETY_SHOW":
                    tvScore.setVisibility(View.VISIBLE);
                    String updateEP = "";
                    if(!TextUtils.isEmpty(category.optString("updateEP"))){
                        updateEP = category.optString("updateEP");
                    }
                    tvScore.setText(updateEP);
                    break;

                default:
                    tvScore.setVisibility(View.VISIBLE);
                    CharSequence score = "";
                    if(!TextUtils.isEmpty(category.optString("score"))){
                        score = NormalViewUtil.setRightBtmScore(category.optString("score"));
                    }
                    tvScore.setText(score);
                    break;
            }
        }

        // subTitle is first converted by TimeUtil. If that gives an empty result, the raw subTitle
        // is used instead, and if that is empty too, strDate ends up empty.
        String strDate = TimeUtil.strToDateFormat(category.optString("subTitle"));
        if(TextUtils.isEmpty(strDate)){
            if(!TextUtils.isEmpty(category.optString("subTitle"))){
                strDate = category.optString("subTitle");
            }else{
                strDate = "";
            }
        }

        // An empty date hides the date block and shows ll_nope in its place; otherwise the
        // reverse.
        if(TextUtils.isEmpty(strDate)){
            v.findViewById(com.cmcc.valrerex.layout.R.id.ll_show_date_content).setVisibility(View.GONE);
            v.findViewById(com.cmcc.valrerex.layout.R.id.ll_nope).setVisibility(View.VISIBLE);
        }else{
            v.findViewById(com.cmcc.valrerex.layout.R.id.ll_show_date_content).setVisibility(View.VISIBLE);
            v.findViewById(com.cmcc.valrerex.layout.R.id.ll_nope).setVisibility(View.GONE);
        }

        TextView tvDate = v.findViewById(com.cmcc.valrerex.layout.R.id.tv_show_with_date_date);
        tvDate.setText(strDate);

        TextView tvTip = v.findViewById(com.cmcc.valrerex.layout.R.id.tv_show_with_date_tip);
        // The tip badge starts hidden and is shown only when tip exists and its msg is non-empty;
        // its text is msg, and its background comes from UiUtil based on the tip code.
        tvTip.setVisibility(View.INVISIBLE);
        if(category != null && category.optJSONObject("tip") != null &&
                category.optJSONObject("tip") != null && category.optJSONObject("tip").optString("msg") != null
                && category.optJSONObject("tip").optString("msg").length() != 0 && category.optJSONObject("tip").optString("code") != null){
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(category.optJSONObject("tip").optString("msg"));
            tvTip.setBackgroundDrawable(UiUtil.setTipBg(category.optJSONObject("tip").optString("code")));
        }
    }

    @Override
    protected List<JSONObject> buildLineItemList(int compIndex) {
        List<JSONObject> jsonObjects = new ArrayList<>();

        try {
            JSONArray list = dataObject.getData().optJSONArray("data");
            //再添加这些条目
            if(list != null) {
                int size = list.length();
                for(int i = 0; i< size; i++) {
                    jsonObjects.add(list.optJSONObject(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObjects;
    }
}

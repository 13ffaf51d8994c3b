/*
 * Shows a horizontal row of recommended works from the data object's data array, as one item whose
 * look is picked from compStyle. Only SLIDER_IMG-05 and SLIDER_IMG-08 give the section an item.
 * SLIDER_IMG-08 uses MemberWelfareAdapter with landscape tiles, and other styles use
 * PersonalWorksItemAdapter with portrait tiles. bindData keeps only entries with a name, pics and
 * action, holding beans and raw items in parallel lists so an adapter click index maps back to its
 * JSON item. Before the router processes a click, the item's pics and the click index are written
 * into the action.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.support.v7.widget.LinearLayoutManager;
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
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.MemberWelfareAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.PersonalWorksItemAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HorizontalItemBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:为你推荐，根据compStyle选择不同的RecyclerView适配器
 */

public class PersonalCenterRecommendSection extends MGSection {


    public PersonalCenterRecommendSection(NetworkManager networkManager, JSONObject section, JSONObject groupSection, MGGroup parent) {
        super(networkManager, section, groupSection, parent);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new PersonalCenterRecommendObject(networkManager);
    }

    @Override
    public void bindData(View v, int position) {
        // With no data yet, the parent group is asked to load and the view is left unbound.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }
        RecyclerView rcyv_recommend = (RecyclerView) v.findViewById(R.id.rcyv_recommend_works);
        // A new layout manager and new adapters are created on every bind, so nothing from an
        // earlier bind is reused.
        rcyv_recommend.setLayoutManager(new MiguLinearLayoutManager(rcyv_recommend.getContext(), LinearLayoutManager.HORIZONTAL, false));
        final PersonalWorksItemAdapter adapter = new PersonalWorksItemAdapter(v.getContext());
        final MemberWelfareAdapter welfareAdapter = new MemberWelfareAdapter(v.getContext());
        final JSONArray data = dataObject.getData().optJSONArray("data");
        List<HorizontalItemBean> beans = new ArrayList<>();
        final List<JSONObject> items = new ArrayList<>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                //校验
                if (TextUtils.isEmpty(item.optString("name")) || item.optJSONObject("pics") == null || item.optJSONObject("action") == null) {
                    // Entries lacking a name, pics object or action are skipped, so adapter
                    // positions can differ from raw indices. For example, if entry 1 is skipped,
                    // raw entry 2 sits at position 1.
                    continue;
                }
                HorizontalItemBean bean = new HorizontalItemBean();
                bean.setName(item.optString("name"));
                bean.setPics(item.optJSONObject("pics"));
                bean.setTip(item.optJSONObject("tip"));
                // beans and items grow together, keeping adapter position i and items[i] in step.
                beans.add(bean);
                items.add(item);
            }
        }

        // Both adapters are built and given listeners, but only the one matching compStyle is
        // attached to the list.
        if (section.optString("compStyle").equals("SLIDER_IMG-08")) {
            welfareAdapter.bindData(beans, true);
            rcyv_recommend.setAdapter(welfareAdapter);
        } else {
            adapter.bindData(beans, true);
            rcyv_recommend.setAdapter(adapter);
        }
        welfareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View v, int index) {
                // Positions outside the filtered list are ignored.
                if (index < 0 || index >= items.size()) {
                    return;
                }
                JSONObject jsonObject = items.get(index);
                JSONObject action = jsonObject.optJSONObject("action");
                // The pics and click index are written into the item and its action before
                // processAction, which receives those same objects.
                RouterUtils.setActionPics(jsonObject);
                RouterUtils.setActionClickIndex(action,index);
                RouterRule.getInstance().processAction(v.getContext(), action, jsonObject);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View v, int index) {
                if (index < 0 || index >= items.size()) {
                    return;
                }
                JSONObject jsonObject = items.get(index);
                JSONObject action = jsonObject.optJSONObject("action");
                RouterUtils.setActionPics(jsonObject);
                RouterUtils.setActionClickIndex(action,index);
                RouterRule.getInstance().processAction(v.getContext(), action, jsonObject);
            }
        });
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_category_container;
    }

    @Override
    public int getItemCountInternal() {
        String compType = section.optString("compStyle");
        // Any other style yields zero items, so the section renders nothing.
        return (compType.equals("SLIDER_IMG-05")) || (compType.equals("SLIDER_IMG-08"))  ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        String compStyle = section.optString("compStyle");
        if (compStyle.equals("SLIDER_IMG-08")) {
            // SLIDER_IMG-08 uses the horizontal picture layout; every other style uses the profile
            // works layout.
            return R.layout.item_horizontal_pic_item;
        }else
            return R.layout.item_person_profile_works_item;
    }

    @Override
    public void bindItem(View v, final JSONObject itemObj, int pos, final int itemIndex) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                JSONObject data = null;
                try {
                    // This handler reads the unfiltered data array by itemIndex, not the filtered
                    // list from bindData. A missing data object or entry throws and is caught, so
                    // no action is processed.
                    data = dataObject.getData().optJSONArray("data").optJSONObject(itemIndex);
                    JSONObject action = data.optJSONObject("action");
                    RouterUtils.setActionPics(data);
                    RouterUtils.setActionClickIndex(action,itemIndex);
                    RouterRule.getInstance().processAction(v.getContext(), action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TextView workTitle = (TextView) v.findViewById(R.id.tv_work_title);
        workTitle.setText(itemObj.optString("name").trim());
        MGSimpleDraweeView pic = (MGSimpleDraweeView) v.findViewById(R.id.msd_item_work_pic);
        ViewGroup.LayoutParams layoutParams = pic.getLayoutParams();
        int width = 0;
        int height = 0;
        boolean isPortrait = false;
        String compStyleType = section.optString("compStyle");
        if (compStyleType.equals("SLIDER_IMG-08")) {
            //横版 3个
            width = DeviceUtil.getDeviceWidth() / 3 + 30;
            isPortrait = false;
            height = width * 198 / 349;
        } else {
            // For a portrait tile on a 1080-pixel-wide device, width is 1080/4+30 = 300 and height
            // is 300*1.5 = 450.
            width = DeviceUtil.getDeviceWidth() / 4 + 30;
            isPortrait = true;
            height = (int) (width * 3 / 2d);
        }
        // The item view takes the tile width and matches its parent's height (-1 is MATCH_PARENT);
        // the picture gets the computed width and height.
        v.setLayoutParams(new RecyclerView.LayoutParams(width, -1));
        layoutParams.width = width;
        layoutParams.height = height;
        pic.setLayoutParams(layoutParams);
        // isPortrait tells ImageUtil.selectImage which picture form to take from pics.
        pic.setImageURI(ImageUtil.selectImage(itemObj.optJSONObject("pics"), isPortrait));
        TextView tp = (TextView) v.findViewById(R.id.tv_tip);
        // The tip starts invisible on each bind, so a reused view does not keep an earlier tip. It
        // is shown only when tip.msg is non-empty, with a background chosen from tip.code.
        tp.setVisibility(View.INVISIBLE);
        JSONObject jsix = itemObj.optJSONObject("tip");
        if (jsix != null && jsix.optString("msg") != null && jsix.optString("msg").length() != 0 && jsix.optString("code") != null) {
            tp.setVisibility(View.VISIBLE);
            tp.setText(jsix.optString("msg"));
            tp.setBackgroundDrawable(UiUtil.setTipBg(jsix.optString("code")));
        }
    }

    @Override
    protected List<JSONObject> buildLineItemList(int startLine) {
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        try {
            // All entries are returned unfiltered. If the data object holds no data, the exception
            // is caught and an empty list is returned.
            JSONArray data = dataObject.getData().optJSONArray("data");
            if (data != null) {
                int jsonLength = data.length();
                for (int i = 0; i < jsonLength; i++) {
                    final JSONObject object = data.optJSONObject(i);
                    jsonObjectList.add(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectList;
    }
}

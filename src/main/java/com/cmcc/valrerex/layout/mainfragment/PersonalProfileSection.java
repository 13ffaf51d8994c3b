/*
 * Shows an actor's profile: an avatar, name and description from the section config's extraData,
 * plus a horizontal list of works from the data object's data array. bindData draws the whole
 * item, prepareLayoutView draws only the header, and bindItem draws only the works list. bindData
 * and prepareLayoutView ask the parent group to load when data is missing. Works are kept only if
 * they have a name, score, pics and action, with beans and raw items held in parallel lists so a
 * click index maps back to its JSON item.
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
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.PersonalWorksItemAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HorizontalItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:用于演员详情中的作品列表
 */

public class PersonalProfileSection extends MGSection {


    public PersonalProfileSection(NetworkManager networkManager, JSONObject section, JSONObject groupSection, MGGroup parent) {
        super(networkManager, section, groupSection, parent);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new PersonalProfileObject(networkManager);
    }

    @Override
    public void bindData(View v, int position) {
        // Without data, the parent group is asked to load and nothing is bound.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }
        MGSimpleDraweeView cast_avatar = (MGSimpleDraweeView) v.findViewById(R.id.msd_cast_avatar);
        ViewGroup.LayoutParams layoutParams = cast_avatar.getLayoutParams();
        // The avatar is a third of the screen width plus 20, with height at 1.5 times the width;
        // on a 1080-pixel device that is 380 by 570.
        layoutParams.width = DeviceUtil.getDeviceWidth() / 3 + 20;
        layoutParams.height = (int) (layoutParams.width * 3 / 2d);
        cast_avatar.setLayoutParams(layoutParams);
        RecyclerView rcyv_cast_works = (RecyclerView) v.findViewById(R.id.rcyv_cast_works);
        TextView tv_cast_name = (TextView) v.findViewById(R.id.tv_cast_name);
        TextView tv_star_profile = (TextView) v.findViewById(R.id.tv_star_profile);
        final PersonalWorksItemAdapter adapter = new PersonalWorksItemAdapter(v.getContext());
        final JSONArray data = dataObject.getData().optJSONArray("data");
        JSONObject extraData = section.optJSONObject("extraData");
        // Header fields are only touched when extraData has content. An absent or empty extraData
        // leaves name, avatar and description as the layout or a reused view already had them.
        if (extraData != null && extraData.length() > 0) {
            if (!TextUtils.isEmpty(extraData.optString("title"))) {
                String name = extraData.optString("title");
                // The empty check here cannot trigger, since the branch already requires a
                // non-empty title.
                tv_cast_name.setText(TextUtils.isEmpty(name) ? "" : name);
                tv_cast_name.setVisibility(View.VISIBLE);
            } else {
                tv_cast_name.setVisibility(View.GONE);
            }
            // Without pics, the avatar keeps whatever image it already shows.
            if (extraData.optJSONObject("pics") != null) {
                cast_avatar.setImageURI(ImageUtil.selectImage(extraData.optJSONObject("pics"), true));
            }
            if (!TextUtils.isEmpty(extraData.optString("displayText"))) {
                tv_star_profile.setText(extraData.optString("displayText"));
                tv_star_profile.setVisibility(View.VISIBLE);
            } else {
                tv_star_profile.setVisibility(View.GONE);
            }
        }
        rcyv_cast_works.setLayoutManager(new MiguLinearLayoutManager(rcyv_cast_works.getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<HorizontalItemBean> beans = new ArrayList<>();
        final List<JSONObject> items = new ArrayList<>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                //校验
                if (TextUtils.isEmpty(item.optString("name")) || TextUtils.isEmpty(item.optString("score")) || item.optJSONObject("pics") == null || item.optJSONObject("action") == null) {
                    // Entries lacking a name, score, pics or action are skipped, so adapter
                    // position i may differ from raw index i.
                    continue;
                }
                HorizontalItemBean bean = new HorizontalItemBean(item.optString("name"), item.optJSONObject("pics"), item.optString("score"));
                bean.setTip(item.optJSONObject("tip"));
                beans.add(bean);
                items.add(item);
            }
        }
        // A new adapter replaces the old one on every bind.
        adapter.bindData(beans, true);
        rcyv_cast_works.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View v, int index) {
                // The click index is looked up in the list of shown items. The action pics and click
                // index are set on the item before processAction reads it.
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
        // Every position uses the profile layout.
        return R.layout.item_person_profile;
    }

    @Override
    public void prepareLayoutView(View v, int position) {
        // This uses the same avatar sizing and header fill as bindData but leaves the works list
        // alone.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }
        MGSimpleDraweeView cast_avatar = (MGSimpleDraweeView) v.findViewById(R.id.msd_cast_avatar);
        ViewGroup.LayoutParams layoutParams = cast_avatar.getLayoutParams();
        layoutParams.width = DeviceUtil.getDeviceWidth() / 3 + 20;
        layoutParams.height = (int) (layoutParams.width * 3 / 2d);
        cast_avatar.setLayoutParams(layoutParams);
        TextView tv_cast_name = (TextView) v.findViewById(R.id.tv_cast_name);
        TextView tv_star_profile = (TextView) v.findViewById(R.id.tv_star_profile);
        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData != null && extraData.length() > 0) {
            // Here name and description are only hidden when empty; this method never sets them
            // visible.
            if (!TextUtils.isEmpty(extraData.optString("title"))) {
                String name = extraData.optString("title");
                tv_cast_name.setText(TextUtils.isEmpty(name) ? "" : name);
            } else {
                tv_cast_name.setVisibility(View.GONE);
            }
            if (extraData.optJSONObject("pics") != null) {
                cast_avatar.setImageURI(ImageUtil.selectImage(extraData.optJSONObject("pics"), true));
            }
            if (!TextUtils.isEmpty(extraData.optString("displayText"))) {
                tv_star_profile.setText(extraData.optString("displayText"));
            } else {
                tv_star_profile.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindItem(View v, JSONObject itemObj, int pos, int index) {
        // Rebuilds the works list from the data array and ignores itemObj, pos and index. getData
        // must be non-null here, because it is read without a check.
        final JSONArray data = dataObject.getData().optJSONArray("data");
        List<HorizontalItemBean> beans = new ArrayList<>();
        final List<JSONObject> items = new ArrayList<>();
        RecyclerView rcyv_cast_works = (RecyclerView) v.findViewById(R.id.rcyv_cast_works);
        PersonalWorksItemAdapter adapter = new PersonalWorksItemAdapter(v.getContext());
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                //校验
                if (TextUtils.isEmpty(item.optString("name")) || TextUtils.isEmpty(item.optString("score")) || item.optJSONObject("pics") == null || item.optJSONObject("action") == null) {
                    continue;
                }
                HorizontalItemBean bean = new HorizontalItemBean(item.optString("name"), item.optJSONObject("pics"), item.optString("score"));
                bean.setTip(item.optJSONObject("tip"));
                beans.add(bean);
                items.add(item);
            }
        }
        adapter.bindData(beans, true);
        rcyv_cast_works.setAdapter(adapter);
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
    protected List<JSONObject> buildLineItemList(int startLine) {
        List<JSONObject> personCenterWorksDatumList = new ArrayList<JSONObject>();
        // Returns an empty list when there is no data object, no data, or an empty array.
        // Otherwise it returns every entry, unfiltered, with a null for each non-object entry.
        if (dataObject == null || dataObject.getData() == null) {
            return personCenterWorksDatumList;
        }
        JSONArray array = dataObject.getData().optJSONArray("data");
        if (array == null || array.length() == 0) return personCenterWorksDatumList;
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            personCenterWorksDatumList.add(object);
        }
        return personCenterWorksDatumList;
    }
}

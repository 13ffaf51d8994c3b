/*
 * Shows guess-you-like results as one banner row, loaded separately from the rest of the page.
 * HobbyObject fetches the list with the section's location as page id, and each state change
 * reloads the parent group so the row count, 0 or 1, is read again. bindData copies the list into
 * mHobbies, reports an exposure of all pIDs, fills a new HobbyAdapter, and keeps the name label in
 * step with the banner page. One event id, made once in the constructor, is shared by exposure
 * reporting and the adapter.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.HobbyAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HobbyBean;
import com.cmcc.valrerex.layout.view.bannerlayout.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HobbySection extends MGSection {
    private List<DataBean> mHobbies = new ArrayList<>();
    private HobbyAdapter mAdapter;
    private String eventid;
    private TextView nameTv;

    @Override
    protected SectionObject createDataObject() {
        return new HobbyObject(networkManager, section.optString("location"),section.optJSONObject("extraData"));
    }

    public HobbySection(NetworkManager manager, JSONObject section, JSONObject option, MGGroup parent) {
        super(manager, section, option, parent);
        eventid = Amber.getInstance().getSid32();
    }


    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public boolean checkIntegrity() {
        // An empty or failed result counts as incomplete, since getItemCountInternal returns 0
        // then.
        return getItemCountInternal() != 0;
    }
    @Override
    public int getItemTypeInternal(int index) {
        return R.layout.item_hobby_section;
    }

    @Override
    public int getItemCountInternal() {
        // All items live in one banner row, so the count is 1 when the list has any entry and 0
        // otherwise.
        HobbyBean hobby = ((HobbyObject) dataObject).getHobby();
        if (hobby == null || hobby.getData() == null || hobby.getData().size() <= 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected void onDataObjectChanged(int state) {
        if (getPresenter() != null) {
            // Reloading the whole group before the base handling lets it pick up a row that
            // appears or vanishes.
            getPresenter().reloadGroup(getParent());
        }
        super.onDataObjectChanged(state);
    }


    @Override
    public void bindData(View convertView, int index) {
        // With no data yet, the bind only starts a refresh and leaves the view unfilled.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }

        HobbyBean hobby = ((HobbyObject) dataObject).getHobby();
        if (hobby != null){
            mHobbies.clear();
            mHobbies.addAll(hobby.getData());
        }

        BannerLayout bannerLayout = convertView.findViewById(R.id.rv_hobby);
        nameTv = convertView.findViewById(R.id.tv_name);
        if (mHobbies.size()>0){
            String name = mHobbies.get(0).name;
            if (!TextUtils.isEmpty(name)){
                nameTv.setText(name);
            }
        }
        Amber.getInstance().userExposure(convertView.getContext(),
                eventid, getParent().getId(), getContentId(mHobbies));
        mAdapter = new HobbyAdapter(convertView.getContext());
        mAdapter.bindData(mHobbies,true);
        mAdapter.setEventid(eventid);
        mAdapter.setGroupId(getParent().getId());
        bannerLayout.setAdapter(mAdapter);
        bannerLayout.setOnPageChangeListener(new BannerLayout.OnPageChangeListener() {
            @Override
            public void pageChanged(int pos) {
                // pos indexes mHobbies, which each bind replaces with the latest list.
                String name = mHobbies.get(pos).name;
                if (!TextUtils.isEmpty(name)){
                    nameTv.setText(name);
                }
            }
        });
    }

    private String getContentId(List<DataBean> mDataBeans) {
        // Joins pIDs with commas, so items a, b, c give "a,b,c"; an empty list gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mDataBeans.size(); i++) {
            if (i == 0) {
                sb = new StringBuilder(mDataBeans.get(i).pID);
            } else {
                sb.append(",").append(mDataBeans.get(i).pID);
            }
        }
        return sb.toString();
    }
}

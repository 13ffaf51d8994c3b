/*
 * Shows one banner row of hobby items from a HobbyObject, cut into pages of ten that switchContent
 * rotates through. bindData, and getLineItems when no page is built yet, copy the bean's data into
 * mHobbies, trim it, count pages and fill pageHobbies with the page at mIndex. bindData then
 * reports exposure of those IDs, binds a new HobbyAdapter to the BannerLayout and keeps the name
 * label in step with the banner.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.HobbyAdapter;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HobbyBean;
import com.cmcc.valrerex.layout.view.bannerlayout.BannerLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HobbySectionNew extends MGSection {
    private List<DataBean> mHobbies = new ArrayList<>();
    private HobbyAdapter mAdapter;
    private TextView nameTv;
    /**
     * Taken once per section instance; sent with the exposure report and handed to each adapter.
     */
    private String eventid = Amber.getInstance().getSid32();
    /**
     * Items of the current page, at most ten, backing the banner; rebuilt by bindData,
     * switchContent and, when empty, getLineItems.
     */
    private List<DataBean> pageHobbies = new ArrayList<>();
    private int mIndex = 1;// 记录index 从 1开始
    private int count = 0;// 总的page数
    private int mPosition = 0;// 当前page position
    private int remainder = 0;// 刷新时候 记录 余数

    public HobbySectionNew(NetworkManager networkManager, JSONObject section, JSONObject group, MGGroup parent) {
        super(networkManager, section, group, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new HobbyObject(networkManager, section.optString("location"), section.optJSONObject("extraData"));
    }

    @Override
    public void bindData(View view, int position) {
        // With no data yet, only a refresh is started and nothing is bound this time.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        HobbyObject obj = (HobbyObject) dataObject;
        HobbyBean hobbys = obj.getHobby();
        if (hobbys != null) {
            mHobbies.clear();
            mHobbies.addAll(hobbys.getData());
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.title_text);
        String titleName = obj.getTitle();
        // The section's title template gets ${name} swapped for the data object's title; with no
        // title or no section the default string resource is shown.
        if (TextUtils.isEmpty(titleName) || section == null) {
            tvTitle.setText(ApplicationContext.application.getString(R.string.mglayout_guess_you_like));
        } else {
            tvTitle.setText(section.optString("title").replace("${name}", titleName));
        }
        remainder = mHobbies.size() % 10;
        // A list that is a whole number of tens, such as 20, loses its last three items, leaving
        // 17, so after this the remainder is never zero for a non-empty list.
        if (remainder == 0 && !mHobbies.isEmpty()) {
            mHobbies.remove(mHobbies.size() - 1);
            mHobbies.remove(mHobbies.size() - 1);
            mHobbies.remove(mHobbies.size() - 1);
        }
        remainder = mHobbies.size() % 10;
        // Pages of ten rounded up: 17 items give one full page plus a remainder of 7, so count is
        // 2.
        count = mHobbies.size() / 10;
        if (remainder != 0) {
            count = count + 1;
        }
        // A shorter list after a refresh can leave mIndex past the end, so paging restarts at the
        // first page.
        if (mIndex > count) {
            mIndex = 1;
        }
        BannerLayout bannerLayout = view.findViewById(R.id.rv_hobby);
        nameTv = view.findViewById(R.id.tv_name);
        if (mHobbies.size() > 0) {
            String name = mHobbies.get(0).name;
            if (!TextUtils.isEmpty(name)) {
                nameTv.setText(name);
            }
        }
        if (pageHobbies != null) {
            pageHobbies.clear();
        }
        if (count == 0 || count == 1) {
            pageHobbies.addAll(mHobbies);
        } else {
            // The last partial page is padded to ten with the tail of the page before it: for 17
            // items page 2 takes indices 7 to 9 and then 10 to 16.
            if (mIndex == count && remainder != 0) {
                for (int i = remainder; i < 10; i++) {
                    pageHobbies.add(mHobbies.get(10 * (mIndex - 2) + i));
                }
                for (int i = 0; i < remainder; i++) {
                    pageHobbies.add(mHobbies.get(10 * (mIndex - 1) + i));
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    pageHobbies.add(mHobbies.get(10 * (mIndex - 1) + i));
                }
            }
        }
        String contentIds = getContentId(pageHobbies);
        // Reports the IDs of the page just built as exposed, under this section's parent group.
        Amber.getInstance().userExposure(view.getContext(), eventid, getParent().getId(), contentIds);
        mAdapter = new HobbyAdapter(view.getContext());
        mAdapter.bindData(pageHobbies, true);
        mAdapter.setEventid(eventid);
        mAdapter.setGroupId(getParent().getId());
        bannerLayout.setAdapter(mAdapter);
        // Keeps the label under the banner in step with the page shown and records that position
        // for switchContent.
        bannerLayout.setOnPageChangeListener(new BannerLayout.OnPageChangeListener() {
            @Override
            public void pageChanged(int position) {
                mPosition = position;
                String name = pageHobbies.get(position).name;
                if (!TextUtils.isEmpty(name)) {
                    nameTv.setText(name);
                }

            }
        });
    }

    /**
     * Moves to the next page of ten, wrapping from the last back to the first, and rebinds the
     * existing adapter; with one page or none it does nothing. It uses mAdapter, nameTv and
     * remainder from the last bindData.
     */
    public void switchContent() {
        if (count > 1) {
            if (mIndex == count) {
                mIndex = 1;
            } else {
                mIndex++;
            }
            pageHobbies.clear();
            if (mIndex == count && remainder != 0) {
                for (int i = remainder; i < 10; i++) {
                    pageHobbies.add(mHobbies.get(10 * (mIndex - 2) + i));
                }
                for (int i = 0; i < remainder; i++) {
                    pageHobbies.add(mHobbies.get(10 * (mIndex - 1) + i));
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    pageHobbies.add(mHobbies.get(10 * (mIndex - 1) + i));
                }
            }
            // The label follows the banner position last reported; when count is above one every
            // page holds ten items.
            String name = pageHobbies.get(mPosition).name;
            if (!TextUtils.isEmpty(name)) {
                nameTv.setText(name);
            }
            mAdapter.bindData(pageHobbies, true);
        }
    }

    /**
     * Joins the items' pID values with commas, for example three items give "a,b,c" from pIDs a, b
     * and c.
     */
    private String getContentId(List<DataBean> listDate) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listDate.size(); i++) {
            if (i == 0) {
                sb = new StringBuilder(listDate.get(i).pID);
            } else {
                sb.append(",");
                sb.append(listDate.get(i).pID);
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_hobby_section_new;
    }

    /**
     * One row holds the whole banner, so the count is 1 when the bean has any items and 0
     * otherwise.
     */
    @Override
    public int getItemCountInternal() {
        HobbyBean hobbys = ((HobbyObject) dataObject).getHobby();
        if (hobbys == null || hobbys.getData() == null || hobbys.getData().size() <= 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public boolean checkIntegrity() {
        // The section counts as complete only when it has a row to show.
        return getItemCountInternal() != 0;
    }

    @Override
    public List<JSONObject> getLineItems(int position) {
        List<JSONObject> ret = new ArrayList<>();
        // If no page is built yet, the same trimming and paging runs here at the current mIndex,
        // with a local remainder that leaves the remainder field as is.
        if (pageHobbies == null || pageHobbies.isEmpty()) {
            HobbyBean hobbys = ((HobbyObject) dataObject).getHobby();
            if (hobbys != null) {
                mHobbies.clear();
                mHobbies.addAll(hobbys.getData());
            }
            int pageRemainder = mHobbies.size() % 10;
            if (pageRemainder == 0 && !mHobbies.isEmpty()) {
                mHobbies.remove(mHobbies.size() - 1);
                mHobbies.remove(mHobbies.size() - 1);
                mHobbies.remove(mHobbies.size() - 1);
            }
            pageRemainder = mHobbies.size() % 10;
            int fullPages = mHobbies.size() / 10;
            count = pageRemainder != 0 ? fullPages + 1 : fullPages;
            if (pageHobbies != null) {
                pageHobbies.clear();
            }
            if (count == 0 || count == 1) {
                pageHobbies.addAll(mHobbies);
            } else {
                if (mIndex == count && pageRemainder != 0) {
                    for (int i = pageRemainder; i < 10; i++) {
                        pageHobbies.add(mHobbies.get(10 * (mIndex - 2) + i));
                    }
                    for (int i = 0; i < pageRemainder; i++) {
                        pageHobbies.add(mHobbies.get(10 * (mIndex - 1) + i));
                    }
                } else {
                    for (int i = 0; i < 10; i++) {
                        pageHobbies.add(mHobbies.get(10 * (mIndex - 1) + i));
                    }
                }
            }
        }
        if (pageHobbies != null) {
            for (DataBean program : pageHobbies) {
                // Each item goes through Gson to a JSON string and back into a JSONObject; if that
                // parse fails, null is added in its place.
                String strTemp = new Gson().toJson(program);
                JSONObject objTemp = null;
                try {
                    objTemp = new JSONObject(strTemp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ret.add(objTemp);
            }
        }
        return ret;
    }

    @Override
    protected void onDataObjectChanged(int trigger) {
        // The parent group is reloaded through the presenter, when one is set, before the base
        // class handles the change.
        if (getPresenter() != null) {
            getPresenter().reloadGroup(getParent());
        }
        super.onDataObjectChanged(trigger);
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}

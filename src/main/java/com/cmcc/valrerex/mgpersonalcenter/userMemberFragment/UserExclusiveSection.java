/*
 * Shows the section's extraData JSON array as a list that starts collapsed to two rows plus a
 * "more" row and can expand to every row plus a "close" row. mIsOpened holds that state.
 * getLineCount, getItemViewType and bindItem all read it, so they agree on which position is the
 * toggle row. A toggle tap flips the flag and asks the presenter to reload the section, and data
 * rows show a title and subtitle and route their action through RouterRule.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserExclusiveSection extends MGSection {

    private boolean mIsOpened;

    /**
     * Null when the section JSON is null or lacks an extraData array.
     */
    private JSONArray mDataList;

    public UserExclusiveSection(NetworkManager networkManager, JSONObject section, JSONObject data, MGGroup mgGroup) {
        super(networkManager, section, data, mgGroup);
        if (section != null) {
            mDataList = section.optJSONArray("extraData");
        }
    }

    @Override
    protected SectionObject createDataObject() {
        return new UserExclusiveObject(networkManager);
    }

    @Override
    public void bindData(final View view, int position) {
    }

    @Override
    public int getItemTypeInternal(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (!mIsOpened && position == 2) {
            return R.layout.section_user_exclisive_more;
        } else if (mIsOpened && position == mDataList.length()) {
            return R.layout.section_user_exclisive_close_more;
        }
        return R.layout.section_user_exclisive;
    }

    @Override
    public void bindItem(View view, JSONObject data, final int position, int itemType) {
        // Toggle rows only get a click listener; the JSON passed for them is not read.
        if (!mIsOpened && position == 2) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    mIsOpened = true;
                    // Expanding rebuilds the line item cache after the flag flips and before the
                    // reload, whereas collapsing goes straight to the reload.
                    buildLineItemCache();
                    presenter.reloadSection(UserExclusiveSection.this);
                }
            });
        } else if (mIsOpened && position == mDataList.length()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    mIsOpened = false;
                    presenter.reloadSection(UserExclusiveSection.this);
                }
            });
        } else {
            if (data == null) {
                return;
            }

            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            TextView subTitleTv = (TextView) view.findViewById(R.id.tv_sub_title);

            // optString yields an empty string for a missing key, so an absent title or subtitle
            // clears the text view.
            String title = data.optString("title");
            titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
            String subTitle = data.optString("subtitle");
            subTitleTv.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
            final JSONObject action = data.optJSONObject("action");
            if (action != null) {
                final View itemView = view;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        RouterRule.getInstance().processAction(itemView.getContext(), action);
                    }
                });
            } else {
                // Removes any listener left on this view by an earlier binding, so taps on a row
                // without an action do nothing.
                view.setOnClickListener(null);
            }
        }
    }

    @Override
    protected List<JSONObject> buildLineItemList(int position) {
        List<JSONObject> result = new ArrayList<>();
        // In-range positions get their entry; a position equal to the array length, which is the
        // close row when expanded, gets an empty placeholder object so that line still has an
        // item.
        if ((mDataList != null) && (mDataList.length() > position)) {
            result.add(mDataList.optJSONObject(position));
        } else if (mDataList.length() == position) {
            result.add(new JSONObject());
        }
        return result;
    }

    @Override
    public int getLineCount() {
        if (mDataList == null) {
            return 0;
        } else if (mDataList.length() <= 2) {
            return mDataList.length();
        } else {
            if (mIsOpened) {
                return mDataList.length() + 1;
            } else {
                return 3;
            }
        }
    }
}

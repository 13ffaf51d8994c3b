/*
 * Shows a programme title and description, taken from the section's extraData, in the
 * item_videotitle_section layout. Its data object loads nothing, so bindData reads only the
 * section JSON given at construction.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目标题
 */

public class VideoTitleSection extends MGSection {
    public VideoTitleSection(NetworkManager networkManager, JSONObject data, JSONObject section, MGGroup MGGroup) {
        super(networkManager, data, section, MGGroup);
    }

    @Override
    protected SectionObject createDataObject() {
        // Passes the section along; VideoTitleObject keeps it but loads nothing.
        return new VideoTitleObject(networkManager, section);
    }

    @Override
    public void bindData(View view, int position) {
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_content);

        try {
            // extraData is read as a string and parsed again. If it is missing, or title is
            // absent, JSONException is logged. An absent description shows empty content.
            JSONObject jsonObject = new JSONObject(section.optString("extraData"));
            // getString throws for a missing title, which skips the description line, so a reused
            // view keeps its earlier content.
            titleTv.setText(jsonObject.getString("title"));
            contentTv.setText(jsonObject.optString("description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemTypeInternal(int i) {
        return R.layout.item_videotitle_section;
    }
}

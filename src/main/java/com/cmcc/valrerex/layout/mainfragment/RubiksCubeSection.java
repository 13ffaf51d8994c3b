/*
 * Lays out a section with the item_rubiks_cube_view layout, backed by a RubiksCubeObject whose
 * loadData does nothing. When there is no data, bindData asks the parent group to load instead of
 * binding. Otherwise it looks up the cube background image and the grouped text views. As a click
 * listener, the section only reports the click to UEMAgent.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public class RubiksCubeSection extends MGSection implements View.OnClickListener {
    public RubiksCubeSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
        this.section = section;

    }

    @Override
    protected SectionObject createDataObject() {
        return new RubiksCubeObject(networkManager);
    }

    @Override
    public void bindData(View view, int position) {
        // Unlike a section that refreshes its own data object, this one defers loading to the
        // parent group and returns.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }
        MGSimpleDraweeView sdvCubeBgPic = (MGSimpleDraweeView) view
                .findViewById(R.id.sdv_cube_bg_pic);

        TextView tvFirstGoupNorthTxt = (TextView) view.findViewById(R.id.tv_first_goup_north_txt);

        TextView tvFirstGoupSouthTxt = (TextView) view.findViewById(R.id.tv_first_goup_south_txt);

        TextView tvSecGroupMatchTxt = (TextView) view.findViewById(R.id.tv_sec_group_match_txt);


        TextView tvThirdGroupNorthLeftTxt = (TextView) view.findViewById(R.id.tv_third_group_north_left_txt);
        TextView tvThirdGroupNorthRightTxt = (TextView) view.findViewById(R.id.tv_third_group_north_right_txt);
        TextView tvThirdGroupSouthTxt = (TextView) view.findViewById(R.id.tv_third_group_south_txt);

    }

    @Override
    public int getItemTypeInternal(int line) {
        return R.layout.item_rubiks_cube_view;
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
    }
}

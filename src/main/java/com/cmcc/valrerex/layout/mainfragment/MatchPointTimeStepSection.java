/*
 * Section whose data holder is a MatchPointTimeStepObject built on the shared network manager. The
 * row layout depends on whether that holder has data yet. If no holder exists when binding, the
 * section asks its parent group to load instead of binding anything. It reports separatedLoad as
 * true.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class MatchPointTimeStepSection extends MGSection {
    public MatchPointTimeStepSection(NetworkManager networkManager , JSONObject section,JSONObject extraData,MGGroup group){
        super(networkManager,section,extraData,group);
    }
    @Override
    protected SectionObject createDataObject() {
        return new MatchPointTimeStepObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The main-view layout is used until getData returns something non-null, and the item
        // layout after that.
        if(dataObject.getData() ==null){
            return R.layout.item_match_point_time_step_main_view;
        }
        return R.layout.view_match_point_time_step_item_view;
    }

    @Override
    public void bindData(View view, int position) {
        // A null holder makes the parent group load. When a holder exists this method binds
        // nothing, so the view keeps its layout content as inflated.
        if(dataObject ==null){
            getParent().load();
            return;
        }
    }
    @Override
    public boolean separatedLoad() {
        return true;
    }
}

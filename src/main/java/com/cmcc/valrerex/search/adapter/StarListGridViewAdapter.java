/*
 * Supplies the star icons inside a cluster's GridView from a list of StarInfoBean, one cell per
 * entry showing the image from starImg and the star name. When a cell is tapped, it reports the
 * tap and fetches a new-page action set to the star detail page. It then writes account and star
 * data into the action's extra map through proReasonData and dispatches the action. The list
 * passed in is kept as is, so count and positions follow it.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.List;

public class StarListGridViewAdapter extends BaseAdapter {

    private List<StarInfoBean> starInfoList;
    private Context mContext;

    public StarListGridViewAdapter(Context mContext, List<StarInfoBean> starInfoList) {
        this.mContext = mContext;
        this.starInfoList = starInfoList;
    }

    @Override
    public int getCount() {
        return starInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return starInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to an item only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Each call inflates a new cell, and convertView is not reused. Inflating with a null
            // parent means the layout's root layout params are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_star_icon, null);
            MGSimpleDraweeView imageView = (MGSimpleDraweeView) view.findViewById(R.id.star_icon);
            TextView textView = (TextView) view.findViewById(R.id.star_name);
            final StarInfoBean starInfoBean = starInfoList.get(position);
            imageView.setImageURI(starInfoBean.starImg);
            textView.setText(starInfoBean.starName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // The tap is reported with the star id, the name and the literal "2".
                    Amber.getInstance().setSearchBestShowAmberData(starInfoBean.starId, starInfoBean.starName, "2",
                            v.getContext());
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "APP_SHOW_STAR_DETAIL";
                    actionBean.params.frameID = "default-frame";
                    proReasonData(actionBean.params.extra, starInfoBean);
                    RouterRule.getInstance().processAction(v.getContext(),actionBean);
                }
            });
            return view;
        }catch (Exception e){
            // Failures while building a cell are rethrown unchecked rather than logged.
            throw new RuntimeException(e);
        }
    }


    /**
     * Fills mExtra with the active account's user type under UDID and its uid under userid, then
     * the star's name, its id and searchScene 8. Any exception, such as one from the account
     * lookup, is only printed, so the caller goes on to route.
     */
    private static void proReasonData(HashMap<String, String> mExtra, StarInfoBean dataList) {
        try {
            if (mExtra == null) {
                mExtra = new HashMap<>();
            }
            mExtra.put("UDID", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUserType());
            mExtra.put("userid", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
            mExtra.put("name", dataList.starName);
            mExtra.put("starId", dataList.starId);
            mExtra.put("searchScene","8");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Draws a row of up to four navigation tiles from the "data" array of the data holder. Each bind
 * clears the container and inflates one tile per entry, giving each tile an equal share of the
 * screen width. It fills each tile's image and title. A tile's click turns its action JSON into an
 * ActionBean, sets a 1-based index on it and hands it to the router.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationSection extends MGSection {

    public NavigationSection(NetworkManager networkManager, JSONObject section, JSONObject extraData, MGGroup parent) {
        super(networkManager, section, extraData, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new NavigationObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_tv_navigation;
    }

    @Override
    public void bindData(final View view, int position) {
        final LinearLayout rootContainer = (LinearLayout) view.findViewById(R.id.container);
        // Clearing first keeps rebinds from stacking tiles. With no data, or an empty array, the
        // row stays empty.
        rootContainer.removeAllViews();
        JSONObject data = dataObject.getData();
        if (data == null) {
            return;
        }
        JSONArray array = data.optJSONArray("data");
        if(array == null || array.length() == 0){
            return;
        }

        // At most four tiles are shown. For example, six entries give four tiles and three entries
        // give three.
        int num = 4;
        if (array.length() <= 4) {
            num = array.length();
        }

        for (int i=0;i<num;i++) {
            final View itemView = LayoutInflater.from(rootContainer.getContext())
                    .inflate(R.layout.item_navigation, rootContainer, false);

            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // Width is (screen width - 10dp) / num, truncated. For example, (1080 - 30) / 4 =
            // 262.5 becomes 262px per tile.
            params.width= (int) ((DeviceUtil.getScreenWidth()- DeviceUtil.dip2px(rootContainer.getContext(),10))*1.0/num);
            itemView.setLayoutParams(params);
            rootContainer.addView(itemView);

            final JSONObject navigation = array.optJSONObject(i);
            // A null entry leaves a sized but empty tile with no click listener.
            if(navigation != null) {
                JSONObject pics = navigation.optJSONObject("pics");
                if (navigation.optJSONObject("pics") != null) {
                    String url = ImageUtil.selectImage(pics,false);
                    MGSimpleDraweeView imageView = (MGSimpleDraweeView) itemView.findViewById(R.id.iv_navigation);
                    imageView.setImageURI(url);
                }

                // optString does not return null, so this check always passes and a missing title
                // shows as an empty string.
                if (navigation.optString("title")!= null) {
                    String title = navigation.optString("title");
                    TextView textView = (TextView) itemView.findViewById(R.id.tv_navigation);
                    textView.setText(title);
                }

                final JSONObject action = navigation.optJSONObject("action");
               final int finalI = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        UEMAgent.onClick(clickedView);
                        if (action != null) {
                            // RouterUtils.setActionPics is given the whole navigation JSON before
                            // routing.
                            RouterUtils.setActionPics(navigation);
                            try {
                                // Any failure in parsing or setting the index, such as an action
                                // with no params, is caught. The click then does nothing more.
                                ActionBean actionBean = new Gson().fromJson(action.toString(), ActionBean.class);
                                // Tile 0 is reported as index 1, tile 1 as index 2, and so on.
                                actionBean.params.index = finalI+1;
                                RouterRule.getInstance().processAction(view.getContext(), actionBean, navigation);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

}

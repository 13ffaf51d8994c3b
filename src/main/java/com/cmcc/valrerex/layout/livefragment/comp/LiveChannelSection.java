/*
 * Shows live TV channels, one channel per line. createDataObject supplies a LiveChannelObject
 * built from this section's config. The "data" array in its loaded JSON sets getLineCount, one
 * line per element, and buildLineItemList returns the element at that index with a detail-page
 * jump action attached. bindItem fills the row with the channel logo, its name, and the current
 * and next programme with their time ranges. A tap routes to the live detail page by pID. When the
 * data object changes and the presenter is a HomeFragment, the home list scrolls back to the top.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveChannelSection extends MGSection {

    public LiveChannelSection(NetworkManager networkManager, JSONObject section, JSONObject context, MGGroup parent) {
        super(networkManager, section, context, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        // Each section builds its own LiveChannelObject from the section config, and the loaded
        // JSON is read back through dataObject.getData().
        return new LiveChannelObject(networkManager, section);
    }

    @Override
    protected List<JSONObject> buildLineItemList(int line) {
        List<JSONObject> list = new ArrayList();

        JSONObject root = dataObject.getData();

        if (root != null) {
            try {
                JSONArray result = root.optJSONArray("data");
                if (result != null && result.length() > line){
                    JSONObject chnObj = result.optJSONObject(line);
                    JSONObject actionObject = new JSONObject();
                    actionObject.putOpt("type", "JUMP_DETAIL_PAGE");
                    JSONObject paramsObject = new JSONObject();
                    paramsObject.putOpt("pageID",VariableConstant.getInstance().getLivePageId());
                    paramsObject.putOpt("contentID",chnObj.optString("contId"));
                    paramsObject.putOpt("location",getPath());
                    paramsObject.putOpt("index",line + 1);
                    actionObject.putOpt("params", paramsObject);
                    chnObj.putOpt("action", actionObject);

                    list.add(chnObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.section_live_channel;
    }

    @Override
    public void bindItem(View v, JSONObject data, final int position, int type) {
        // With null data the view is left as it was, including any click listener from an earlier
        // bind.
        if (data == null) {
            return;
        }

        MGSimpleDraweeView image = (MGSimpleDraweeView) v.findViewById(R.id.iv_channel);
        TextView tvChannel = (TextView) v.findViewById(R.id.tv_channel);
        TextView topProgram = (TextView) v.findViewById(R.id.tv_now);
        TextView topProgramTime = (TextView) v.findViewById(R.id.tv_now_time);
        TextView bottomProgram = (TextView) v.findViewById(R.id.tv_next);
        TextView bottomProgramTime = (TextView) v.findViewById(R.id.tv_next_time);

        String url = ImageUtil.selectImage(data.optJSONObject("pics"), false);
        image.setImageURI(url);

        String name = data.optString("name");
        tvChannel.setText(TextUtils.isEmpty(name)?"":name);

        // For the current programme, a nested "now" object supplies playName and its own startTime
        // and endTime. Without it, the row falls back to the flat "nowPlaying" field and the
        // channel object's own startTime and endTime.
        JSONObject nowProgramObj = data.optJSONObject("now");
        if (nowProgramObj != null){
            String nowProgramName = nowProgramObj.optString("playName");
            topProgram.setText(TextUtils.isEmpty(nowProgramName)?"":nowProgramName);
            topProgramTime.setText(getTimeInterval(nowProgramObj));
        }else {
            String nowProgramName = data.optString("nowPlaying");
            topProgram.setText(TextUtils.isEmpty(nowProgramName)?"":nowProgramName);
            topProgramTime.setText(getTimeInterval(data));
        }

        JSONObject nextProgramObj = data.optJSONObject("next");
        if (nextProgramObj != null){
            String nextProgramName = nextProgramObj.optString("playName");
            bottomProgram.setText(TextUtils.isEmpty(nextProgramName)?"":nextProgramName);
            bottomProgramTime.setText(getTimeInterval(nextProgramObj));
        }else {
            bottomProgram.setText("");
            bottomProgramTime.setText("");
        }
        // The tap uses the item's "pID" as the content id, whereas the action added in
        // buildLineItemList uses "contId". With an empty pID the tap is only reported to UEMAgent
        // and nothing opens. The index is position + 1.
        final String pId = data.optString("pID");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (!TextUtils.isEmpty(pId)) {
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                    actionBean.params.contentID = pId;
                    actionBean.params.location = getPath();
                    actionBean.params.index = position + 1;
                    RouterRule.getInstance().processAction(v.getContext(), actionBean);
                }
            }
        });
    }

    @Override
    public void dataObjectChanged(BaseObject object, int message) {
        super.dataObjectChanged(object, message);
        // Only when the presenter is a HomeFragment, the scroll is posted to its mainView so that
        // it runs after the current work on the UI thread, including the update done by super.
        if (presenter != null && presenter instanceof HomeFragment){
            final HomeFragment fragment = (HomeFragment) presenter;
            fragment.mainView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.mainView.scrollToPosition(0);
                }
            });

        }
    }

    @Override
    public int getLineCount() {
        // Gives one line per element of "data". Missing data or an absent or empty array gives 0,
        // and three channels give three lines, matching the per-line lookup in buildLineItemList.
        int count = 0;
        JSONObject object = dataObject.getData();
        if (object != null){
            JSONArray dataArray = object.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0){
                count = dataArray.length();
            }
        }
        return count;
    }

    @Override
    public void bindData(View v, int position) {

    }

    /**
     * Adds " - " only after a non-empty start time. Start "08:00" with end "09:30" gives "08:00 -
     * 09:30", a start alone gives "08:00 - ", an end alone gives "09:30", and neither gives an
     * empty string.
     */
    private String getTimeInterval(JSONObject object) {

        StringBuilder stringBuilder = new StringBuilder();
        String startTime = object.optString("startTime");
        if (!TextUtils.isEmpty(startTime)) {
            stringBuilder.append(startTime);
            stringBuilder.append(" - ");
        }

        String endTime = object.optString("endTime");
        if (!TextUtils.isEmpty(endTime)) {
            stringBuilder.append(endTime);
        }

        return stringBuilder.toString();
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}

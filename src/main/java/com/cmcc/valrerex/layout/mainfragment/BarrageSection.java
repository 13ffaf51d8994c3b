/*
 * Shows a scrolling comment barrage panel with an input box for posting new comments. On the first
 * bind with valid extraData, a handler message triggers BarrageObject.getBarrage. The reply
 * arrives in dataObjectChanged as request type 1 and fills getCommentList, which the view's loop
 * callback walks one comment per tick. Sending goes through BarrageObject.sendBarrageData, and its
 * reply (type 2) becomes a toast. id_2, taken from extraData, ties fetch and send to the same
 * content.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.player.widget.MiGuBarrageView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BarrageSection extends MGSection {

    private MiGuBarrageView mDanmakuView;
    private static final int TYPE_GET_BARRAGE = 1;
    private static final int TYPE_SEND_BARRAGE = 2;
    private String barrageColor = "FFFFFF";
    private View barrageView;
    private String id_2 = "";
    private boolean firstAddBarrage = true;
    /**
     * Null until the first fetch reply, then replaced whole by each later reply.
     */
    private List<CommentNewBean.CommentInfoNewBean> getCommentList;
    private int pageNo = 1; //当前页码
    /**
     * Index of the next comment shown by the loop callback; it wraps to 0 after the end.
     */
    private int next = 0;

    private Context mContext;

    private static final int MSG_BARRAGE = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the section. Each
     * message fetches 50 comments of content type 6 at pageNo, which nothing in this class changes
     * from 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_BARRAGE) {
                ((BarrageObject)dataObject).getBarrage(pageNo, "50", id_2, "6");
            }
        }
    };

    public BarrageSection(NetworkManager networkManager, JSONObject layout, JSONObject section, MGGroup group) {
        super(networkManager, layout, section, group);
        // The application context is used for preferences, accounts and login.
        mContext = ApplicationContext.application;
    }

    @Override
    protected SectionObject createDataObject() {
        return new BarrageObject(networkManager);
    }

    @Override
    public void bindData(View view, int position) {
        barrageView = view.findViewById(R.id.ll_barrage);
        mDanmakuView = (MiGuBarrageView) view.findViewById(R.id.barrage);

        // Each loop tick shows one comment, and the tick where next reaches the end only resets it
        // to 0. With 3 comments the ticks show 0, 1, 2, then nothing, then 0 again.
        mDanmakuView.setBarrageCallBack(new MiGuBarrageView.BarrageCallBack() {
            @Override
            public void onLoop() {
                if(getCommentList==null){
                    return;
                }
                if(getCommentList!=null&&getCommentList.size()>0){
                    int listSize = getCommentList.size();
                    if (listSize > 0) {
                        if (next < listSize) {
                            CommentNewBean.CommentInfoNewBean bean = getCommentList.get(next);
                            mDanmakuView.picture("13", bean.getBody(), "#FFFFFF", bean.getUserPortrait(), bean.getUserId());
                            next++;
                        }else{
                            next = 0;
                        }
                    }else{
                        next = 0;
                    }
                }
            }
        });

        final EditText editBarrage = (EditText) view.findViewById(R.id.edit_barrage);
        editBarrage.clearFocus();
        final TextView send_barrage = (TextView) view.findViewById(R.id.send_barrage);

        JSONObject barrage = null;
        // A missing or invalid extraData leaves barrage null, so no fetch starts and the send
        // button gets no listener.
        try {
            barrage = new JSONObject(this.section.optString("extraData"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Transparency comes from the saved preference, default 0.5; multiplying by 10 and
        // dividing by 10 gives the same value back, for example 0.5.
        mDanmakuView.change((10 * SharedPreferencesHelper.getInstance(mContext).getFloatValue("key_danmaku_tran", 0.5f)) / 10, 0.0f, 0.0f);

        if (barrage != null) {
            final String name = barrage.optString("name");
            id_2 = barrage.optString("Id");
            barrageColor = barrage.optString("barrageColor");
            String backgroundPic = barrage.optString("backgroundPic");

            mDanmakuView.setBackground(backgroundPic, barrageView);
            mDanmakuView.setGradientDrawableColor(barrageColor);
            mDanmakuView.change((10 * SharedPreferencesHelper.getInstance(mContext).getFloatValue("key_danmaku_tran", 0.5f)) / 10, 0.0f, 0.0f);

            // The fetch starts only on the first bind, so rebinding the row does not request
            // again.
            if (firstAddBarrage) {
                firstAddBarrage = false;
                showBarrage();
            }
            send_barrage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Signed-in users send the trimmed text when it is not empty; other users are
                    // sent to login, and the box is cleared in both cases.
                    if (UserService.getInstance(mContext).hasActiveAccount()) {
                        String inputText = editBarrage.getText().toString().trim();
                        if (!TextUtils.isEmpty(inputText)) {
                            ((BarrageObject)dataObject).sendBarrageData(inputText,"6",name,id_2);
                        }
                    }else{
                        new LoginUtil(mContext).startSDKLogin(mContext);
                    }
                    editBarrage.setText("");
                }
            });
        }
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
        // Type 1 is a fetch reply, parsed with Gson into CommentNewBean.
        if(requestType == 1){
            Gson gson = new Gson();
            CommentNewBean commentNewBean = gson.fromJson(dataObject.getData().toString(),CommentNewBean.class);
            getCommentList =  commentNewBean.getBody().getCommentInfoList();
        }else if(requestType == TYPE_SEND_BARRAGE){
            if ("200".equals(dataObject.getData().optString("code"))){
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_send_success));
            }else if (TextUtils.equals("10010",dataObject.getData().optString("code"))){
                UiUtil.showMessage(dataObject.getData().optString("message"));
            } else {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_wait_audit));
            }
        }
    }

    public void showBarrage(){
        // Posts the fetch to the handler instead of calling it directly.
        mHandler.sendEmptyMessage(MSG_BARRAGE);
    }
    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.section_barrage;
    }

    @Override
    public int getItemCountInternal() {
        return 1;
    }


}

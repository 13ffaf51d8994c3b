/*
 * Shows a bottom-anchored input sheet for writing one danmaku message, with a panel area under the
 * text box that holds either colour and position settings or a team picker. initView reads the
 * launch extras and the team list cached by ChatRoomController. The chosen colour and position
 * index are stored in SharedPreferences and read again when a message is sent. Sending posts an
 * EventChatSend on EventBus and closes the sheet, while picking a team saves or removes the team
 * record for the current mgdbid and posts EventLand notices. EventBus registration happens in
 * initView and is undone in onDestroyBM.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.adapter.ColorRecyclerAdapter;
import com.cmcc.valrerex.player.bean.ColorSettingBean;
import com.cmcc.valrerex.player.bean.PositionSettingBean;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.bean.CropsCallBean;
import com.cmcc.union.miguworldcupsdk.comp.bean.TeamListBean;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChat;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSend;
import com.cmcc.union.miguworldcupsdk.danmaku.adapter.CorpsRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.danmaku.adapter.SpaceRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.widget.dialog.CorpsDialog;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * mIsDisplaySetting and mIsDisplayRole record which panel currently fills mSettingLayout. At most
 * one is true, because each show method clears the other flag and hideAllSetting clears both.
 */
public class DanmakuEntryActivity extends BaseActivity {
    private String cid;
    private String numid;
    private int playtime;
    private String uid;
    private String actor;
    private String mgdbid;
    private String cropsModel;
    SharedPreferencesHelper sHelper;
    private TextView mText, mTextCount;
    private TextView mTextSend; //发送按键
    private FrameLayout mSettingLayout;
    private EditText mDanmakuEditText;
    private FrameLayout mdmkframe;
    private MGSimpleDraweeView mdmkFace;
    private boolean mIsDisplaySetting, mIsDisplayRole;
    private CorpsDialog corpsDialog;
    private static final String size = "18";
    private String headUrl;
    private String location;
    private String headName;
    /**
     * placePosition starts at -1, so before the adapter reports a selection through whichPosition,
     * any tapped position counts as a change in changeCorps.
     */
    private int placePosition = -1, corpsPosition;
    private String cropsName;
    private String cropsId;
    /**
     * Team list with an empty entry inserted at index 0. That entry stands for "no team", so
     * position 0 means leaving the current team in showCorpsDialog and setJoinCrops.
     */
    private List<TeamListBean.BodyBean.ListBean> listBean;
    CorpsRecyclerAdapter cropsAdapter;
    /**
     * Used only to hide the mText warning 2 seconds after it appears, through message what == 1.
     */
    MyHandler mMyHandler = new MyHandler(this);

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject obj, int requestType) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Subscribe
    public void onEventChat(EventChat event) {

    }

    @Override
    protected void initView() {
        // Missing string extras stay null, and playtime falls back to 0. The code only reads
        // mgdbid, cropsModel and location from these.
        if (getIntent() != null) {
            cid = getIntent().getStringExtra("cid");
            numid = getIntent().getStringExtra("numid");
            playtime = getIntent().getIntExtra("playtime", 0);
            uid = getIntent().getStringExtra("uid");
            actor = getIntent().getStringExtra("actor");
            mgdbid = getIntent().getStringExtra("mgdbid");
            cropsModel = getIntent().getStringExtra("cropsmodel");
            location = getIntent().getStringExtra("location");
        }
        // Converts the cached JSONObject into a TeamListBean through a Gson round trip of its
        // string form. With no cache, listBean stays null, and showCorps then shows the "get team
        // info failed" message.
        if (ChatRoomController.getInstance().getTeamListObject() != null) {
            JSONObject jsonObject = ChatRoomController.getInstance().getTeamListObject().getData();
            if (jsonObject != null) {
                Gson gson = new Gson();
                TeamListBean teamBean = gson.fromJson(jsonObject.toString(), TeamListBean.class);
                listBean = teamBean.getBody().getList();
                // Because of this placeholder, the face-button check below needs size > 1, meaning
                // at least one real team.
                listBean.add(0, new TeamListBean.BodyBean.ListBean());
            }
        }
        // A tap outside the sheet closes it.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_danmaku_entry);
        Window window = getWindow();
        //去除Activity预留给顶上的条的空间
        window.getDecorView().setPadding(0,0,0,0);
        // Full width, content height, anchored to the bottom, so the activity shows as a sheet
        // over the screen below.
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;//这几项是弹出页面的需要的

        window.setAttributes(params);
        mText = bind(R.id.text);
        mTextCount = bind(R.id.dmk_count);
        mSettingLayout = bind(R.id.dmk_setting);
        mDanmakuEditText = bind(R.id.dmk_edit);
        // Views bound with this as the second argument are the ones dispatched in onClick.
        mdmkFace = bind(R.id.dmk_face, this);
        bind(R.id.dmk_image, this);
        mTextSend = bind(R.id.dmk_send, this);
        bind(R.id.dmk_linear, this);
        sHelper = SharedPreferencesHelper.getInstance(this);
        // Restores the team saved earlier for this mgdbid and loads its logo into the face button,
        // if the team is in listBean.
        cropsId = MiguUtils.getLikemindedInfo(this, mgdbid);
        setCropsHead(cropsId);
        mDanmakuEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Tapping the text box closes any open panel so typing can continue.
                if (mIsDisplaySetting
                        || mIsDisplayRole) {
                    hideAllSetting();
                }
            }
        });
        setTextCount();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // cropsmodel "1" opens the team picker at once; onResumeBM then skips raising the keyboard
        // for the same case.
        if (cropsModel != null) {
            if (cropsModel.equals("1")) {
                showCorps();
            }
        }
        if (mdmkFace != null) {
            // The face button shows only when the likeminded switch is open and at least one real
            // team exists besides the placeholder.
            if (SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().likemindedSwitch))
                if (listBean != null && listBean.size() > 1) {
                    mdmkFace.setVisibility(View.VISIBLE);
                } else {
                    mdmkFace.setVisibility(View.GONE);
                }
            else {
                mdmkFace.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        if (cropsModel != null) {
            if ("1".equals(cropsModel)) {
                return;
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.showKeybord(mDanmakuEditText);
            }
        }, 200);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        super.onClick(view);
        int id = view.getId();
        //颜色选择
        if (id == R.id.dmk_image) {
            showColorSetting();
        } else if (id == R.id.dmk_face) {
            showCorps();
        } else if (id == R.id.dmk_linear) {
            finish();
        } else if (id == R.id.dmk_send) {
            // isSend is false while the text is longer than 25 characters, as set by the watcher
            // in setTextCount.
            if (isSend) {
                String danmukColor;
                // The colour is stored as hex without '#'. For example, a stored "FF0000" becomes
                // "#FF0000", and nothing stored gives white.
                if (!TextUtils.isEmpty(sHelper.getValue("danmaku_color"))) {
                    danmukColor = "#" + sHelper.getValue("danmaku_color");//获取SharedPreferenceHelper
                } else {
                    danmukColor = "#FFFFFF";//default color
                }
                // Empty text stops here with a toast, and the sheet stays open.
                if (TextUtils.isEmpty(mDanmakuEditText.getText())) {
                    UiUtils.show_msg(this, getString(R.string.wdcup_send_msg_cannot_empty));
                    return;
                }
                EventChatSend event = new EventChatSend();
                event.setMessage(mDanmakuEditText.getText().toString());//弹幕文字信息
                EventChatSend.ExtendDanmaku extendDanmaku = new EventChatSend.ExtendDanmaku();
                // F carries the stored position index (0 when unset) and C the colour built above.
                extendDanmaku.setF(sHelper.getIntValue("danmaku_space", 0));
                extendDanmaku.setC(danmukColor);
                event.setJson(extendDanmaku);//扩展字段
                event.setHotWord(false); //是否热词；
                event.setFullScreen(true);
                // Sending is left to whichever subscriber receives EventChatSend; this sheet only
                // closes afterwards.
                EventBus.getDefault().post(event);
                finish();
            } else {
                // Over the limit, the warning is shown and message 1 hides it again after 2000 ms.
                if (mText != null) {
                    mText.setVisibility(View.VISIBLE);
                    mText.setText(getString(R.string.wdcup_words_over_25));
                    Message msg = mMyHandler.obtainMessage();
                    msg.what = 1;
                    mMyHandler.sendMessageDelayed(msg, 2 * 1000);
                }
            }
        }

    }

    /**
     * Clears both flags and empties the panel area, so the next show call always rebuilds its
     * panel.
     */
    private void hideAllSetting() {
        mIsDisplaySetting = mIsDisplayRole = false;
        if (mSettingLayout != null) {
            mSettingLayout.removeAllViews();
        }
    }

    /**
     * 显示颜色与滚动方式设置
     */
    private void showColorSetting() {
        // Tapping the colour button while the colour panel is already open does nothing.
        if (mIsDisplaySetting) {
            return;
        }
        if (mSettingLayout != null) {
            mIsDisplaySetting = true;
            mIsDisplayRole = false;
            // Replaces the team panel if it was showing, and hides the keyboard so the panel is
            // visible.
            mSettingLayout.removeAllViews();
            KeyBoardUtil.hideKeybord(mDanmakuEditText);
            View view = LayoutInflater.from(this).inflate(R.layout.dmk_setting_color, null);
            mSettingLayout.addView(view);
            // The inflated view is already added, so bind can find the RecyclerViews inside it.
            RecyclerView colorRecyclerView = bind(R.id.rv_content_color);
            MiguLinearLayoutManager mLayoutManager = new MiguLinearLayoutManager(this);
            mLayoutManager.setOrientation(MiguLinearLayoutManager.HORIZONTAL);
            colorRecyclerView.setLayoutManager(mLayoutManager);
            colorRecyclerView.setHasFixedSize(true);
            String color;
            if (TextUtils.isEmpty(sHelper.getValue("danmaku_color"))) {
                color = "FFFFFF";
            } else {
                color = sHelper.getValue("danmaku_color");
            }
            final ColorRecyclerAdapter adapter = new ColorRecyclerAdapter(this, color);
            colorRecyclerView.setAdapter(adapter);
            adapter.setQueryColorListen(new ColorRecyclerAdapter.QueryColorListen() {
                @Override
                public void queryColor(String color, int index, int column) {
                    // The chosen colour is saved at once, so the next send uses it even without
                    // reopening. All flags are cleared and only the item at column is marked.
                    sHelper.setValue("danmaku_color", color);
                    List<ColorSettingBean> colorSettingBeans = adapter.getData();
                    for (ColorSettingBean bean : colorSettingBeans) {
                        bean.setSelect(false);
                    }
                    colorSettingBeans.get(column).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });

            RecyclerView positionRecyclerView = bind(R.id.rv_content_postion);
            MiguLinearLayoutManager mLayoutManager2 = new MiguLinearLayoutManager(this);
            mLayoutManager2.setOrientation(MiguLinearLayoutManager.HORIZONTAL);
            positionRecyclerView.setLayoutManager(mLayoutManager2);
            // Starts with the saved position index selected, or 0.
            final SpaceRecyclerAdapter adapter2 = new SpaceRecyclerAdapter(this, sHelper.getIntValue("danmaku_space", 0));
            positionRecyclerView.setAdapter(adapter2);
            adapter2.setQueryPlaceListen(new SpaceRecyclerAdapter.QueryPlaceListen() {

                @Override
                public void queryPlace(int index, int itemType, int columnIndex) {
                    // index is what is saved and later sent as F, while columnIndex picks the list
                    // item to mark.
                    sHelper.setValue("danmaku_space", index);
                    List<PositionSettingBean> list = adapter2.getData();
                    for (PositionSettingBean bean : list) {
                        bean.setSelect(false);
                    }
                    list.get(columnIndex).setSelect(true);
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * When the user is not logged in, isLogin calls finish and schedules the login prompt, and
     * this method still goes on to build the panel. An empty or null list only shows a failure
     * toast.
     */
    private void showCorps() {
        isLogin();//判断是否登录
        if (listBean != null && listBean.size() > 0) {
            if (mIsDisplayRole) {
                return;
            }
            if (mSettingLayout != null) {
                mIsDisplaySetting = false;
                mIsDisplayRole = true;
                mSettingLayout.removeAllViews();
                KeyBoardUtil.hideKeybord(mDanmakuEditText);
                View view = LayoutInflater.from(this).inflate(R.layout.dmk_setting_corps, null);
                mSettingLayout.addView(view);
                RecyclerView colorRecyclerView = bind(R.id.corps_content);
                // Teams are shown five per row.
                GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5);
                colorRecyclerView.setLayoutManager(mLayoutManager);
                // If no team was known when the sheet opened, the saved record is read again
                // before the adapter marks the current team.
                if (TextUtils.isEmpty(cropsId)) {
                    cropsId = MiguUtils.getLikemindedInfo(this, mgdbid);
                }
                cropsAdapter = new CorpsRecyclerAdapter(this, listBean, cropsId);
                colorRecyclerView.setAdapter(cropsAdapter);
                cropsAdapter.setCorpsStarCallBack(new CorpsRecyclerAdapter.CorpsStarCallBack() {
                    @Override
                    public void changeCorps(int position, TeamListBean.BodyBean.ListBean bean) {
                        ActionToProbeHelper.MGHCommonPro("INTERACTION_ADD_TEAM_CLICK", location, mgdbid);
                        // Tapping the position already reported by whichPosition is ignored. If a
                        // team is saved for this mgdbid, the change is confirmed through a dialog
                        // first; otherwise the tapped team is joined at once, the panel closes,
                        // and the keyboard returns after 200 ms.
                        if (placePosition != position) {
                            if (!TextUtils.isEmpty(MiguUtils.getLikemindedInfo(DanmakuEntryActivity.this, mgdbid))) {//有更换球队，先作弹窗提示，再去更换，否则直接更换
                                showCorpsDialog(position, bean);
                            } else {
                                setJoinCrops(position, bean);
                                hideAllSetting();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        KeyBoardUtil.showKeybord(mDanmakuEditText);
                                    }
                                }, 200);
                            }
                        }
                    }

                    @Override
                    public void whichPosition(int position, String likemindedId, String name) {
                        // Reports the currently selected team; cropsName feeds the "leave current
                        // team" text in showCorpsDialog.
                        placePosition = position;
                        cropsName = name;
                        cropsId = likemindedId;
                    }
                });
            }
        } else {
            UiUtil.showMessage(getString(R.string.wdcup_get_team_info_fail));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        finish();
    }


    /**
     * Opens a confirmation that the back button cannot dismiss: OK applies setJoinCrops with the
     * tapped team and Cancel only dismisses. Position 0 is worded as leaving the current team; any
     * other position is worded as leaving cropsName and joining listBean's name, where listBean is
     * the parameter and not the field.
     */
    private void showCorpsDialog(final int position, final TeamListBean.BodyBean.ListBean listBean) {
        corpsDialog = new CorpsDialog(this, R.style.custom_dialog);
        corpsDialog.show();
        corpsDialog.setCancelable(false);
        corpsDialog.setCorpsCallBack(new CorpsDialog.CorpsCallBack() {
            @Override
            public void corpsOk() {
                corpsDialog.dismiss();
                setJoinCrops(position, listBean);
            }

            @Override
            public void corpsCancel() {
                corpsDialog.dismiss();
            }
        });
        if (position == 0) {
            corpsDialog.setOk(this.getString(R.string.wdcup_cancel_team));
            corpsDialog.setCancel(this.getString(R.string.wdcup_let_me_think));
            corpsDialog.setContnet(this.getString(R.string.wdcup_cancel_team_hudong_tips));
            corpsDialog.setTitle(this.getString(R.string.wdcup_sure_cancel_team));
        } else {
            corpsDialog.setOk(this.getString(R.string.wdcup_switch_team));
            corpsDialog.setCancel(this.getString(R.string.wdcup_let_me_think));
            corpsDialog.setContnet(this.getString(R.string.wdcup_leave_cur_team) + cropsName + this.getString(R.string.wdcup_leave_cur_team_wail));
            corpsDialog.setTitle(this.getString(R.string.wdcup_sure_join_) + listBean.getName() + this.getString(R.string.wdcup_team));
        }
        ActionToProbeHelper.MGHCommonPro("INTERACTION_ADD_TEAM_CLICK", location, mgdbid);
    }


    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // An open dialog is dismissed so it is not left attached to the destroyed activity's
        // window.
        if (corpsDialog != null) {
            corpsDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers every exit: send, outside tap, the dmk_linear tap,
        // configuration change and the login redirect.
        if (mDanmakuEditText != null) {
            KeyBoardUtil.hideKeybord(mDanmakuEditText);
        }
        super.finish();
    }

    /**
     * Loads the logo of the first list entry whose likemindedId equals id and whose logo is
     * non-null. An empty id, or no such entry, leaves the face button unchanged.
     */
    public void setCropsHead(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (listBean != null && listBean.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i) != null) {
                    if (id.equals(listBean.get(i).getLikemindedId())) {
                        if (mdmkFace != null && null != listBean.get(i).getLogo()) {
                            mdmkFace.setImageURI((Uri.parse(listBean.get(i).getLogo())));
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示剩余可输入字数，超过25字时禁止发送
     */
    public void setTextCount() {
        // Shows 25 minus the current length. For example, 20 characters show "5" in grey and allow
        // sending, while 27 show "-2" in red and set isSend false. The send button uses one
        // background when the text is non-empty and the other when it is empty.
        if (mDanmakuEditText != null && mTextCount != null) {
            mDanmakuEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mTextCount != null) {
                        if (s != null) {
                            if (s.length() > 0) {
                                mTextSend.setBackgroundResource(R.drawable.bg_danmaku_send);
                            } else {
                                mTextSend.setBackgroundResource(R.drawable.bg_danmaku_send_other);
                            }
                            mTextCount.setText("" + (25 - s.length()));
                            if (s.length() > 25) {
                                isSend = false;
                                mTextCount.setTextColor(getResources().getColor(R.color.color_FF0000));
                            } else {
                                isSend = true;
                                mTextCount.setTextColor(getResources().getColor(R.color.color_666666));
                            }
                        } else {
                            mTextCount.setText("25");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    //设置头像
    public void setJoinCrops(int position, TeamListBean.BodyBean.ListBean listBean) {
        if (mdmkFace != null && listBean != null && listBean.getLogo() != null) {
            mdmkFace.setImageURI((Uri.parse(listBean.getLogo())));
        }else {
            mdmkFace.setImageResource(R.drawable.dmk_join);
        }
        if (cropsAdapter != null) {
            if (listBean.getLikemindedId() != null) {
                cropsAdapter.setCropsId(listBean.getLikemindedId());
            } else {
                cropsAdapter.setCropsId("");
            }
            cropsAdapter.notifyDataSetChanged();
        }
        if (position == 0) {
            MiguUtils.removeLikemindedInfo(this, mgdbid);
        } else {
            if (listBean != null) {
                CropsCallBean.DataBean data = new CropsCallBean.DataBean();
                data.setLikemindedId(listBean.getLikemindedId());
                data.setLogo(listBean.getLogo());
                data.setName(listBean.getName());
                MiguUtils.saveLikemindedInfo(this, mgdbid, data);
                EventLand land = new EventLand();
                land.setType(EventLand.EventLandCrops);
                land.setUrl(listBean.getLogo());
                EventBus.getDefault().post(land);
            }
        }
        EventLand land = new EventLand();
        if (listBean != null) {
            land.setUrl(listBean.getLogo());
        }
        land.setType(EventLand.EventLandCropsCancel);
        EventBus.getDefault().post(land);

    }

    /**
     * Returns true when there is no active account or its uid is empty. If reading the account
     * throws, it returns false, so isLogin does nothing.
     */
    private boolean toLogin() {
        User userInfo = null;
        try {
            userInfo = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUid())) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * When the user is not logged in, the sheet finishes now, and 200 ms later a toast asks the
     * user to log in and the SDK login starts, using the application context, which outlives this
     * activity.
     */
    private void isLogin() {
        if (toLogin()) {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    UiUtil.showMessage(getString(R.string.wdcup_please_login_first));
                    //调用登录
                    new LoginUtil(ApplicationContext.application).startSDKLogin(ApplicationContext.application);
                }
            }, 200);
            finish();
        }
    }

    /**
     * Static, and holding only a weak reference, so a delayed message still queued does not keep a
     * closed activity alive. Once the activity is gone, messages are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<DanmakuEntryActivity> playerFragment;

        private MyHandler(DanmakuEntryActivity mGFT) {
            playerFragment = new WeakReference<>(mGFT);
        }

        @Override
        public void handleMessage(Message msg) {
            DanmakuEntryActivity mGFT = null;
            if (playerFragment != null) {
                mGFT = playerFragment.get();
            }
            if (mGFT == null) {
                return;
            }
            switch (msg.what) {
                case 1://超过25弹幕提示延时消失
                    if (mGFT.mText != null) {
                        mGFT.mText.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts true so that before any typing, a send reaches the empty-text check instead of the
     * length warning.
     */
    private boolean isSend = true;

    private void showSensitiveDanmaku() {
        mText.setVisibility(View.VISIBLE);
        mText.setText(getString(R.string.wdcup_contain_limit_words));
        Message msg = mMyHandler.obtainMessage();
        msg.what = 1;
        mMyHandler.sendMessageDelayed(msg, 2 * 1000);
    }


}

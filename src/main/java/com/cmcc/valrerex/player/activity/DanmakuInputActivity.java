/*
 * Shows a full-width input bar at the bottom of the screen for typing a danmaku message, then
 * sends it through DanmakuHelper with a chosen color, a position and an optional role avatar.
 * initView reads the playback context from the launching intent and records when the window
 * opened. onResumeBM brings up the soft keyboard. A color/position panel and a role grid take
 * turns in one settings container. The flags mIsDisplaySetting, mIsDisplayRole and mIsKeyBut
 * decide whether a tap opens a panel, closes it or goes back to the keyboard. On send, the time
 * the window stayed open is added to the starting playtime to stamp the message, and the window
 * closes.
 */
package com.cmcc.valrerex.player.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.ContentDetailBean;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.DanmakuHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.ColorRecyclerAdapter;
import com.cmcc.valrerex.player.adapter.PositionRecyclerAdapter;
import com.cmcc.valrerex.player.adapter.RoleRecyclerAdapter;
import com.cmcc.valrerex.player.bean.ColorSettingBean;
import com.cmcc.valrerex.player.bean.PositionSettingBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.List;

public class DanmakuInputActivity extends BaseActivity {
    /**
     * Font size passed unchanged with every send.
     */
    private static final String size = "18";
    private String cid;
    private String numid;
    private FrameLayout mSettingLayout;
    private EditText mDanmakuEditText;
    private NetworkManager networkManager;
    private String textColor;
    /**
     * startTime is set in initView and endTime at send; time() adds their difference in whole
     * seconds to the playtime.
     */
    private long startTime;
    private long endTime;
    /**
     * Playback position read from the intent at launch; time() divides it by 1000, so it is taken
     * as milliseconds.
     */
    private int playtime;
    private DanmakuHelper danmakuHelper;
    /**
     * True only while the color panel is open and the role button shows the keyboard icon; a tap
     * on that button then returns to the keyboard instead of opening the role grid.
     */
    private boolean mIsKeyBut;
    private ImageView mRoleBut;
    private MGSimpleDraweeView mRole;
    private boolean mIsDisplayRole;
    private boolean mIsDisplaySetting;
    /**
     * Null when the intent has no "star" extra; then both role views stay GONE for the life of the
     * window.
     */
    private List<ContentDetailBean.BodyBean.DataBean.StarBean> star;
    private String headName;
    private String headUrl;
    private String uid;
    private String actor;
    private int placePosition;
    /**
     * -1 means no position was picked; the send switch then leaves the type at its default of 1.
     */
    private int textPlace = -1;
    private int textColorId;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            cid = getIntent().getStringExtra("cid");
            numid = getIntent().getStringExtra("numid");
            playtime = getIntent().getIntExtra("playtime", 0);
            uid = getIntent().getStringExtra("uid");
            actor = getIntent().getStringExtra("actor");
            // Unchecked cast of the serializable extra; a missing extra leaves star null.
            star = (List<ContentDetailBean.BodyBean.DataBean.StarBean>) getIntent().getSerializableExtra("star");
        }

        // Taken before the layout is built, so the stamp counts the whole time the window is open.
        startTime = System.currentTimeMillis();
        networkManager = createNetworkManager();
        // The send path uses its own Retrofit manager bound to the danmaku URL, separate from
        // networkManager.
        danmakuHelper = new DanmakuHelper(new RetrofitNetworkManager(Constants.DANMAKU_URL));
        // A tap outside the window closes it without sending anything.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.danmaku_input_act);
        Window window = getWindow();
        // Removing the decor padding and setting full width, wrapped height and bottom gravity
        // lets the window sit as a bar along the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        mSettingLayout = bind(R.id.fl_setting);
        mDanmakuEditText = bind(R.id.et_danmaku);
        bind(R.id.ll_color, this);
        mRole = bind(R.id.ll_role, this);
        mRoleBut = bind(R.id.ll_role_but, this);
        bind(R.id.tv_send, this);
        // With stars, the button shows and the avatar stays INVISIBLE, so it keeps its space for
        // when a role is picked.
        mRoleBut.setVisibility(star == null ? View.GONE : View.VISIBLE);
        mRole.setVisibility(star == null ? View.GONE : View.INVISIBLE);
        // Tapping the text field closes any open panel so the keyboard can take its place.
        mDanmakuEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                hideAllSetting();
            }
        });
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // The keyboard request is posted 200 ms later on this thread's Handler rather than made
        // directly in the resume callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                KeyBoardUtil.showKeybord(mDanmakuEditText);
            }
        }, 200);
    }

    @Override
    protected BaseObject createDataObject() {
        // No data object and an empty refreshUI; the send goes through danmakuHelper and the
        // window just closes.
        return null;
    }

    @Override
    public void refreshUI(BaseObject result, int actionId) {
    }

    /**
     * Clears the container and restores the role icon. If headUrl is set the avatar shows,
     * otherwise the button does. It leaves mIsDisplaySetting and mIsDisplayRole unchanged, so
     * callers set those themselves.
     */
    private void hideAllSetting() {
        if (mSettingLayout != null) {
            mSettingLayout.removeAllViews();
        }
        mIsKeyBut = false;
        if (star != null) {
            mRoleBut.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.danmaku_role_ic_new));
            if (TextUtils.isEmpty(headUrl)) {
                mRoleBut.setVisibility(View.VISIBLE);
                mRole.setVisibility(View.INVISIBLE);
            } else {
                mRole.setVisibility(View.VISIBLE);
                mRoleBut.setVisibility(View.INVISIBLE);
            }
        } else {
            mRoleBut.setVisibility(View.GONE);
            mRole.setVisibility(View.GONE);
        }
    }

    private void showColorSetting() {
        // Acts as a toggle. Closing sets mIsDisplayRole, so the next role tap takes the closing
        // branch of showRoleSetting instead of opening the grid.
        if (mIsDisplaySetting) {
            mIsDisplaySetting = false;
            mIsDisplayRole = true;
            hideAllSetting();
        } else {
            if (mSettingLayout != null) {
                mIsDisplaySetting = true;
                mIsDisplayRole = false;
                mSettingLayout.removeAllViews();
                // The keyboard is hidden so the panel shows in its place.
                KeyBoardUtil.hideKeybord(mDanmakuEditText);
                View view = LayoutInflater.from(this).inflate(R.layout.danmaku_setting_color, null);
                mSettingLayout.addView(view);
                // While this panel is open, the role button becomes a keyboard icon and the avatar
                // is hidden, even if a role was picked.
                mIsKeyBut = true;
                mRoleBut.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_key));
                mRoleBut.setVisibility(View.VISIBLE);
                mRole.setVisibility(View.INVISIBLE);
                RecyclerView colorRecycler = bind(R.id.rv_content_color);
                MiguLinearLayoutManager manager = new MiguLinearLayoutManager(this);
                manager.setOrientation(LinearLayout.HORIZONTAL);
                colorRecycler.setLayoutManager(manager);
                colorRecycler.setHasFixedSize(true);
                // The adapter gets the current textColor, which is null until a color is chosen.
                final ColorRecyclerAdapter colorRecyclerAdapter = new ColorRecyclerAdapter(this, textColor);
                colorRecycler.setAdapter(colorRecyclerAdapter);
                colorRecyclerAdapter.setQueryColorListen(new ColorRecyclerAdapter.QueryColorListen() {
                    @Override
                    public void queryColor(String color, int position, int localPostion) {
                        textColor = color;
                        textColorId = position;
                        List<ColorSettingBean> mData = colorRecyclerAdapter.getData();
                        for (ColorSettingBean bean : mData) {
                            bean.setSelect(false);
                        }
                        mData.get(localPostion).setSelect(true);
                        colorRecyclerAdapter.notifyDataSetChanged();
                    }
                });
                //越位弹幕
                RecyclerView positionRecycler = bind(R.id.rv_content_postion);
                MiguLinearLayoutManager positionManager = new MiguLinearLayoutManager(this);
                positionManager.setOrientation(LinearLayout.HORIZONTAL);
                positionRecycler.setLayoutManager(positionManager);
                // Gets the current textPlace, -1 before any choice, when the panel is rebuilt.
                final PositionRecyclerAdapter positionAdapter = new PositionRecyclerAdapter(this, textPlace);
                positionRecycler.setAdapter(positionAdapter);
                positionAdapter.setQueryPlaceListen(new PositionRecyclerAdapter.QueryPlaceListen() {
                    @Override
                    public void queryPlace(int position, int layoutPoastion, int localPostion) {
                        textPlace = position;
                        List<PositionSettingBean> mData = positionAdapter.getData();
                        for (PositionSettingBean bean : mData) {
                            bean.setSelect(false);
                        }
                        mData.get(localPostion).setSelect(true);
                        positionAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

    }


    private void showRoleSetting() {
        // There are three cases: the grid flag is set, so close; the keyboard icon is showing, so
        // close the color panel and reopen the keyboard; otherwise build the role grid.
        if (mIsDisplayRole) {
            mIsDisplaySetting = true;
            mIsDisplayRole = false;
            hideAllSetting();
        } else if (mIsKeyBut) {
            hideAllSetting();
            KeyBoardUtil.showKeybord(mDanmakuEditText);
        } else {
            if (mSettingLayout != null) {
                mIsDisplaySetting = false;
                mIsDisplayRole = true;
                mSettingLayout.removeAllViews();
                KeyBoardUtil.hideKeybord(mDanmakuEditText);
                View view = LayoutInflater.from(this).inflate(R.layout.danmaku_setting_role, null);
                mSettingLayout.addView(view);
                RecyclerView recyclerView = bind(R.id.rv_content);
                // A five-column grid with 8 dp spacing on every side of each cell.
                GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5);
                recyclerView.setLayoutManager(mLayoutManager);
                HashMap<String, Integer> map = new HashMap<>();
                map.put("left_decoration", UiUtil.dp2px(8));
                map.put("right_decoration", UiUtil.dp2px(8));
                map.put("top_decoration", UiUtil.dp2px(8));
                map.put("bottom_decoration", UiUtil.dp2px(8));
                recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
                RoleRecyclerAdapter adapter = new RoleRecyclerAdapter(this, star);
                recyclerView.setAdapter(adapter);
                adapter.setRoleListen(new RoleRecyclerAdapter.RoleListen() {
                    @Override
                    public void role(String name, String url) {
                        headName = name;
                        headUrl = url;
                        if (!TextUtils.isEmpty(url)) {
                            mRole.setVisibility(View.VISIBLE);
                            mRoleBut.setVisibility(View.INVISIBLE);
                            mRole.setImageURI(Uri.parse(url));
                        } else {
                            mRole.setVisibility(View.INVISIBLE);
                            mRoleBut.setVisibility(View.VISIBLE);

                        }
                        hideAllSetting();
                    }
                });
            }

        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the input window without sending.
        finish();
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ll_color) {
            showColorSetting();

        } else if (i == R.id.ll_role || i == R.id.ll_role_but) {
            showRoleSetting();

        } else if (i == R.id.tv_send) {
            // Send stamp used by time().
            endTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(textColor)) {
                // With no color picked, the message goes out white.
                textColor = "FFFFFF";
            }
            // Mapping: textPlace -1 or 0 gives 1, 1 gives 5, 2 gives 4, and any other value keeps
            // 1.
            int type = 1;
            switch (textPlace) {
                case 0:
//                    上
                    type = 1;
                    break;
                case 1:
//                    下
                    type = 5;
                    break;
                case 2:
//                    1号轨道
                    type = 4;
                    break;
            }
            // The type goes into the shared AppVar singleton instead of being passed to
            // sendLiveBarrage.
            AppVar.getInstance().setDanmaKuType(type);
            // headUrl is null when no role was picked. The text is sent as typed, and the window
            // closes right after the call without waiting for a response.
            danmakuHelper.sendLiveBarrage(false, mDanmakuEditText.getText().toString(), uid, cid, numid, time(), size, textColor, headUrl, "6");
            finish();
        }
    }

    public String time() {
        try {
            // Each part is truncated to whole seconds before adding. Example: playtime 65000 and
            // 12,500 ms open give 65 + 12 = 77, so "77".
            return String.valueOf((playtime / 1000) + ((endTime - startTime) / 1000));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getPageId() {
        // No page id is reported for this window.
        return null;
    }
}

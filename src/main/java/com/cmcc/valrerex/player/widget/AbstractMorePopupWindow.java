/*
 * Builds the player's "more" panel: download, favourite, danmaku settings, picture-in-picture,
 * speed and scale lists, volume and brightness bars, an auto-skip switch and a sleep timer.
 * initView binds the views and fills them from the player, the system and saved preferences, then
 * asks the server whether the current item is a favourite. Clicks go to onViewClick, and network
 * results come back through dataObjectChanged and dataObjectFailed, because the window registers
 * itself as listener on each request object. The sleep timer keeps its state in four preference
 * keys ("key_timer_open", "key_auto_close", "item_auto_close", "value_auto_close"), shared by
 * initAutoClose, setAutoClose, getTime and onViewClick, while a handler ticks once a second to
 * redraw the countdown.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.model.AddToFavoriteObject;
import com.cmcc.valrerex.foundation.player.model.IsFavouriteObject;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.PlaySizeAdapter;
import com.cmcc.valrerex.player.bean.PlaySizeBean;
import com.cmcc.valrerex.player.manager.BasePlayManager;
import com.cmcc.valrerex.player.model.GetDownLoadObject;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.view.MGVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 抽象更多页面
 */
public class AbstractMorePopupWindow extends BasePopupWindow implements BaseObjectListener {

    /**
     * The volume bar runs on a scale 20 times finer than the stream volume. A stream maximum of 15
     * gives a bar maximum of 300, and bar progress 170 maps back to volume 170 / 20 = 8.
     */
    private static final int SMOOTH_TIMES = 20;//调节声音时的倍数
    /**
     * The message code for the once-a-second countdown tick. It is only posted through mHandler,
     * and at most one copy is kept queued.
     */
    private static final int MSG_UPDATE_TIMER = 0;

    /**
     * The player whose speed, scale mode, position and duration the panel reads and changes.
     */
    private IxveVik mPlayer;
    /**
     * Decides how initShowParam lays the window out: a bottom sheet as wide as the parent view, or
     * the right half of the screen.
     */
    private boolean isVerticalFullScreen;
    private BasePlayManager mPlayManager;
    private VideoBean mVideo;
    /**
     * The current user. When it is null or has an empty uid, the collect and picture-in-picture
     * actions start login instead.
     */
    private User mCurrentUser;

    private List<TextView> mSpeedButtonList;
    /**
     * The five timer choice views, filled in initView. initAutoClose and setAutoClose match them
     * by view id to paint the active one blue and the rest white.
     */
    private List<TextView> mTimeButtonList;
    private List<String> mTimeList;
    /**
     * Set to "01" when a live item is collected. dataObjectChanged passes it on after a successful
     * add and uses "03" when it is still empty.
     */
    private String amberType;

    private LinearLayout mDownloadButton;
    private ImageView mImgDownload;
    private LinearLayout mCollectionLayout;
    private LinearLayout mSpeedLayout;
    private LinearLayout mPIPLayout;
    private RecyclerView mSizeRecyclerView;
    private RecyclerView mSpeedRecyclerView;
    private TextView mTxCollect;

    private ImageView mCloseSwitcher;
    private ImageView mAutoSkipSwitcher;
    private LinearLayout mTimeListLayout;
    private TextView mTimeNormal;
    private TextView mTime15;
    private TextView mTime20;
    private TextView mTime60;
    private TextView mTimeOff;
    private TextView mCloseTimer;
    private TextView mScaleModeText;
    private SeekBar mVolumeSeekBar;
    private SeekBar mLightSeekBar;

    private AudioManager mAudioManager;
    private NetworkManager mNetworkManager;
    private SharedPreferencesHelper mSpHelper;

    private boolean mCanDownload;

    /**
     * Runs each tick on the looper of the thread that built the window. updateTimer is called
     * first, because it may itself clear pending ticks. Any tick still queued is then removed
     * before the next one is posted, so ticks never pile up, even when setAutoClose or the close
     * switcher posted one too.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIMER:
                    boolean continueUpdate = updateTimer();
                    if (mHandler.hasMessages(MSG_UPDATE_TIMER)) {
                        mHandler.removeMessages(MSG_UPDATE_TIMER);
                    }
                    if (continueUpdate) {
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, 1000);
                    }
                    return true;
            }
            return false;
        }
    });

    /**
     * One listener serves both bars, which are told apart by view id. Progress changes apply live,
     * while preferences and probes are written only when the touch ends.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sb_volume) {
                if (mAudioManager != null) {
                    // Integer division turns bar progress back into a stream step, for example 59
                    // / 20 = 2. Flags 0 show no system volume panel.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / SMOOTH_TIMES, 0);
                }
            } else if (seekBar.getId() == R.id.sb_light) {
                if (mActivity != null) {
                    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                    // Bar progress 0..245 plus 10 gives a level of 10..255. Scaling by 1/255 gives
                    // a window brightness from about 0.04 up to 1.0, so the lowest setting never
                    // reaches zero. This sets only this activity's window attributes, not the
                    // system brightness setting.
                    float level = progress + 10f;
                    float distance = 1 / 255f;//表示最小单位
                    params.screenBrightness = level * distance;
                    mActivity.getWindow().setAttributes(params);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            UEMAgent.onStopTrackingTouch(this, seekBar);
            // Only the light bar saves the brightness, on the system's 0..255 scale that initView
            // reads back: its progress plus the offset of 10.
            if (mSpHelper != null && seekBar != null && seekBar.getId() == R.id.sb_light) {
                mSpHelper.setValue("key_screen_brightness", seekBar.getProgress() + 10);
            }
            // Only the bar the user let go of is reported, with the location worked out by
            // getProbeLocation.
            if (seekBar.getId() == R.id.sb_volume) {
                RouterRule.getInstance().addProbeIntercepter(
                        getProbeLocation(), "INTERACTION_CHANGE_VOLUME", mVideo.getId());
            } else if (seekBar.getId() == R.id.sb_light) {
                RouterRule.getInstance().addProbeIntercepter(
                        getProbeLocation(), "INTERACTION_CHANGE_LIGHT", mVideo.getId());
            }
        }
    };

    /**
     * Keeps the player, manager, video and user as given and creates three empty lists. It fetches
     * the network manager and preferences helper from the application context.
     */
    public AbstractMorePopupWindow(Activity activity, View parentView, IxveVik player,
                                   BasePlayManager playManager, VideoBean video, User user, boolean isVerticalFullScreen) {
        super(activity, parentView);
        this.mPlayer = player;
        this.mPlayManager = playManager;
        this.mVideo = video;
        this.mCurrentUser = user;
        this.isVerticalFullScreen = isVerticalFullScreen;
        mSpeedButtonList = new ArrayList<>();
        mTimeButtonList = new ArrayList<>();
        mTimeList = new ArrayList<>();
        mNetworkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
        // Uses mContext, which comes from the base class, so this must stay after the super call.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mSpHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.more_popup;
    }

    /**
     * Bind order matters. Every view below must be bound before showSpeedView, showPlaySizeView
     * and the state setup read it. Views bound with this as second argument send their clicks to
     * onViewClick.
     */
    @Override
    public void initView() {
        mDownloadButton = bind(R.id.ll_download, this);
        mImgDownload = (ImageView) bind(R.id.img_download);
        mCollectionLayout = bind(R.id.ll_collect, this);
        bind(R.id.ll_danmaku, this);//弹幕设置
        mPIPLayout = bind(R.id.ll_pip, this);
        mTimeNormal = bind(R.id.tv_time_normal, this);
        mTime15 = bind(R.id.tv_time_15, this);
        mTime20 = bind(R.id.tv_time_20, this);
        mTime60 = bind(R.id.tv_time_60, this);
        mCloseTimer = bind(R.id.tv_timer);
        mScaleModeText = bind(R.id.tv_scale_mode);
        mTimeListLayout = bind(R.id.ll_time_list);
        mAutoSkipSwitcher = bind(R.id.iv_skip_switcher, this);
        mCloseSwitcher = bind(R.id.iv_close_switcher, this);
        mTimeOff = bind(R.id.tv_time_off, this);
        mVolumeSeekBar = bind(R.id.sb_volume);
        mLightSeekBar = bind(R.id.sb_light);
        mSpeedLayout = bind(R.id.ll_speed);
        mTxCollect = bind(R.id.tx_collect);
        mSizeRecyclerView = bind(R.id.rv_player_size);
        mSpeedRecyclerView = bind(R.id.rv_player_speed);

        // Picture-in-picture needs API level 26 or later. INVISIBLE rather than GONE keeps the
        // item's space in the row on older devices.
        if (Build.VERSION.SDK_INT >= 26) {
            mPIPLayout.setVisibility(View.VISIBLE);
        } else {
            mPIPLayout.setVisibility(View.INVISIBLE);
        }

        // Both lists read the current state from mPlayer, so a player must have been passed to the
        // constructor.
        showSpeedView();
        showPlaySizeView();

        if (mDownloadButton != null) {
            if (mVideo == null || "LIVE".equals(mVideo.getType()) || mVideo.getCopyrightType() == 1 || mVideo.isTrial()) {
                mImgDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_down_no));
                mCanDownload = false;
            } else {
                mImgDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_down_ok));
                mCanDownload = true;
            }
        }
        if (mSpeedLayout != null) {
            // Live programmes hide the speed row, since only non-live items get the speed choices.
            if (mVideo == null || mVideo.isLiveProgram()) {
                mSpeedLayout.setVisibility(View.GONE);
            } else {
                mSpeedLayout.setVisibility(View.VISIBLE);
            }
        }

        //自动关闭控制
        if(mTimeListLayout != null){
            // The list is cleared first so a repeated initView does not add the views twice.
            mTimeButtonList.clear();
            mTimeButtonList.add(mTimeNormal);
            mTimeButtonList.add(mTime15);
            mTimeButtonList.add(mTime20);
            mTimeButtonList.add(mTime60);
            mTimeButtonList.add(mTimeOff);
        }

        // These are the stored values for the first four timer choices. The "off" choice is
        // written directly by initAutoClose and the off click.
        if (mTimeList != null){
            mTimeList.clear();
            mTimeList.add("auto");
            mTimeList.add("15");
            mTimeList.add("20");
            mTimeList.add("60");
        }

        // The switch shows the same skip-ending flag that getTime reads to choose its countdown
        // target.
        if (mAutoSkipSwitcher != null){
            SettingManager settingManager = SettingManager.getInstance(ApplicationContext.application);
            boolean ismJumpPlayVideoState = settingManager.ismJumpPlayVideoState();
            mAutoSkipSwitcher.setSelected(ismJumpPlayVideoState);
        }

        // A running timer is resumed only when it was both opened and armed, that is when
        // setAutoClose last ran and nothing switched it off.
        if(mSpHelper != null && mSpHelper.getBoolean("key_timer_open",false) && mSpHelper.getBoolean("key_auto_close", false)){
            mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
        }
        // This runs after the tick is queued, so the first tick sees any reset to "off" that
        // initAutoClose performs.
        initAutoClose();

        // Both the maximum and the current volume are scaled by SMOOTH_TIMES. For example, a
        // maximum of 15 and current volume 6 give a bar of 300 with progress 120.
        if (mVolumeSeekBar != null && mAudioManager != null) {
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            maxVolume *= SMOOTH_TIMES;
            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            streamVolume *= SMOOTH_TIMES;
            mVolumeSeekBar.setMax(maxVolume);
            mVolumeSeekBar.setProgress(streamVolume);
            mVolumeSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        }
        // A brightness saved by the light bar, already on the 10..255 scale, is preferred.
        // Otherwise the system setting is read. The bar then shows the value minus 10, so a saved
        // 128 shows as progress 118.
        if (mLightSeekBar != null) {
            int sysBrightness = 0;
            if (mSpHelper != null) {
                sysBrightness = mSpHelper.getIntValue("key_screen_brightness", -1);
            }
            if (sysBrightness == -1) {
                try {
                    sysBrightness = Settings.System.getInt(mContext.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 245 is 255 minus the offset of 10, so full progress maps to brightness 255.
            mLightSeekBar.setMax(245);
            mLightSeekBar.setProgress(sysBrightness - 10);
            mLightSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        }
        // The favourite state is only asked for when the video has an asset id and a favourite
        // asset id has been saved. Otherwise the collect button keeps its layout default.
        if (mVideo == null || TextUtils.isEmpty(mVideo.getAssertId()) || mSpHelper == null) {
            return;
        }
        String curFavoriteAssertId = mSpHelper.getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_ASSERTID);
        String curFavoriteEpsAssertId = mSpHelper.getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_EPSASSETID);
        if (TextUtils.isEmpty(curFavoriteAssertId)) {
            return;
        }
        // Live and other items send the same request and differ only in the code passed. The saved
        // episode asset id is preferred over the asset id when present.
        if ("LIVE".equals(mVideo.getType())) {
            IsFavouriteObject isFavouriteObject = new IsFavouriteObject(
                    mNetworkManager, TextUtils.isEmpty(curFavoriteEpsAssertId) ? curFavoriteAssertId : curFavoriteEpsAssertId, "0003");
            isFavouriteObject.setListener(this);
            isFavouriteObject.refresh();
        } else {
            IsFavouriteObject isFavouriteObject = new IsFavouriteObject(
                    mNetworkManager, TextUtils.isEmpty(curFavoriteEpsAssertId) ? curFavoriteAssertId : curFavoriteEpsAssertId, "0022");
            isFavouriteObject.setListener(this);
            isFavouriteObject.refresh();
        }
    }

    /**
     * Builds the four speed choices from a string array, which must have at least four entries.
     * Each entry is selected when the player's current rate equals its rate exactly, so a rate of
     * 1.5 selects the third. A click sets the rate and leaves only the clicked entry selected.
     */
    private void showSpeedView() {
        MiguLinearLayoutManager recyclerViewLayoutManager = new MiguLinearLayoutManager(mContext);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSpeedRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        HashMap<String, Integer> decorationValue = new HashMap<>();
        // Adds 14 dp of spacing on the left and right of each item.
        decorationValue.put("left_decoration", UiUtil.dp2px(14));
        decorationValue.put("right_decoration", UiUtil.dp2px(14));
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration(decorationValue);
        mSpeedRecyclerView.addItemDecoration(itemDecoration);
        final PlaySizeAdapter adapter = new PlaySizeAdapter(mContext);
        mSpeedRecyclerView.setAdapter(adapter);
        final String[] strings = ApplicationContext.application.getResources().getStringArray(R.array.mgplayer_play_speed_value);
        List<PlaySizeBean> playSizeBeanList = new ArrayList<>();
        //是否正常倍数播放
        float playbackRate = mPlayer.getPlaybackRate();
        PlaySizeBean sizeBean = new PlaySizeBean();
        // Exact float comparison works here because 1.0, 1.25, 1.5 and 2.0 are exactly
        // representable. Any other rate leaves no entry selected.
        sizeBean.setSelect(playbackRate == 1.0f);
        sizeBean.setType(strings[0]);
        //是否1.25倍速播放
        PlaySizeBean sizeBean1 = new PlaySizeBean();
        sizeBean1.setSelect(playbackRate == 1.25f);
        sizeBean1.setType(strings[1]);
        //是否1.5倍速播放
        PlaySizeBean sizeBean2 = new PlaySizeBean();
        sizeBean2.setSelect(playbackRate == 1.5f);
        sizeBean2.setType(strings[2]);
        //是否2.0倍速播放
        PlaySizeBean sizeBean3 = new PlaySizeBean();
        sizeBean3.setSelect(playbackRate == 2.0f);
        sizeBean3.setType(strings[3]);
        playSizeBeanList.add(sizeBean);
        playSizeBeanList.add(sizeBean1);
        playSizeBeanList.add(sizeBean2);
        playSizeBeanList.add(sizeBean3);
        adapter.bindData(playSizeBeanList, true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                List<PlaySizeBean> datas = adapter.getData();
                if (mPlayer != null && datas != null && datas.size() > 0) {
                    PlaySizeBean sizeBean = datas.get(position);
                    // A click acts only when both the position and the entry's label match the
                    // array. The speed probe below is sent either way.
                    if (position == 0 && strings[0].equals(sizeBean.getType())) {
                        mPlayer.setPlaybackRate(1.0f);
                        // All entries are cleared first, then the clicked one is selected, so
                        // exactly one stays selected. notifyDataSetChanged redraws every row.
                        for (PlaySizeBean bean : datas) {
                            bean.setSelect(false);
                        }
                        datas.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                    } else if (position == 1 && strings[1].equals(sizeBean.getType())) {
                        mPlayer.setPlaybackRate(1.25f);
                        for (PlaySizeBean bean : datas) {
                            bean.setSelect(false);
                        }
                        datas.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                    } else if (position == 2 && strings[2].equals(sizeBean.getType())) {
                        mPlayer.setPlaybackRate(1.5f);
                        for (PlaySizeBean bean : datas) {
                            bean.setSelect(false);
                        }
                        datas.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                    } else if (position == 3 && strings[3].equals(sizeBean.getType())) {
                        mPlayer.setPlaybackRate(2.0f);
                        for (PlaySizeBean bean : datas) {
                            bean.setSelect(false);
                        }
                        datas.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                    }
                    //上报倍速点击
                    RouterRule.getInstance().addProbeIntercepter(
                            getProbeLocation(), "INTERACTION_CHANGE_SPEED", mVideo.getId());
                }
            }
        });
    }

    /**
     * Builds three scale choices. The first counts as selected for any mode other than 16:9 and
     * 4:3, and clicking it sets the fit mode. For example, a player in 4:3 mode shows the third
     * entry selected.
     */
    private void showPlaySizeView() {
        MiguLinearLayoutManager recyclerViewLayoutManager = new MiguLinearLayoutManager(mContext);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSizeRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        HashMap<String, Integer> decorationValue = new HashMap<>();
        decorationValue.put("left_decoration", UiUtil.dp2px(14));
        decorationValue.put("right_decoration", UiUtil.dp2px(14));
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration(decorationValue);
        mSizeRecyclerView.addItemDecoration(itemDecoration);
        final PlaySizeAdapter adapter = new PlaySizeAdapter(mContext);
        mSizeRecyclerView.setAdapter(adapter);
        final String[] strings = ApplicationContext.application.getResources().getStringArray(R.array.mgplayer_play_size_value);
        List<PlaySizeBean> playSizeBeanList = new ArrayList<>();
        MGVideoView.MGScaleMode scaleMode = mPlayer.getScaleMode();
        PlaySizeBean sizeBean = new PlaySizeBean();
        sizeBean.setSelect(scaleMode != MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT_16_9 &&
                scaleMode != MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT_4_3);
        sizeBean.setType(strings[0]);
        PlaySizeBean sizeBean1 = new PlaySizeBean();
        sizeBean1.setSelect(scaleMode == MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT_16_9);
        sizeBean1.setType(strings[1]);
        PlaySizeBean sizeBean2 = new PlaySizeBean();
        sizeBean2.setSelect(scaleMode == MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT_4_3);
        sizeBean2.setType(strings[2]);
        playSizeBeanList.add(sizeBean);
        playSizeBeanList.add(sizeBean1);
        playSizeBeanList.add(sizeBean2);
        adapter.bindData(playSizeBeanList, true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                List<PlaySizeBean> datas = adapter.getData();
                if (mPlayer != null && datas != null && datas.size() > 0) {
                    PlaySizeBean sizeBean = datas.get(position);
                    // As with speed, position and label must both match before the mode changes,
                    // and the probe is sent either way.
                    if (position == 0 && strings[0].equals(sizeBean.getType())) {
                        mPlayer.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT);
                        for (PlaySizeBean bean : datas) {
                            bean.setSelect(false);
                        }
                        sizeBean.setSelect(true);
                        adapter.notifyDataSetChanged();
                    } else if (position == 1 && strings[1].equals(sizeBean.getType())) {
                        mPlayer.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT_16_9);
                        for (PlaySizeBean bean : datas) {
                            bean.setSelect(false);
                        }
                        sizeBean.setSelect(true);
                        adapter.notifyDataSetChanged();
                    } else if (position == 2 && strings[2].equals(sizeBean.getType())) {
                        mPlayer.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT_4_3);
                        for (PlaySizeBean bean : datas) {
                            bean.setSelect(false);
                        }
                        sizeBean.setSelect(true);
                        adapter.notifyDataSetChanged();
                    }
                    //上报画面尺寸点击
                    RouterRule.getInstance().addProbeIntercepter(
                            getProbeLocation(), "INTERACTION_PLAY_SIZE", mVideo.getId());
                }
            }
        });
    }

    /**
     * A transparent background together with focusable and outside-touchable lets a touch outside
     * the window dismiss it. It returns before measuring or showing when the activity is gone or
     * finishing, since a popup can't be attached to such a window.
     */
    @Override
    public void initShowParam() {
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        int[] array = new int[2];
        // The parent view's position in its window becomes the show offset.
        mParentView.getLocationInWindow(array);
        if (isVerticalFullScreen) {
            // The vertical full-screen mode makes a sheet as wide as the parent and as tall as the
            // device width. It is anchored bottom-left, with the status bar height taken off the y
            // offset.
            float deviceWidth = DeviceUtil.getDeviceWidth();
            setWidth(mParentView.getWidth());
            setHeight((int) deviceWidth);
            setAnimationStyle(R.style.PopupBottomAnimation);
            showAtLocation(mParentView, Gravity.BOTTOM | Gravity.LEFT, array[0], array[1] - DeviceUtil.getStatusBarHeight());
        } else {
            // Otherwise the panel takes half the screen width and the parent's full height,
            // anchored top-right.
            float scWidth = DeviceUtil.getScreenWidth();
            setWidth((int) (scWidth / 2));
            setHeight(mParentView.getHeight());
            setAnimationStyle(R.style.PopupRightAnimation);
            showAtLocation(mParentView, Gravity.TOP | Gravity.RIGHT, array[0], array[1]);
        }
    }

    /**
     * Normalises the stored timer choice and repaints the buttons. When no choice is saved or the
     * timer isn't open, it rewrites the choice to "off" and disarms auto-close. For example,
     * open=false with a stored "15" becomes "off", and only the Off button turns blue.
     */
    private void initAutoClose(){
        if (mSpHelper != null) {
            boolean open = mSpHelper.getBoolean("key_timer_open",false);
            String type = mSpHelper.getValue("item_auto_close");
            if(TextUtils.isEmpty(type) || !open){
                type = "off";
                mSpHelper.setValue("item_auto_close", type);
                mSpHelper.setValue("key_auto_close", false);
            }
            if(mTimeList != null){
                for (TextView textView : mTimeButtonList){
                    if("auto".equals(type) && textView.getId() == R.id.tv_time_normal){
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_199CDF));
                    } else if("15".equals(type) && textView.getId() == R.id.tv_time_15){
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_199CDF));
                    } else if("20".equals(type) && textView.getId() == R.id.tv_time_20){
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_199CDF));
                    } else if("60".equals(type) && textView.getId() == R.id.tv_time_60){
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_199CDF));
                    } else if("off".equals(type) && textView.getId() == R.id.tv_time_off){
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_199CDF));
                    } else {
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    }
                }
            }
        }
    }

    /**
     * Arms the timer for the clicked choice. The deadline is stored as now plus the choice in
     * milliseconds; for example 20 gives 20 × 60 × 1000 = 1,200,000 ms. "auto" stores a deadline
     * of now, which getTime never reads for that choice. Then both flags are set, and a tick is
     * posted if none is queued.
     */
    private void setAutoClose(@IdRes int timerId){
        if(mTimeButtonList != null){
            for(TextView textView : mTimeButtonList){
                if(textView.getId() == timerId){
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_199CDF));
                    long value = 0;
                    if(timerId == R.id.tv_time_normal){
                        mSpHelper.setValue("item_auto_close", "auto");
                    } else if(timerId == R.id.tv_time_15){
                        mSpHelper.setValue("item_auto_close", "15");
                        value = 15 * 60 * 1000;
                    } else if(timerId == R.id.tv_time_20){
                        mSpHelper.setValue("item_auto_close", "20");
                        value = 20 * 60 * 1000;
                    } else if(timerId == R.id.tv_time_60){
                        mSpHelper.setValue("item_auto_close", "60");
                        value = 60 * 60 * 1000;
                    }
                    mSpHelper.setValue("key_auto_close", true);
                    mSpHelper.setValue("value_auto_close", System.currentTimeMillis() + value);
                    mSpHelper.setValue("key_timer_open", true);

                    if(!mHandler.hasMessages(MSG_UPDATE_TIMER)){
                        mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
                    }
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                }
            }
        }
    }

    /**
     * Returns whether ticking should go on. With auto-close armed, it shows the formatted
     * remaining time. When nothing is left or there is no timer view, it turns the close switcher
     * off, clears the text and drops queued ticks.
     */
    private boolean updateTimer(){
        boolean update = true;
        if(mSpHelper != null && mSpHelper.getBoolean("key_auto_close",false)) {
            long time = getTime();

            if(mCloseTimer == null || time <= 0 || time == -1){
                mCloseSwitcher.setSelected(false);
                if(mCloseTimer != null){
                    mCloseTimer.setText("");
                }
                update = false;
                if(mHandler != null){
                    mHandler.removeMessages(MSG_UPDATE_TIMER);
                }
            } else {
                String formatTime = TimeUtil.time2String(time);
                mCloseTimer.setText(formatTime);
            }

        }
        return update;
    }

    /**
     * Returns the remaining milliseconds, or -1 without a preferences helper. "auto" counts down
     * to the end of the video. If skip-ending is on and the end value is positive, the target is
     * the end value in seconds, so an end value of 1500 at position 1,440,000 ms gives 60,000.
     * Otherwise it is duration minus position. Other choices use the stored deadline minus the
     * current time.
     */
    private long getTime(){
        long time = -1;
        if(mSpHelper != null){
            boolean result = "auto".equals(mSpHelper.getValue("item_auto_close"));
            if(result && mPlayer != null) {
                int endSec = mVideo.getEndValue();
                SettingManager settingManager = SettingManager.getInstance(ApplicationContext.application);
                boolean ismJumpPlayVideoState = settingManager.ismJumpPlayVideoState();
                if (ismJumpPlayVideoState && endSec > 0) {//跳过片尾开关
                    time = endSec * 1000 - mPlayer.getCurrentPosition();//片尾开始时间
                } else {
                    time = mPlayer.getDuration() - mPlayer.getCurrentPosition();
                }
            } else {
                time = mSpHelper.getLongValue("value_auto_close") - System.currentTimeMillis();
            }
        }
        return time;
    }

    /**
     * Sends each click by view id to the matching action. Most actions also report a probe with
     * the current location.
     */
    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_download) {
            if (!KeyBoardUtil.isFastClick()) {
                if( mVideo != null && mCanDownload){
                    NetworkManager networkManager = RetrofitNetworkManager.getInstance(
                            ApplicationContext.application, Constants.NETWORK_BASE_URL_HTTPS, true);
                    new GetDownLoadObject(networkManager, mVideo, mVideo.getId()).refresh();
                    RouterRule.getInstance().addProbeIntercepter(
                            getProbeLocation(), "INTERACTION_DOWNLOAD", mVideo.getId());
                } else if (!mCanDownload){
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_copyright_limit_txt4));
                }
            }
        } else if (view.getId() == R.id.ll_collect) {
            if (mVideo != null && mSpHelper != null) {
                // Collecting needs a signed-in user, otherwise login starts and nothing else
                // happens.
                if(mCurrentUser == null ||TextUtils.isEmpty(mCurrentUser.getUid())){
                    LoginUtil loginUtil = new LoginUtil(mContext);
                    loginUtil.startSDKLogin(mContext);
                    return;
                }
                String curFavoriteAssertId = mSpHelper.getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_ASSERTID);
                String curFavoriteEpsAssertId = mSpHelper.getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_EPSASSETID);
                String curFavoriteId = mSpHelper.getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_ID);
                String curFavoriteType = mSpHelper.getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_TYPE);

                // A missing saved type counts as live.
                boolean isLive = TextUtils.isEmpty(curFavoriteType) || TextUtils.equals(curFavoriteType, "LIVE");
                String assetId = curFavoriteAssertId;
                String contentId = curFavoriteId;

                // When no asset id is saved, it is derived from the content id. Live items take
                // the first nine characters, but only when the id is longer than eight, so a
                // 12-character id gives its first nine. Other items use the whole id.
                if (TextUtils.isEmpty(assetId) && !TextUtils.isEmpty(curFavoriteId)) {
                    //直播的分集为contentID
                    if (isLive) {
                        if (curFavoriteId.length() > 8) {
                            assetId = curFavoriteId.substring(0, 9);
                        }
                    } else {
                        assetId = curFavoriteId;
                    }
                }
                //直播的分集为contentID
                if (isLive) {
                    amberType = "01";
                    contentId = assetId;
                }
                if (!TextUtils.isEmpty(assetId)) {
                    AddToFavoriteObject addToFavoriteObject = new AddToFavoriteObject(
                            this.mNetworkManager,
                            TextUtils.isEmpty(curFavoriteEpsAssertId) ? assetId : curFavoriteEpsAssertId,
                            contentId);
                    addToFavoriteObject.setListener(this);
                    // The layout's selected state, set by dataObjectChanged, decides between
                    // removing and adding. "3" is sent for live items and "1" for the rest.
                    if (mCollectionLayout != null && mCollectionLayout.isSelected()) {
                        if (isLive) {
                            addToFavoriteObject.delFavorite("3");
                        } else {
                            addToFavoriteObject.delFavorite("1");
                        }
                        RouterRule.getInstance().addProbeIntercepter(
                                getProbeLocation(), "INTERACTION_DEL_TO_FAVOURITE", mVideo.getId());
                    } else {
                        if (isLive) {
                            addToFavoriteObject.addFavorite("3");
                        } else {
                            addToFavoriteObject.addFavorite("1");
                        }
                        RouterRule.getInstance().addProbeIntercepter(
                                getProbeLocation(), "INTERACTION_ADD_TO_FAVOURITE", mVideo.getId());
                    }
                } else {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_video_cannot_collect));
                }
            }
        } else if(view.getId() == R.id.ll_danmaku){
            // The panel closes before the danmaku settings window opens. That window gets no
            // parent view.
            dismiss();
            new DanmakuPopupWindow(mActivity, null).show();
            //弹幕设置按钮点击上报
            RouterRule.getInstance().addProbeIntercepter(
                    getProbeLocation(), "INTERACTION_DANMAKU_SETTING", mVideo.getId());
        } else if(view.getId() == R.id.ll_pip){
            // The panel closes first, even when login is needed. Minimising is posted 100 ms
            // later, so it runs after the dismiss call has returned.
            dismiss();
            if(mCurrentUser == null ||TextUtils.isEmpty(mCurrentUser.getUid())){
                LoginUtil loginUtil = new LoginUtil(mContext);
                loginUtil.startSDKLogin(mContext);
                return;
            }
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mPlayManager != null){
                        mPlayManager.minimize(mActivity);
                    }
                }
            }, 100);
        } else if(view.getId() == R.id.tv_time_off){
            // Turning the timer off clears all three flags, stops the tick, clears the countdown
            // and repaints the buttons.
            mSpHelper.setValue("key_auto_close", false);
            mSpHelper.setValue("item_auto_close", "off");
            mSpHelper.setValue("key_timer_open", false);
            mHandler.removeMessages(MSG_UPDATE_TIMER);
            if(mCloseTimer != null){
                mCloseTimer.setText("");
            }
            initAutoClose();
        } else if (view.getId() == R.id.iv_close_switcher) {
            // Turning the switch on shows the choice list, arms auto-close and ticks. Turning it
            // off hides the list, resets the choice to "auto" and stops. initAutoClose then
            // repaints; if key_timer_open is still false it also resets the choice to "off" and
            // disarms, so only choosing a duration through setAutoClose leaves the timer armed.
            view.setSelected(!view.isSelected());
            if(view.isSelected()){
                if(mTimeListLayout != null){
                    mTimeListLayout.setVisibility(View.VISIBLE);
                }
                mSpHelper.setValue("key_auto_close", true);
                mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
            } else {
                if(mTimeListLayout != null){
                    mTimeListLayout.setVisibility(View.GONE);
                }
                mSpHelper.setValue("key_auto_close", false);
                mSpHelper.setValue("item_auto_close", "auto");
                mHandler.removeMessages(MSG_UPDATE_TIMER);
                if(mCloseTimer != null){
                    mCloseTimer.setText("");
                }
            }
            initAutoClose();
        } else if (view.getId() == R.id.tv_time_normal || view.getId() == R.id.tv_time_15
                || view.getId() == R.id.tv_time_20 || view.getId() == R.id.tv_time_60) {
            // The four duration choices all go through setAutoClose, which stores the choice, its
            // deadline and both flags.
            setAutoClose(view.getId());
            RouterRule.getInstance().addProbeIntercepter(
                    getProbeLocation(), "INTERACTION_TIMER_CLOSE", mVideo.getId());
        } else if (view.getId() == R.id.iv_skip_switcher){
            // Flips the skip-ending flag that getTime reads to choose its countdown target.
            view.setSelected(!view.isSelected());
            SettingManager settingsManager = SettingManager.getInstance(ApplicationContext.application);
            settingsManager.setmJumpPlayVideoState(view.isSelected());
            RouterRule.getInstance().addProbeIntercepter(
                    getProbeLocation(), "INTERACTION_SKIP_SWITCHER", mVideo.getId());
        }
    }

    /**
     * Handles both request types. For a favourite change, result 0 is an add and 1 a removal. Each
     * updates the button, shows a message and passes the video id on. A request that reports no
     * success shows the server message instead. A favourite query only sets the button state and
     * sends a probe.
     */
    @Override
    public void dataObjectChanged(BaseObject observable, int result) {
        if (observable instanceof AddToFavoriteObject){
            AddToFavoriteObject addToFavoriteObject = (AddToFavoriteObject) observable;
            if (addToFavoriteObject.isSuccess()) {
                switch (result) {
                    case 0://添加收藏
                        if (mCollectionLayout != null) {
                            mCollectionLayout.setSelected(true);
                            mTxCollect.setText(ApplicationContext.application.getString(R.string.mgplayer_has_add_look_list));
                        }
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_has_add_look_list_tip));
                        if (mContext != null && mActivity != null) {
                            AppStoreUtil.addCollectCount(mContext);
                            // The cast requires the hosting activity to be a FragmentActivity,
                            // otherwise it throws ClassCastException.
                            ScoreDialogFragment.showDialog((FragmentActivity) mActivity);
                        }
                        try {
                            // The type is "01" after a live collect and "03" otherwise. amberType
                            // is never cleared, so a live collect keeps "01" for later adds in the
                            // same window.
                            if (!TextUtils.isEmpty(amberType)) {
                                Amber.getInstance().setCollectAmberData(mVideo.getId(), amberType, ApplicationContext.application);
                            } else {
                                Amber.getInstance().setCollectAmberData(mVideo.getId(), "03", ApplicationContext.application);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1://取消收藏
                        if (mCollectionLayout != null) {
                            mCollectionLayout.setSelected(false);
                            mTxCollect.setText(ApplicationContext.application.getString(R.string.mgplayer_add_look_list));
                        }
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_cancel_success));
                        Amber.getInstance().setCollectAmberData(mVideo.getId(), "04", ApplicationContext.application);
                        break;
                    default:
                        break;
                }
            } else {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_server_has_run));
            }
        } else if (observable instanceof IsFavouriteObject){
            IsFavouriteObject isFavouriteObject = (IsFavouriteObject) observable;
            if (mCollectionLayout != null) {
                if (isFavouriteObject.isFavourite()) {
                    mCollectionLayout.setSelected(true);
                    mTxCollect.setText(ApplicationContext.application.getString(R.string.mgplayer_has_add_look_list));
                    try {
                        // These probes use a fixed location string instead of getProbeLocation.
                        RouterRule.getInstance().addProbeIntercepter("PLAY_LIVE_DETAIL_FULL_SCREEN", "INTERACTION_ADD_TO_FAVOURITE", mVideo.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mCollectionLayout.setSelected(false);
                    mTxCollect.setText(ApplicationContext.application.getString(R.string.mgplayer_add_look_list));
                    try {
                        RouterRule.getInstance().addProbeIntercepter("PLAY_LIVE_DETAIL_FULL_SCREEN", "INTERACTION_DEL_TO_FAVOURITE", mVideo.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject observable, int result, JSONObject order) {
        // Any failed request, query or change alike, shows the same generic failure message.
        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_act_fail));
    }

    /**
     * Picks one of four locations from whether the video is live and whether the activity is in
     * portrait. A live video in landscape gives "PLAY_LIVE_DETAIL_FULL_SCREEN", and a missing
     * video gives "PLAY_DETAIL".
     */
    public String getProbeLocation() {
        boolean isLive = false;
        String location = "PLAY_DETAIL";
        if (mVideo != null) {
            isLive = TextUtils.equals("LIVE", mVideo.getType());
            location = isLive
                    ? (DeviceUtil.isScreenOriatationPortrait(mActivity) ? "PLAY_LIVE_DETAIL" : "PLAY_LIVE_DETAIL_FULL_SCREEN")
                    : (DeviceUtil.isScreenOriatationPortrait(mActivity) ? "PLAY_DETAIL" : "PLAY_DETAIL_FULL_SCREEN");
        }
        return location;
    }
}

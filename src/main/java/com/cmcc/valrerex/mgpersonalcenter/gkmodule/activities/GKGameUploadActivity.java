/*
 * Runs the edit screen for uploading a recorded video: it collects a title, a category and label,
 * a topic, a race area, a station where the model type needs one, an optional school, and a cover
 * bitmap. The upload button is enabled only while the required selections are present. On create
 * it requests race areas and a province setting list, and refreshUI turns those replies into a
 * race grid and a province URL. Child screens started for result, plus the image picker and
 * clipper, report choices back through onActivityResult. Upload runs from the button through the
 * presenter and checkMiGuCloudAndUpload into uploadVideo, which binds GKUploadService; a
 * task-created event then routes to the person center and closes this screen.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.eventbus.GKUploadEvent;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.GKRaceBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GKUploadExtensionBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GKUploadRaceAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGusetUploadPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.service.GKUploadService;
import com.cmcc.valrerex.mgpersonalcenter.model.GKActionModel;
import com.cmcc.valrerex.mgpersonalcenter.model.GKGameUploadObject;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.GGusetUploadPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.CoverClipActivity;
import com.cmcc.valrerex.mgpersonalcenter.utils.MGCloudSDKUtils;
import com.cmcc.valrerex.mgpersonalcenter.utils.UriUtils;
import com.google.gson.Gson;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频上传编辑页
 */
@Route(path = "/personal/upload_video_edit_gk_game")
public class GKGameUploadActivity extends BaseActivity implements GGusetUploadPresenter.View {
    private MGSimpleDraweeView mImgSamllCover; //小预览图
    private MGSimpleDraweeView mImglargeCover; //大预览图
    private EditText mEditVideoTitle; //标题
    private TextView mTextTag; //分类
    private TextView mTextTitle;//标题
    private ImageView mButUpload; //上传
    private TextView mTextTopic;//topic
    private TextView mTextStation;//station
    private TextView mTextInputLimit;//countstr
    private RecyclerView mRecyclerView;//赛区;
    private CheckBox mCheckBox; //是否同意
    /**
     * True while the title holds 1 to 20 characters; one of the six conditions that
     * isEnableButUpload checks.
     */
    private boolean mIsInputTitle;
    /**
     * Starts true to match the checkbox, which setEditTextListener sets checked before attaching
     * its listener.
     */
    private boolean mIsSeclectBox = true;
    private boolean mIsSelectType;
    private boolean mIsSelectRace;
    /**
     * Preset to true in initView when the station row is hidden, so a hidden row never blocks the
     * upload button.
     */
    private boolean mIsSelectStation;
    private int mTopicId;
    private int mcategoryId;
    /**
     * Category, label, race and station ids stay 0 until a selection screen or the race grid
     * supplies them; the station id is -1 when the station row is hidden.
     */
    private int mLableId;
    private int mRaceId;
    private int mStationId;
    private long mVideoDuration;
    private String mRaceName;
    /**
     * Empty defaults keep the upload extension JSON free of null strings when no topic, label or
     * province URL was obtained.
     */
    private String mTopicName = "";
    private String mLablesName = "";
    private String mProvinceUrl = "";
    private UploadVideoParams mUploadVideoParams;//参数
    private GKGameUploadObject mUploadObject;
    private AlertView mAlertOut;
    private String mVideoFilePath;
    private String mVideoFileName;
    /**
     * Set once the upload service reports that the upload task was created.
     */
    private boolean mIsTaskCreated = false;
    private Bitmap mChangeCoverBitmap;//缩略图
    private GKActionModel gkActionModel;
    /**
     * Request codes for the system image picker and the cover clipper; the selection screens use
     * the literal codes 201 to 204 instead.
     */
    private static final int REQUEST_IMAGE = 100;
    private static final int REQUEST_CLIP_IMAGE = 101;
    /**
     * Ten mebibytes, 10 × 1024 × 1024 = 10485760 bytes.
     */
    private static final int FILE_SIZE_10M_BYTE = 10 * 1024 * 1024;

    /**
     * Created lazily at the end of initView; used for saving the cover and for decoding the
     * clipped image.
     */
    GGusetUploadPresenter mGGusetUploadPresenter = null;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gk_game_upload_edit);
        bind(R.id.rl_video_tab).setOnClickListener(this);
        bind(R.id.rl_video_topic).setOnClickListener(this);
        // Parameter slot 2 carries the action model. Type 2 shows a clickable station row; type 1
        // and any other value hide the row, count the station as chosen and send -1 as its id.
        gkActionModel = (GKActionModel) getParam(2);
        switch (gkActionModel.getType()) {
            case 1:
                bind(R.id.rl_video_station).setVisibility(View.GONE);
                mIsSelectStation = true;
                mStationId = -1; //传-1
                break;
            case 2:
                bind(R.id.rl_video_station).setVisibility(View.VISIBLE);
                bind(R.id.rl_video_station).setOnClickListener(this);
                break;
            default:
                bind(R.id.rl_video_station).setVisibility(View.GONE);
                mIsSelectStation = true;
                mStationId = -1; //传-1
                break;
        }
        ProvinceSerivce provinceSerivce = ProvinceSerivce.newInstance();
        String provinceCode = provinceSerivce.getProvinceCode();
        // The school row is shown only when the stored province code is "11"; the click listener
        // is bound either way, but a hidden row cannot be tapped.
        if("11".equals(provinceCode)){ //省份编码为11时，显示学校选择
            bind(R.id.rl_select_school).setVisibility(View.VISIBLE);
        }else{
            bind(R.id.rl_select_school).setVisibility(View.GONE);
        }
        bind(R.id.rl_select_school, this);
        textSchool = bind(R.id.text_school, this);
        bind(R.id.but_back).setOnClickListener(this);
        bind(R.id.text_read).setOnClickListener(this);
        mImgSamllCover = bind(R.id.img_cover_samll);
        mButUpload = bind(R.id.but_upload_gkgame);
        mButUpload.setOnClickListener(this);
        mTextTitle = bind(R.id.text_title);
        mEditVideoTitle = bind(R.id.edit_video_title);
        mTextTag = bind(R.id.text_tab);
        mCheckBox = bind(R.id.check_read);
        mTextTitle.setText("上传作品");
        mRecyclerView = bind(R.id.rv_race_name);
        bind(R.id.but_change_cover).setOnClickListener(this);
        mTextInputLimit = bind(R.id.text_title_count);
        mTextStation = bind(R.id.text_station);
        mTextTopic = bind(R.id.text_topic);
        mImglargeCover = bind(R.id.img_cover_large);
        // Dims the overlay image to 70% opacity over the large cover preview.
        bind(R.id.img_fugai).setAlpha(0.7f);
        // Listeners are attached first, and then the button state is computed; every flag is still
        // false at this point, so the button starts disabled.
        setEditTextListener();
        isEnableButUpload();
        if (mGGusetUploadPresenter == null) {
            mGGusetUploadPresenter = new GGusetUploadPresenterImpl(this, this);
        }

    }

    private void setEditTextListener() {
        mEditVideoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only lengths up to 20 update the counter and the flag. At 21 characters the
                // counter and the flag keep the values from the last length of 20 or less.
                if (s.length() <= 20) {
                    mTextInputLimit.setText(s.length() + "/20");
                    mIsInputTitle = s.length() > 0;
                    isEnableButUpload();
                }
            }
        });
        // This is set before the listener is attached, so it fires no callback; mIsSeclectBox is
        // already true to match it.
        mCheckBox.setChecked(true);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UEMAgent.onCheckedChanged(this, buttonView, isChecked);
                // Unticking the agreement box disables the upload button immediately, and ticking
                // it again re-evaluates all the conditions.
                mIsSeclectBox = isChecked;
                isEnableButUpload();
            }
        });
    }

    /**
     * All six conditions are required: category/label, title, agreement, race, station and a cover
     * bitmap. Topic and school are optional. Setting clickable to false keeps onClick from
     * receiving the upload button.
     */
    private void isEnableButUpload() {
        if (mIsSelectType && mIsInputTitle && mIsSeclectBox && mIsSelectRace && mIsSelectStation && null != mChangeCoverBitmap) {
            mButUpload.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.gb_but_gk_upload));
            mButUpload.setClickable(true);
        } else {
            mButUpload.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.gb_but_gk_upload_diable));
            mButUpload.setClickable(false);
        }
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // Any failure here, such as a missing or wrongly typed route parameter, is printed and the
        // screen closes.
        try {
            mUploadObject = new GKGameUploadObject(RetrofitNetworkManager.getInstance(this));
            mUploadObject.setListener(this);
            // Requests race areas; the reply reaches refreshUI, which builds the race grid from
            // it.
            mUploadObject.getRaceData(1);
            getProvinceUrl();
            // Route parameter slots 4, 8 and 1 hold the video path, the file name and the
            // duration; the duration cast requires a long value.
            mVideoFilePath = (String) getParam(4);
            mVideoFileName = (String) getParam(8);
            mVideoDuration = (long) getParam(1);
            // Uses a mini thumbnail of the video as the default cover. If no frame can be
            // extracted, the cover stays null and upload stays disabled until the user picks an
            // image.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mVideoFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (null != bitmap) {
                changeCover(bitmap);
            }
            // Registration is guarded because EventBus rejects a second registration of the same
            // subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * The SettingModel is created once and reused, so the retries from dataObjectFailed send the
     * same "GKUPLOAD_PROM" request again.
     */
    private void getProvinceUrl() {
        if (null == mSettingModel) {
            mSettingModel = new SettingModel(RetrofitNetworkManager.getInstance(this));
            mSettingModel.setListener(this);
        }
        mSettingModel.getOneData("GKUPLOAD_PROM");
    }

    private SettingModel mSettingModel;

    private boolean mIsDestroyed;

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Releases any loading lock left by uploadVideo so that it does not outlive the screen.
        unlockUI();  //防止长期加载
        // Read by the delayed retry in dataObjectFailed to stop refetching after destruction.
        mIsDestroyed = true;
        // Unbinding happens whenever bindService has been called, whether or not the service is
        // currently connected.
        if (mIsServiceBound) unbindService(serviceConnection);
        // The screen owns the cover bitmap, so it is recycled here and the reference is cleared.
        if (null != mChangeCoverBitmap) {
            mChangeCoverBitmap.recycle();
            mChangeCoverBitmap = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestType) {
        try {
            // Request type 11 with a GKGameUploadObject carries the race list. It is parsed with
            // Gson and shown in a three-column grid with 3dp spacing on every side.
            if (requestType == 11
                    && dataObject instanceof GKGameUploadObject && dataObject.getData() != null) {
                Gson gson = new Gson();
                GKRaceBean bean = gson.fromJson(dataObject.getData().toString(), GKRaceBean.class);
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    GKUploadRaceAdapter uploadRaceAdapter = new GKUploadRaceAdapter(GKGameUploadActivity.this);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put("left_decoration", UiUtil.dp2px(3));
                    map.put("right_decoration", UiUtil.dp2px(3));
                    map.put("top_decoration", UiUtil.dp2px(3));
                    map.put("bottom_decoration", UiUtil.dp2px(3));
                    mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    mRecyclerView.setAdapter(uploadRaceAdapter);
                    uploadRaceAdapter.bindData(bean.getData(), true);
                    uploadRaceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder vh, View view, int position) {
                            // Selection is single: every item is cleared, then the tapped item is
                            // marked, and its area id and name are stored. Example: tapping
                            // position 2 clears positions 0 and 1 and selects position 2.
                            List<GKRaceBean.DataBean> listData = adapter.getData();
                            if (listData != null && listData.size() > 0) {
                                for (GKRaceBean.DataBean dataBean : listData) {
                                    dataBean.setSelect(false); //将之前的去除
                                }
                                GKRaceBean.DataBean data = listData.get(position);
                                mRaceId = data.getAreaId();
                                mRaceName = data.getAreaName();
                                data.setSelect(true); //将选中的状态改变
                                adapter.notifyDataSetChanged();
                                mIsSelectRace = true; //选中状态
                                isEnableButUpload();
                            }
                        }
                    });
                }
            } else if (dataObject instanceof SettingModel) {
                ProvinceSerivce provinceSerivce = ProvinceSerivce.newInstance();
                String provinceCode = provinceSerivce.getProvinceCode();
                if (dataObject.getData() != null) {
                    JSONObject jsonObject = dataObject.getData();
                    if (jsonObject.has("body") && jsonObject.optJSONObject("body").has("paramValue")) {
                        String body = jsonObject.optJSONObject("body").optString("paramValue");
                        JSONArray array = new JSONArray(body);
                        int length = array.length();
                        if (length > 0 && provinceCode != null) {
                            for (int i = 0; i < length; i++) {
                                if (provinceCode.equals(array.optJSONObject(i).optString("pcode"))) {
                                    mProvinceUrl = array.optJSONObject(i).optString("url");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject json) {
        super.dataObjectFailed(dataObject, requestType, json);
        try {
            // Each setting failure schedules another fetch 500 ms later. Retries continue until
            // one succeeds or the screen is destroyed.
            if (dataObject instanceof SettingModel) { //延迟500毫秒后重新获取
                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsDestroyed) getProvinceUrl();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView textSchool;

    private String selectSchoolName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 marks a choice from the selection screens. The category flag is sticky:
        // once both names were non-empty, later empty results keep it true, although the text is
        // still overwritten.
        if (requestCode == 201 && resultCode == 100 && data != null) {
            String categoryName = data.getStringExtra("categoryName");
            mLablesName = data.getStringExtra("lablesName");
            mcategoryId = data.getIntExtra("categoryId", -1);
            mLableId = data.getIntExtra("lablesId", -1);
            mIsSelectType = !(TextUtils.isEmpty(categoryName) || TextUtils.isEmpty(mLablesName)) || mIsSelectType;
            mTextTag.setText(categoryName + "," + mLablesName);
            mTextTag.setTextColor(ContextCompat.getColor(this, R.color.black));
            isEnableButUpload();
        } else if (requestCode == 202 && resultCode == 100 && data != null) {
            mTopicName = data.getStringExtra("data");
            mTopicId = data.getIntExtra("id", -1);
            mTextTopic.setText(mTopicName);
            mTextTopic.setTextColor(ContextCompat.getColor(this, R.color.black));
            isEnableButUpload();
        } else if (requestCode == 203 && resultCode == 100 && data != null) {
            String stationName = data.getStringExtra("data");
            mStationId = data.getIntExtra("id", -1);
            mIsSelectStation = !TextUtils.isEmpty(stationName) || mIsSelectStation;
            mTextStation.setText(stationName);
            mTextStation.setTextColor(ContextCompat.getColor(this, R.color.black));
            isEnableButUpload();
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            String filePath = UriUtils.getPath(this, data.getData());
            gkActionModel.getClipModel().setOrgClipPath(filePath);
            Intent intent = new Intent(this, CoverClipActivity.class);
            intent.putExtra("CLIP_MODEL", gkActionModel.getClipModel());
            startActivityForResult(intent, REQUEST_CLIP_IMAGE);
        } else if (requestCode == REQUEST_CLIP_IMAGE && resultCode == RESULT_OK && data != null) {
            String imageString = data.getStringExtra("CLIP_IMAGE_RESULT_PATH");
            mGGusetUploadPresenter.getImageBitmap(mChangeCoverBitmap, imageString);
        } else if (requestCode == 204 && resultCode == 100 && null != data) {
            String schoolName = data.getStringExtra("data");
            if (!TextUtils.isEmpty(schoolName)) {
                textSchool.setText(schoolName);
                selectSchoolName = schoolName;
            }
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // The category screen receives the current label name so it can show the existing choice.
        if (R.id.rl_video_tab == v.getId()) {
            Intent intent = new Intent(this, GKGameUploadItemActivity.class);
            intent.putExtra("type", "GK_UPLOAD_CATEGORY");
            intent.putExtra("value", mLablesName);
            startActivityForResult(intent, 201);
        } else if (R.id.but_upload_gkgame == v.getId()) { //上传按钮
            // Hands the cover bitmap and the clip model to the presenter; the thumbnail path comes
            // back through checkMiGuCloudAndUpload.
            mGGusetUploadPresenter.saveBitmapAndUpload(mChangeCoverBitmap, gkActionModel.getClipModel());
        } else if (R.id.but_back == v.getId()) {   //back
            showExitDialog();
        } else if (R.id.text_read == v.getId()) {  //阅读协议
            ActionBean actionByType = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionByType.params.pageID = "GK_PLAY";
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity", 1, 0);
            RouterRule.getInstance().processAction(this, actionByType);
        } else if (R.id.but_change_cover == v.getId()) {    //封面
            Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(imageIntent, REQUEST_IMAGE);
        } else if (R.id.rl_video_topic == v.getId()) {    //话题
            Intent intent = new Intent(this, GKGameUploadItemActivity.class);
            intent.putExtra("type", "TYPE_TOPIC");
            intent.putExtra("value", mTextTopic.getText().toString().trim());
            startActivityForResult(intent, 202);
        } else if (R.id.rl_video_station == v.getId()) {  //赛站
            Intent intent = new Intent(this, GKGameUploadItemActivity.class);
            intent.putExtra("type", "TYPE_STATION");
            intent.putExtra("value", mTextStation.getText().toString().trim());
            startActivityForResult(intent, 203);
        } else if (R.id.rl_select_school == v.getId() || R.id.text_school == v.getId()) {
            startActivityForResult(new Intent(this, GKGameChoiceSchoolActivity.class), 204);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit confirmation instead of finishing the screen, and super is
        // not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        // The dialog is built on first use and then reused.
        if (null == mAlertOut) {
            mAlertOut = new AlertView("", "是否确认退出上传", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Only a button reported with a position other than -1 (the confirm button)
                    // closes the screen with RESULT_CANCELED.
                    if (o == mAlertOut && position != -1) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            });
            mAlertOut.setCancelable(true);
        }
        mAlertOut.show();
    }

    private GKUploadService mGKUploadService; //后台上传服务

    private boolean mIsServiceBound;

    /**
     * Binding and the upload start are linked: uploadVideo fills mUploadVideoParams before
     * binding, and the connection callback reads them.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGKUploadService = null; //异常
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GKUploadService.GKUploadBinder gkUploadBinder = (GKUploadService.GKUploadBinder) service;
            mGKUploadService = gkUploadBinder.getService();
            // Starts the upload when both the parameters and the service are present; otherwise it
            // releases the loading lock so the UI does not stay blocked.
            if (null != mUploadVideoParams && null != mGKUploadService) {
                mGKUploadService.uploadGKGameVideo(mUploadVideoParams);
            } else {
                unlockUI();
            }
        }
    };

    @Override
    public void checkMiGuCloudAndUpload(final String thumbPath) {
        // Stops early without a network connection; in that case no loading lock has been taken.
        if (!NetworkUtil.isConnectNet()) {
            UiUtil.showMessage("亲！请检查您的网络是否可用。");
            return;
        }
        // When the cloud SDK is not yet initialised, it is initialised first and the upload
        // continues in onSucceed; an initialisation failure shows only the network message.
        if (AppVar.getInstance().isMiGuCloudInit()) {
            uploadVideo(thumbPath);
        } else {
            MGCloudSDKUtils.initMiGuCloudLoginSDK(ApplicationContext.application, new MGCloudSDKUtils.InitSDKListener() {
                @Override
                public void onSucceed() {
                    uploadVideo(thumbPath);
                }

                @Override
                public void onFailed(String message) {
                    UiUtil.showMessage("亲！请检查您的网络是否可用。");
                }
            });
        }

    }

    @Subscribe
    public void onHandlerEvent(GKUploadEvent event) {
        // Only the task-created event type is handled. It opens the person center at tab index 0,
        // returns RESULT_OK and finishes; other event types are ignored.
        if (event.getType() == GKUploadEvent.KEY_UPLOAD_TASK_CREATE_FINISH) {
            mIsTaskCreated = true; //制定上传任务成功
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_PERSON_CENTER";
            actionBean.params.extra.put("index", "0");
            RouterRule.getInstance().processAction(this, actionBean);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void uploadVideo(final String thumbPath) {
        // An empty thumbnail path aborts the upload before the UI is locked.
        if (TextUtils.isEmpty(thumbPath)) {
            UiUtil.showMessage("封面无效，请重新选择封面");
            return;
        }
        // The lock is released in onDestroyBM, or by onServiceConnected when there are no
        // parameters.
        lockUI("");  //开启上传的时候加载中
        // The service is started as well as bound, so it is not tied only to this screen's
        // binding.
        if (null == mGKUploadService) {
            startService(new Intent(this, GKUploadService.class));
        }
        mUploadVideoParams = new UploadVideoParams();
        String uid = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid();
        mUploadVideoParams.setGid(uid);
        mUploadVideoParams.setFilepath(mVideoFilePath);
        mUploadVideoParams.setFilename(mVideoFileName);
        mUploadVideoParams.setThumbPath(thumbPath);
        // The type code is the orientation letter followed by both clip values. For example, x=16
        // and y=9 give "H169", x=9 and y=16 give "V916", and equal values count as H.
        if (gkActionModel.getClipModel().getxAxis() >= gkActionModel.getClipModel().getyAxis()) {
            mUploadVideoParams.setFileUgcType("H" + gkActionModel.getClipModel().getxAxis() + gkActionModel.getClipModel().getyAxis());
        } else {
            mUploadVideoParams.setFileUgcType("V" + gkActionModel.getClipModel().getxAxis() + gkActionModel.getClipModel().getyAxis());
        }
        mUploadVideoParams.setTitle(mEditVideoTitle.getText().toString());
        mUploadVideoParams.setTransFlag(0);
        mUploadVideoParams.setDesc("");
        mUploadVideoParams.setTransVersion("30,31,32");
        mUploadVideoParams.setPublicFlag(41);
        GKUploadExtensionBean gkUploadExtensionBean = new GKUploadExtensionBean();
        GKUploadExtensionBean.CustomData customData = new GKUploadExtensionBean.CustomData();
        gkUploadExtensionBean.setSource("G拍");
        gkUploadExtensionBean.setApp_name("MIGUC");
        customData.setCreateTime(System.currentTimeMillis());
        // The custom data records every selection, with ids at their defaults when nothing was
        // chosen; null race and topic names become "".
        customData.setLablesId(String.valueOf(mLableId));
        customData.setCategoryId(String.valueOf(mcategoryId));
        customData.setRaceAreaId(mRaceId);
        customData.setRaceAreaName(mRaceName == null ? "" : mRaceName);
        customData.setStationAreaId(mStationId);
        customData.setTopic(mTopicName == null ? "" : mTopicName);
        customData.setGKActionModel(gkActionModel);
        customData.setDuration(mVideoDuration);
        customData.setProvinceUrl(mProvinceUrl);
        customData.setSchoolName(selectSchoolName);
        gkUploadExtensionBean.setCustomData(customData);
        // All the custom selection data goes to the service as one JSON string in the extension
        // field.
        mUploadVideoParams.setExtension(new Gson().toJson(gkUploadExtensionBean));
        // The flag is set right after binding so that onDestroyBM unbinds whether or not the
        // connection has been made yet.
        bindService(new Intent(this, GKUploadService.class), serviceConnection, BIND_AUTO_CREATE);
        mIsServiceBound = true;
    }

    /**
     * Returns no data object; this screen creates its own request objects in onCreateBM and
     * getProvinceUrl.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void showMsg(String msg) {
        UiUtil.showMessage(msg);
    }

    @Override
    public void changeCover(Bitmap bitmap) {
        if (mChangeCoverBitmap != null) {
            mChangeCoverBitmap.recycle();
        }
        mChangeCoverBitmap = bitmap;
        isEnableButUpload();
        mImgSamllCover.setImageBitmap(bitmap);
        mImglargeCover.setImageBitmap(bitmap);
    }
}

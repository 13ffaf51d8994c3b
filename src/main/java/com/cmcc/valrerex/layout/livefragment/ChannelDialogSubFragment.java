/*
 * Shows live channels in a three-column grid inside a dialog and, when one is tapped, sends it to
 * a TV. The list comes from one of two sources. One is data already in GlobalParam, via
 * showYSTChannelData. The other is a network request through LivePageObject, which calls back into
 * refreshUI. Both paths fill mChannelAdapter, so initChannelView must run first. A tap is accepted
 * at most once per 2000 ms. It locks the activity UI, schedules an unlock on mHandler, and then
 * takes one of four push paths chosen by the TV SDK type and the control type. The DLNA and
 * Miracast paths share the MiracastVideoInfo held by the TVManager singleton: it is created once
 * and then updated in place.
 */
package com.cmcc.valrerex.layout.livefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.ChannelListModel;
import com.cmcc.valrerex.foundation.network.model.YSTChannelListModel;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.livefragment.adapter.ChannelDialogRecyclerAdapter;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.model.LivePageObject;
import com.google.gson.Gson;
import com.zendarel.dlna.MG_DMCControl;
import com.elvilio.client.wsc.bean.Content;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class ChannelDialogSubFragment extends BaseFragment {
    /**
     * Bundle key under which getInstance stores the id; setupView reads it back into mVomsId,
     * which is passed to getTvList.
     */
    private static final String ARG_VOMS_ID = "arg_voms_id";


    private ChannelDialogRecyclerAdapter mChannelAdapter;

    private RecyclerView mChannelView;
    /**
     * Time in ms of the last accepted click. It starts at 0, so the first click always passes the
     * 2000 ms check.
     */
    private Long mClickTime = 0L;

    private static final int MSG_HEART_TIMEOUT = 0;
    private static final int MSG_SEND_PLAY_VIDEO = 1;
    /**
     * Serves two purposes: the click throttle window, and the delay between sending a DLNA URL and
     * calling renderPlay.
     */
    private static final int DEFAULT_SEND_PLAY_VIDEO = 2000;

    private String mVomsId;

    /**
     * The id goes into the arguments Bundle rather than a field, so setupView can read it from
     * getArguments.
     */
    public static ChannelDialogSubFragment getInstance(String id) {
        ChannelDialogSubFragment fragment = new ChannelDialogSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_VOMS_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    /**
     * Listener callback for the LivePageObject request started in setupView. A null body or an
     * empty list leaves the adapter's current data as it is.
     */
    @Override
    public void refreshUI(BaseObject dataObject, int type) {
        if (dataObject instanceof LivePageObject) {
            TvDataBean data = ((LivePageObject) dataObject).getChannelData();
            if (data == null || data.getBody() == null) {
                return;
            }
            List<TvDataBean.BodyBean.DataListBean> list = data.getBody().getDataList();
            if (list != null && list.size() > 0 && mChannelAdapter != null) {
                // Binds the list with the flag true, then setClickData lets the adapter update its
                // clicked-item state for the new data.
                mChannelAdapter.bindData(list, true);
                if (mChannelAdapter != null) {
                    mChannelAdapter.setClickData();
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.remote_channel_sub_frag;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // initChannelView must run before either data path, because both bind into mChannelAdapter
        // and silently skip binding while it is null.
        mChannelView = (RecyclerView) bind(R.id.rv_channel);
        if (getArguments() != null) {
            mVomsId = getArguments().getString(ARG_VOMS_ID);
        }

        initChannelView();
        // With SDK type 0 and any control type other than 2, the list is built locally and no
        // network request is made; every other combination loads it through LivePageObject.
        if (TVManager.getInstance().getmTvSdkType() == 0
                && SettingManager.getInstance(getActivity()).getmStartTVControlType() != 2) {
            showYSTChannelData();
            return;
        }
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(getContext());
        LivePageObject livePageObject = new LivePageObject(networkManager, 1);
        livePageObject.setListener(this);
        livePageObject.getTvList(mVomsId);
    }

    /**
     * Builds a TvDataBean with the same shape as the network response, with code 200 and message
     * "ok", so that the adapter gets the same bean types on both paths.
     */
    private void showYSTChannelData() {
        TvDataBean tvDataBean = new TvDataBean();
        tvDataBean.setCode(200);
        tvDataBean.setMessage("ok");
        tvDataBean.setTimeStamp(0L);

        List<TvDataBean.BodyBean.DataListBean> tDataListBeen = new ArrayList<>();
        TvDataBean.BodyBean bodyBean = new TvDataBean.BodyBean();

        // Prefers GlobalParam.ystChannelListModel when it has content. Otherwise it parses the
        // JSON held in GlobalParam.test with Gson.
        if (GlobalParam.ystChannelListModel != null && GlobalParam.ystChannelListModel.getContent() != null && !GlobalParam.ystChannelListModel.getContent().isEmpty()) {
            for (YSTChannelListModel.ChannelContent content: GlobalParam.ystChannelListModel.getContent()) {
                TvDataBean.BodyBean.DataListBean dataListBean = new TvDataBean.BodyBean.DataListBean();
                // Each channel maps its name to name, its uuid to PID and its logo URL to
                // highResolutionH. PID is what later identifies the channel in every push path.
                dataListBean.setName(content.getName());
                dataListBean.setPID(content.getUuid());
                TvDataBean.BodyBean.DataListBean.PicsBean pics = new TvDataBean.BodyBean.DataListBean.PicsBean();
                pics.setHighResolutionH(content.getLogoUrl());
                dataListBean.setPics(pics);
                tDataListBeen.add(dataListBean);
            }
        } else {
            ChannelListModel model = new Gson().fromJson(GlobalParam.test, ChannelListModel.class);
            // If the parsed model or its live list is null or empty, tDataListBeen stays empty and
            // nothing is bound below.
            if (model != null && model.getBody() != null && model.getBody().getLiveList() != null && !model.getBody().getLiveList().isEmpty()) {
                for (int i = 0; i < model.getBody().getLiveList().size(); i++) {
                    TvDataBean.BodyBean.DataListBean dataListBean = new TvDataBean.BodyBean.DataListBean();
                    dataListBean.setName(model.getBody().getLiveList().get(i).getChannelName());
                    dataListBean.setPID(model.getBody().getLiveList().get(i).getUuid());
                    TvDataBean.BodyBean.DataListBean.PicsBean pics = new TvDataBean.BodyBean.DataListBean.PicsBean();
                    pics.setHighResolutionH(model.getBody().getLiveList().get(i).getChannelIcon());
                    dataListBean.setPics(pics);
                    tDataListBeen.add(dataListBean);
                }
            }
        }
        bodyBean.setDataList(tDataListBeen);
        tvDataBean.setBody(bodyBean);
        // Binds only a non-empty list; if both sources are empty, the grid keeps whatever it
        // showed before.
        if (tvDataBean != null && tvDataBean.getBody() != null && tvDataBean.getBody().getDataList() != null && !tvDataBean.getBody().getDataList().isEmpty() && mChannelAdapter != null) {
            mChannelAdapter.bindData(tvDataBean.getBody().getDataList(), true);
            mChannelAdapter.setClickData();
        }


    }

    private void initChannelView() {
        // Three channels per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mChannelAdapter = new ChannelDialogRecyclerAdapter(getContext());
        mChannelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {

                // Guards against taps arriving before data is bound, or with a stale position
                // after the data has changed.
                if (mChannelAdapter == null || mChannelAdapter.getData() == null) {
                    return;
                }

                if (position < 0 || position >= mChannelAdapter.getData().size()) {
                    return;
                }

                TvDataBean.BodyBean.DataListBean bean = mChannelAdapter.getData().get(position);
                if (bean == null) {
                    return;
                }

                // The selection is updated before the throttle check, so a throttled tap still
                // moves the highlight but pushes nothing.
                mChannelAdapter.setSelectPosition(position);


                Long curTime = System.currentTimeMillis();
                // Example: an accepted tap at t=10000 sets mClickTime to 10000. A tap at 11500
                // gives 9500, which is not greater than 10000, so it is ignored. A tap at 12001
                // gives 10001 and is accepted. Because the comparison is strict, a tap at exactly
                // 12000 is ignored.
                if (curTime - DEFAULT_SEND_PLAY_VIDEO > mClickTime) {
                    mClickTime = curTime;

                    if (mHandler != null) {
                        // Removing any pending unlock first keeps at most one queued. The UI is
                        // then always unlocked 2000 ms after the last accepted tap, whether or not
                        // the push succeeds.
                        if (mHandler.hasMessages(MSG_SHOW_LOCK_UI)) {
                            mHandler.removeMessages(MSG_SHOW_LOCK_UI);
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_LOCK_UI, MSG_SHOW_LOCK_UI_TIMEOUT);
                    }
                    ((BaseActivity) getActivity()).lockUI("");
                    // SDK type and control type select one of four paths: DLNA push with a "near"
                    // probe, subscreen Content push with a "far" probe, DLNA push without a probe,
                    // or Miracast sendPlay.
                    if (TVManager.getInstance().getmTvSdkType() == 0) {
                        if (SettingManager.getInstance(getActivity()).getmStartTVControlType() == 2) {
                            bean = mChannelAdapter.getData().get(position);
                            prepareRateData(new PlayHelper.RateCallback() {
                                @Override
                                public void switchRate(VideoBean videoBean) {
                                    if (videoBean != null) {
                                        // The "near" probe is sent whenever details came back,
                                        // even if the URL turns out to be empty and nothing is
                                        // pushed.
                                        Probe.MiracastChangeLiveChannelProbe(getContext(), videoBean.getContId(), videoBean.getContName(), "near");
                                    }
                                    if (videoBean == null || TextUtils.isEmpty(videoBean.getUrl())) {
                                        return;
                                    }
                                    pushDlnaVideo(videoBean);
                                }
                            }, bean.getPID());
                        } else {
                            // Builds a single live Content in which every id field is the channel
                            // PID. For example, PID 123 gives the pContentId
                            // "contentId=123;nodeId=123;objType=live;".
                            bean = mChannelAdapter.getData().get(position);
                            Vector<String> assertIdList = new Vector<>();
                            List<Content> points = new ArrayList<>();
                            Content content = new Content();
                            content.setName(bean.getName());
                            String cmId = bean.getPID();
                            StringBuilder sb = new StringBuilder();
                            sb.append("contentId=").append(cmId).append(";").append("nodeId=").append(cmId).append(";").append("objType=").append("live").append(";");
                            content.setPContentId(sb.toString());
                            content.setAssetId(cmId);
                            content.setCmId(cmId);
                            content.setContentId(cmId);
                            content.setMId(cmId);
                            content.setObjType("live");
                            // isUrlEnbale becomes 1 only when the flag string is exactly "true";
                            // null or any other value gives 0.
                            if ("true".equals(VariableConstant.getInstance().getFarExchangeContFailNear())) {
                                content.setIsUrlEnbale(1);
                            } else {
                                content.setIsUrlEnbale(0);
                            }
                            points.add(content);
                            Probe.MiracastChangeLiveChannelProbe(getContext(), cmId, bean.getName(), "far");
                            // Sends the one-item list with the command string "WL_YST,bind" and
                            // type "live"; no video details are fetched on this path.
                            SubScreenObserver.getInstance(getContext()).sendPush("WL_YST" + "," + "bind", points, "live");
                        }
                    } else {
                        // Same DLNA push as the SDK type 0 path with control type 2, but no probe
                        // is recorded.
                        if (SettingManager.getInstance(getActivity()).getmStartTVControlType() == 2) {
                            bean = mChannelAdapter.getData().get(position);
                            prepareRateData(new PlayHelper.RateCallback() {
                                @Override
                                public void switchRate(VideoBean videoBean) {
                                    if (videoBean == null || TextUtils.isEmpty(videoBean.getUrl())) {
                                        return;
                                    }
                                    pushDlnaVideo(videoBean);
                                }
                            }, bean.getPID());
                        } else {
                            // Miracast path: fetches the channel's play details and hands device
                            // and video info to sendPlay.
                            bean = mChannelAdapter.getData().get(position);
                            prepareRateData(new PlayHelper.RateCallback() {
                                @Override
                                public void switchRate(VideoBean videoBean) {

                                    if (videoBean == null) {
                                        return;
                                    }

                                    MiracastDevice miracastDevice;
                                    MiracastVideoInfo miracastVideoInfo = null;
                                    // When TVManager has no device, a new MiracastDevice is built
                                    // for this call only. It is not stored, and miracastVideoInfo
                                    // stays null for sendPlay.
                                    if (TVManager.getInstance().getmMiracastDevice() == null) {

                                        miracastDevice = new MiracastDevice(
                                                2,
                                                getString(R.string.mgplayer_intelligent_interconnection),
                                                "",
                                                1
                                        );

                                    } else {
                                        String url = videoBean.getUrl();



                                        // The first push creates the info and stores it in
                                        // TVManager. Later pushes update that same object in
                                        // place, so everything holding the reference sees the new
                                        // channel.
                                        if (TVManager.getInstance().getmMiracastVideoInfo() == null) {
                                            miracastVideoInfo = new MiracastVideoInfo(
                                                    0,
                                                    0,
                                                    0,
                                                    true,
                                                    url,
                                                    videoBean.getCurrentMediaFile().getSimpleRateDesc(),
                                                    videoBean.getType(),
                                                    videoBean.getId(),
                                                    videoBean.getAssertId(),
                                                    videoBean.getNodeId(),
                                                    videoBean.getContName(),
                                                    videoBean.getProgramType(),
                                                    videoBean.getMediaFiles(),
                                                    videoBean.getContents(),
                                                    videoBean.getNodeId(),
                                                    videoBean.getCurrentMediaFile().getRateType(),
                                                    videoBean.getTitleValue() + "",
                                                    videoBean.getEndValue() + "",
                                                    videoBean.getEpsAssetID()
                                            );
                                            TVManager.getInstance().setmMiracastVideoInfo(miracastVideoInfo);
                                        } else {
                                            miracastVideoInfo = TVManager.getInstance().getmMiracastVideoInfo();
                                            miracastVideoInfo.updateVideoInfo(
                                                    0,
                                                    0,
                                                    0,
                                                    true,
                                                    url,
                                                    videoBean.getCurrentMediaFile().getSimpleRateDesc(),
                                                    videoBean.getType(),
                                                    videoBean.getId(),
                                                    videoBean.getAssertId(),
                                                    videoBean.getNodeId(),
                                                    videoBean.getContName(),
                                                    videoBean.getProgramType(),
                                                    videoBean.getMediaFiles(),
                                                    videoBean.getContents(),
                                                    videoBean.getNodeId(),
                                                    videoBean.getCurrentMediaFile().getRateType(),
                                                    videoBean.getTitleValue() + "",
                                                    videoBean.getEndValue() + "",
                                                    videoBean.getEpsAssetID()
                                            );
                                        }

                                        // Both values are read back from TVManager so that
                                        // sendPlay gets exactly the objects stored there.
                                        miracastDevice = TVManager.getInstance().getmMiracastDevice();
                                        miracastVideoInfo = TVManager.getInstance().getmMiracastVideoInfo();
                                    }

                                    SubScreenObserver.getInstance(getContext()).sendPlay(miracastDevice, miracastVideoInfo);
                                }
                            }, bean.getPID());
                        }
                    }

                }
            }
        });

        // The adapter and the layout manager are attached only after the click listener is set.
        mChannelView.setAdapter(mChannelAdapter);
        mChannelView.setHasFixedSize(false);
        mChannelView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Sends the channel URL to the DLNA renderer and then starts playback after a delay.
     * getCurrentMediaFile must be non-null, since it is dereferenced without a check.
     */
    private void pushDlnaVideo(VideoBean videoBean) {
        if (videoBean == null) {
            return;
        }

        MiracastVideoInfo miracastVideoInfo = null;
        // Same create-once-then-update rule for the shared TVManager video info as in the Miracast
        // path.
        if (TVManager.getInstance().getmMiracastVideoInfo() == null) {
            miracastVideoInfo = new MiracastVideoInfo(
                    0,
                    0,
                    0,
                    true,
                    videoBean.getUrl(),
                    videoBean.getCurrentMediaFile().getSimpleRateDesc(),
                    videoBean.getType(),
                    videoBean.getId(),
                    videoBean.getAssertId(),
                    videoBean.getNodeId(),
                    videoBean.getContName(),
                    videoBean.getProgramType(),
                    videoBean.getMediaFiles(),
                    videoBean.getContents(),
                    videoBean.getNodeId(),
                    videoBean.getCurrentMediaFile().getRateType(),
                    videoBean.getTitleValue() + "",
                    videoBean.getEndValue() + "",
                    videoBean.getEpsAssetID()
            );
            TVManager.getInstance().setmMiracastVideoInfo(miracastVideoInfo);
        } else {
            miracastVideoInfo = TVManager.getInstance().getmMiracastVideoInfo();
            miracastVideoInfo.updateVideoInfo(
                    0,
                    0,
                    0,
                    true,
                    videoBean.getUrl(),
                    videoBean.getCurrentMediaFile().getSimpleRateDesc(),
                    videoBean.getType(),
                    videoBean.getId(),
                    videoBean.getAssertId(),
                    videoBean.getNodeId(),
                    videoBean.getContName(),
                    videoBean.getProgramType(),
                    videoBean.getMediaFiles(),
                    videoBean.getContents(),
                    videoBean.getNodeId(),
                    videoBean.getCurrentMediaFile().getRateType(),
                    videoBean.getTitleValue() + "",
                    videoBean.getEndValue() + "",
                    videoBean.getEpsAssetID()
            );
        }

        // At this point TVManager holds the info that was just created or updated, so the URL sent
        // is the one for this channel.
        SubScreenObserver.getInstance(getContext()).sendSetDLNAUrl(TVManager.getInstance().getmMiracastVideoInfo());
        if (mTVHeartHandler != null) {
            // Any pending play message is dropped and re-queued, so several pushes within 2000 ms
            // lead to one renderPlay, 2000 ms after the last one.
            mTVHeartHandler.removeMessages(MSG_SEND_PLAY_VIDEO);
            mTVHeartHandler.sendEmptyMessageDelayed(MSG_SEND_PLAY_VIDEO, DEFAULT_SEND_PLAY_VIDEO);
        }
    }


    /**
     * Message code used only on mHandler; MSG_SEND_PLAY_VIDEO is used only on mTVHeartHandler, so
     * the codes do not clash.
     */
    private static final int MSG_SHOW_LOCK_UI = 0;
    private static final int MSG_SHOW_LOCK_UI_TIMEOUT = 2000;
    /**
     * Bound to the main Looper, so renderPlay runs on the main thread whichever thread queued the
     * message.
     */
    private Handler mTVHeartHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SEND_PLAY_VIDEO:
                    MG_DMCControl.sharedInstance().renderPlay();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Requests video details for mId over the HTTPS base URL, using the application context. A
     * VideoBean seeded with mId is filled by updateVideoInfo and handed to the callback.
     */
    public void prepareRateData(final PlayHelper.RateCallback callback, final String mId) {
        VideoDetailsObject videoCasesObject = new VideoDetailsObject(RetrofitNetworkManager.getInstance(ApplicationContext.application, Constants.NETWORK_BASE_URL_HTTPS, true));
        videoCasesObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int info) {
                if (dataObject instanceof VideoDetailsObject) {
                    VideoBean videoBean = new VideoBean();
                    videoBean.setId(mId);
                    videoBean = ((VideoDetailsObject) dataObject).updateVideoInfo(videoBean);
                    if (callback != null) {
                        callback.switchRate(videoBean);
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int info, JSONObject object) {
                if (SwitchConfig.getInstance().isDebug()) {
                    UiUtil.showMessage(getString(R.string.mgplayer_get_play_url_fail));
                }
            }

        });
        videoCasesObject.getVideoInfo(mId, false, false, false, null);
    }

    /**
     * Runs any pending unlock at once and nulls mHandler, so later clicks skip scheduling one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // If no unlock is pending, the lock was already released; calling unlockUI again is
            // skipped.
            if (mHandler.hasMessages(MSG_SHOW_LOCK_UI) && getActivity() != null) {
                ((BaseActivity) getActivity()).unlockUI();
            }
            mHandler.removeMessages(MSG_SHOW_LOCK_UI);
            mHandler = null;
        }
    }

    /**
     * Forwards to the adapter so it can update its click state on a page change; does nothing
     * before initChannelView has run.
     */
    public void pageChangeSetClickData() {
        if (mChannelAdapter != null) {
            mChannelAdapter.setPageChangeClickData();
        }
    }

    /**
     * Handles only MSG_SHOW_LOCK_UI and returns true for every message, so none reach a default
     * handler. A Handler built this way uses the Looper of the thread that constructs the
     * fragment.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_LOCK_UI) {
                ((BaseActivity) getActivity()).unlockUI();
            }
            return true;
        }
    });

}

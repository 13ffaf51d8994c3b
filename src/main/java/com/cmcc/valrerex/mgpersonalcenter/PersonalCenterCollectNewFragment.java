/*
 * Shows the user's subscribed items in a list, lets them pick some or all of them in an edit mode,
 * and asks the server to delete them. Rows arrive as an UpdateCollectDataMessage on the EventBus,
 * which rebuilds collectInfoData and schedules local video alarms for items starting more than a
 * minute ahead; CollectEditModelMessage switches the selection bar on or off. A delete tap checks
 * for a selection, confirms in a dialog, then posts a JSON body through the fragment's
 * NetworkManager with this fragment as the callback. On success the matching local alarms are
 * cancelled, the rows are dropped, and ChangeDelButtonMessage is posted; bDelChoseAll chooses
 * between whole-list and per-item handling at each step.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.LogInSuccessMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.message.ChangeDelButtonMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.CollectEditModelMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.UpdateCollectDataMessage;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PersonalCenterCollectNewFragment extends BaseFragment implements NetworkManager.Callback{
    @BindView(R.id.collect_mv_list)
    ListView collectMVList;
    @BindView(R.id.collect_chose_tv)
    ToggleButton collectChoseTV;
    @BindView(R.id.collect_del_tv)
    ToggleButton collectDelTV;
    @BindView(R.id.collect_chose_linear)
    LinearLayout mCollectChoseLinear;
    @BindView(R.id.empty_list_bt)
    Button emptyListBt;
    @BindView(R.id.empty_list_tw)
    TextView emptyListTv;
    @BindView(R.id.empty_list_linear)
    LinearLayout emptyListLinear;

    private CollectAdapter collectAdapter;
    /**
     * Backing list, shared with CollectAdapter as the same instance, so every change here needs
     * notifyDataSetChanged before the list redraws; it starts empty and is filled only by the
     * update message.
     */
    private List<CollectInfo> collectInfoData = new ArrayList<>();
    /**
     * Whether the per-row checkboxes are shown; only setCollectEditModel changes it, and it is
     * left as is when the list is empty.
     */
    public boolean bCollectEditModel = false;
    /**
     * True when a delete targets the whole list rather than the selected rows; the select-all
     * toggle sets it, onDeleteClick sets it when every row is checked, and a whole-list success
     * clears it.
     */
    private boolean bDelChoseAll = false;

    /**
     * Most recent row built while parsing an update message; each loop pass overwrites it.
     */
    private CollectInfo lastCollectInfo;
    /**
     * Rows chosen at the last per-item confirm; onSuccess removes exactly these from
     * collectInfoData, so it has to be filled before the request is sent.
     */
    private List<CollectInfo> deletecollectInfoData;

    @OnClick(R.id.empty_list_bt)
    public void updateToMain() {
        // Opens the action of the first bottom-bar button and closes this screen; any exception
        // along that chain, such as a missing frame or an empty button list, falls back to opening
        // the main activity.
        try {
            RouterRule.getInstance().processAction(getContext(), ApplicationContext.currentFrame.bottomBar.buttons.get(0).action);
            getActivity().finish();
        } catch (Exception e) {
            RouterRule.getInstance().oepnMainActivity(null);
        }
    }

    @OnClick(R.id.collect_chose_tv)
    public void collectChoseTVOnClick() {
        // A checked select-all marks every row and shows the full count on the delete button, e.g.
        // 4 rows give the delete label followed by (4); unchecking it drops the count.
        if (collectChoseTV.isChecked()) {
            bDelChoseAll = true;
            collectDelTV.setText(getString(R.string.mgpersonal_delete) + "(" + collectInfoData.size() + ")");
            // The on and off labels are set as well, because a ToggleButton replaces its text with
            // those labels whenever its checked state changes.
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete) + "(" + collectInfoData.size() + ")");
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete) + "(" + collectInfoData.size() + ")");
        } else {
            bDelChoseAll = false;
            collectDelTV.setText(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete));
        }
        // Copies the select-all state onto every row so the adapter's checkboxes and the later
        // deletion scans agree with the toggle.
        for (int i = 0; i < collectInfoData.size(); i++) {
            collectInfoData.get(i).setCollectMVBtClick(collectChoseTV.isChecked());
        }
        collectAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.collect_del_tv)
    public void collectDelTVonClick() {
        // Scans from the end and stops at the first selected row; with nothing selected only a
        // hint is shown, and no dialog or request follows.
        boolean bNochose = true;
        for (int i = collectInfoData.size() - 1; i >= 0; i--) {
            if (collectInfoData.get(i).mCollectMVBtClick) {
                bNochose = false;
                break;
            }
        }
        if (bNochose) {
            UiUtil.showMessage(getString(R.string.mgpersonal_no_select_content));
        } else {
            showNormalDialog();
        }
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getString(R.string.mgpersonal_hint));
        // The wording follows bDelChoseAll as it stands when the dialog opens.
        if (bDelChoseAll) {
            normalDialog.setMessage(getString(R.string.mgpersonal_delete_all_collection));
        } else {
            normalDialog.setMessage(getString(R.string.mgpersonal_delete_selected_collection));
        }
        normalDialog.setPositiveButton(getString(R.string.mgpersonal_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UEMAgent.onClick(this, dialog, which);
                // Whole-list delete sends fixed flags and no ids; delPersonalRecordData adds 203
                // to the passed 203, so this request carries tag 406.
                if (bDelChoseAll) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("all", "1");
                    params.put("type", "1");
                    params.put("clientType", "MIGUC");
                    delPersonalRecordData(params, 203);
                } else {
                    // Per-item delete gathers the sourceId of each selected row in reverse list
                    // order and keeps those rows in deletecollectInfoData for onSuccess; this
                    // request carries tag 203.
                    List<String> sourceIds = new ArrayList<String>();
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    int i = collectInfoData.size()-1;
                    deletecollectInfoData = new ArrayList<CollectInfo>();
                    for (; i >= 0; i--) {
                        if (collectInfoData.get(i).mCollectMVBtClick) {
                            sourceIds.add(collectInfoData.get(i).sourceId);
                            deletecollectInfoData.add(collectInfoData.get(i));
                        }
                    }
                    params.put("sourceIds", sourceIds);
                    params.put("clientType", "MIGUC");
                    delPersonalRecordData(params, 0);
                }
            }
        });
        normalDialog.setNegativeButton(getString(R.string.mgpersonal_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog changes nothing, so the current selection stays in place.
                UEMAgent.onClick(this, dialog, which);
            }
        });
        normalDialog.show();
    }

    // 删除本地数据中的预约数据
    private void deleteNativeVideoRecordData() {
        // Cancels stored video alarms tied to deleted items: the whole-list case cancels every
        // stored alarm, and the per-item case cancels only alarms whose content id equals a
        // selected row's mCollectContentId, using an inner scan over all alarms for each selected
        // row.
        try {
            // 删除本地预约数据 视频预约
            List<VideoAlarmBean> mVideoAlarmBeans = VideoAlarmModel.queryVideoAlarmAll();
            if (mVideoAlarmBeans != null) {
                // Relies on collectInfoData still holding the selection flags, which holds because
                // onSuccess calls this before it removes any rows.
                if (bDelChoseAll) {
                    for (int i = 0; i < mVideoAlarmBeans.size(); i++) {
                        VideoAlarmBean videoAlarmBean = mVideoAlarmBeans.get(i);
                        if (videoAlarmBean != null) {
                            delVideoAlarm(videoAlarmBean.getContentId());
                        }
                    }
                } else {
                    for (int i = 0; i < collectInfoData.size(); i++) {
                        if (collectInfoData != null) {
                            if (collectInfoData.get(i).mCollectMVBtClick) {
                                for (int j = 0; j < mVideoAlarmBeans.size(); j++) {
                                    VideoAlarmBean videoAlarmBean = mVideoAlarmBeans.get(j);
                                    if (videoAlarmBean != null) {
                                        if (TextUtils.equals(collectInfoData.get(i).mCollectContentId, videoAlarmBean.getContentId())) {
                                            delVideoAlarm(videoAlarmBean.getContentId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while cancelling is only printed, so the two messages below are posted
            // either way.
            e.printStackTrace();
        }

        // Tells other listeners to refresh, with type 5, and to reset the delete button, whether
        // or not any alarm was cancelled.
        EventBus.getDefault().post(new UpdateCollectDataMessage("", 5));
        EventBus.getDefault().post(new ChangeDelButtonMessage());
    }

    private void delVideoAlarm(String contentId) {
        // Empty or null ids are skipped; only the content id is set on the bean passed to
        // cancelVideoAlarm.
        if (!TextUtils.isEmpty(contentId)) {
            VideoAlarmBean videoAlarmBean = new VideoAlarmBean();
            videoAlarmBean.setContentId(contentId);
            VideoAlarmModel.cancelVideoAlarm(videoAlarmBean);
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        // The adapter gets the same list instance, so later edits to collectInfoData appear once
        // notifyDataSetChanged is called.
        collectAdapter = new CollectAdapter(getActivity(), collectInfoData);
        collectMVList.setAdapter(collectAdapter);
        collectMVList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UEMAgent.onItemClick(this, parent, view, position, id);
                if (collectInfoData != null) {
                    // The position indexes collectInfoData directly, which matches because the
                    // adapter is built on that list.
                    CollectInfo collectMVInfo = collectInfoData.get(position);
                    if (collectMVInfo != null) {
                        ActionBean actionBean;
                        // Rows whose mCollectType is WORLD_CUP open an inner page keyed by the
                        // full content id; all other rows open the live detail page.
                        if (TextUtils.equals("WORLD_CUP",collectMVInfo.mCollectType)){
                            actionBean =ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                            actionBean.params.pageID = "WORLDCUP_DETAIL";
                            actionBean.params.location = RouterUtils.getLocation(actionBean.params.pageID, "RELATED_INFO", "LIST");
                            actionBean.params.extra.put("mgdbID", collectMVInfo.mCollectContentId);
                        }else {
                            actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                            actionBean.params.location = RouterUtils.getLocation(actionBean.params.pageID, "RELATED_INFO", "LIST");
                            String contentId = collectMVInfo.mCollectContentId;
                            if (!TextUtils.isEmpty(contentId)) {
                                // Ids longer than 9 characters are cut to their first 9, e.g.
                                // 123456789012 becomes 123456789; shorter or empty ids pass
                                // through unchanged.
                                if (contentId.length() > 9) {
                                    contentId = contentId.substring(0, 9);
                                }
                            }
                            actionBean.params.contentID = contentId;
                            actionBean.params.contentID = contentId;
                        }

                        if (actionBean != null) {
                            RouterRule.getInstance().processAction(getContext(), actionBean);
                        }
                    }
                }
            }
        });
        collectAdapter.setOnItemDeleteClickListener(new OnItemDeleteListener() {
            @Override
            public void onDeleteClick(int i, boolean isCheckedTV) {
                // Records the tapped row's new state, then recounts all selected rows to refresh
                // the delete label and the select-all toggle.
                collectInfoData.get(i).setCollectMVBtClick(isCheckedTV);
                int num = 0;
                for (int j = 0; j < collectInfoData.size(); j++) {
                    if (collectInfoData.get(j).mCollectMVBtClick) {
                        num++;
                    }
                }
                collectDelTV.setText(getString(R.string.mgpersonal_delete) + "(" + num + ")");
                collectDelTV.setTextOn(getString(R.string.mgpersonal_delete) + "(" + num + ")");
                collectDelTV.setTextOff(getString(R.string.mgpersonal_delete) + "(" + num + ")");
                // Select-all follows whether every row is checked, e.g. with 3 rows, checking the
                // third makes num 3 and sets bDelChoseAll, and unchecking any row clears it again.
                if (num == collectInfoData.size()) {
                    collectChoseTV.setChecked(true);
                    bDelChoseAll = true;
                } else {
                    collectChoseTV.setChecked(false);
                    bDelChoseAll = false;
                }
            }
        });
    }

    /**
     * Both handlers are delivered on the main thread because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectEditModelMessage event) {
        setCollectEditModel(event.getEditModel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateCollectDataMessage event) {
        try {
            // Only messages with mCollectType 2 and a non-null list rebuild the rows; any other
            // message is ignored, and an exception ends the loop with the rows added so far.
            if (event.mCollectType == 2 && event.subscribeList != null) {
                collectInfoData.clear();
                for (int i = 0; i < event.subscribeList.length(); i++) {
                    JSONObject object = event.subscribeList.getJSONObject(i);
                    String sourceId = "" + LogInSuccessMessage.getJsonString(object, "sourceId");
                    String title = "" + LogInSuccessMessage.getJsonString(object, "title");
                    String subTitle = "" + LogInSuccessMessage.getJsonString(object, "subTitle");
                    String type = "" + LogInSuccessMessage.getJsonString(object, "type");
                    String contentType = "" + LogInSuccessMessage.getJsonString(object, "contentType");

                    // optLong gives 0 for a missing time, and a start of 0 never schedules an
                    // alarm below.
                    long startTime = object.optLong("startTime");
                    long endTime = object.optLong("endTime");
                    String imgUrl = "" + LogInSuccessMessage.getJsonString(object, "pics");
                    // An empty picture falls back to the first placeholder in
                    // GlobalParam.tmpStringImageUrl.
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = GlobalParam.tmpStringImageUrl[0];
                    }
                    String mCollectType = "LIVE";
                    // A missing or non-numeric type keeps the LIVE value.
                    try {
                        // A type of 2 makes the alarm's video type WORLD_CUP; this local value
                        // feeds only the VideoBean below.
                        if(2== Integer.valueOf(type)){
                            mCollectType ="WORLD_CUP";
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    lastCollectInfo = new CollectInfo(imgUrl, title, subTitle, false, false, sourceId, type);
                    lastCollectInfo.startTime = startTime;
                    lastCollectInfo.endTime = endTime;
                    lastCollectInfo.sourceId = sourceId;
                    lastCollectInfo.mCollectContentId = sourceId;
                    // The row's own type comes from contentType, not from type, and the item click
                    // compares this value to WORLD_CUP.
                    lastCollectInfo.mCollectType=contentType;
                    collectInfoData.add(lastCollectInfo);
                    // Schedules a local alarm only for items without one that start more than 60
                    // seconds from now, e.g. a start 30 seconds away is skipped; id, type, title
                    // and subtitle are copied into the VideoBean.
                    if (!VideoAlarmModel.hasVideoAlarm(sourceId)) {
                        if (startTime > System.currentTimeMillis() + 60 * 1000) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setId(sourceId);
                            videoBean.setType(mCollectType);
                            videoBean.setContName(title);
                            videoBean.setShareSubTitle(subTitle);
                            VideoAlarmModel.updateVideoAlarm(videoBean, startTime, endTime);
                        }
                    }
                }

                // An empty result shows the empty-state text and the button that leads back to the
                // main screen.
                if (collectInfoData.size() == 0) {
                    emptyListBt.setVisibility(View.VISIBLE);
                    emptyListTv.setVisibility(View.VISIBLE);
                    if (event.mCollectType == 2) {
                        emptyListTv.setText(getString(R.string.mgpersonal_have_not_hava_appointment));
                    } else {
                        emptyListTv.setText(getString(R.string.mgpersonal_has_no_collection_now));
                    }
                } else {
                    emptyListBt.setVisibility(View.GONE);
                    emptyListTv.setVisibility(View.GONE);
                }
                collectAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same visibility rule as after an update, but always with the no-collection text; called
     * after deletions.
     */
    private void updateEmpty() {
        if (collectInfoData.size() == 0) {
            emptyListBt.setVisibility(View.VISIBLE);
            emptyListTv.setVisibility(View.VISIBLE);
            emptyListTv.setText(getString(R.string.mgpersonal_has_no_collection_now));
        } else {
            emptyListBt.setVisibility(View.GONE);
            emptyListTv.setVisibility(View.GONE);
        }
    }

    public void setCollectEditModel(boolean bEditModel) {
        // With no rows the selection bar is hidden and the mode flag is left unchanged.
        if (collectInfoData == null || collectInfoData.size() == 0) {
            mCollectChoseLinear.setVisibility(View.GONE);
        } else {
            bCollectEditModel = bEditModel;
            if (bCollectEditModel) {
                mCollectChoseLinear.setVisibility(View.VISIBLE);
                collectDelTV.setText(getString(R.string.mgpersonal_delete));
                collectDelTV.setTextOn(getString(R.string.mgpersonal_delete));
                collectDelTV.setTextOff(getString(R.string.mgpersonal_delete));
                bDelChoseAll = false;
            } else {
                mCollectChoseLinear.setVisibility(View.GONE);
            }
            // Both directions clear every row's selection and both toggles, so entering or leaving
            // edit mode always starts with nothing selected.
            for (int i = 0; i < collectInfoData.size(); i++) {
                collectInfoData.get(i).setCollectMVBt(bCollectEditModel);
                collectInfoData.get(i).setCollectMVBtClick(false);
            }
            collectDelTV.setChecked(false);
            collectChoseTV.setChecked(false);
            collectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_center_collect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called on a fragment that was never registered;
        // registration happens in onCreateBM.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        // Adds a userId header to this fragment's NetworkManager only when the id is non-empty.
        if (!TextUtils.isEmpty(authUserBean.userId)) {
            getNetworkManager().addCommonHeader("userId", authUserBean.userId);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // Returns no data object and refreshUI below is empty; this screen's data comes from
        // EventBus messages instead.
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int tag) {

    }


    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int tag, String content) {
        // Runs on the UI thread because the work touches views and the adapter; the tag is not
        // read, and bDelChoseAll alone picks the branch.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Local alarms are cancelled only once the server confirms the deletion.
                deleteNativeVideoRecordData();
                // A whole-list success empties the rows, resets the flag and shows the empty
                // state.
                if (bDelChoseAll) {
                    bDelChoseAll = false;
                    collectInfoData.clear();
                    collectAdapter.notifyDataSetChanged();
                    updateEmpty();
                    EventBus.getDefault().post(new ChangeDelButtonMessage());
                    for (int i = 0; i < collectInfoData.size(); i++) {
                        delVideoAlarm(collectInfoData.get(i).sourceId);
                    }
                } else {
                    // A per-item success removes each row saved at confirm time and cancels its
                    // alarm by sourceId.
                    for (int i = 0; i < deletecollectInfoData.size(); i++) {
                        collectInfoData.remove(deletecollectInfoData.get(i));
                        delVideoAlarm(deletecollectInfoData.get(i).sourceId);
                    }
                    updateEmpty();
                    collectAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new ChangeDelButtonMessage());
                }
            }
        });
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int tag, String content) {
        // On failure the rows stay as they were, and only a message and the button-reset event go
        // out.
        UiUtil.showMessage(getString(R.string.mgpersonal_delete_collection_fail));
        EventBus.getDefault().post(new ChangeDelButtonMessage());
    }

    private void delPersonalRecordData(HashMap<String, Object> params, int type) {
        // The params map becomes the JSON request body; the tag sent is type plus 203, so 0 gives
        // 203 and 203 gives 406.
        String body = new JSONObject(params).toString();
        getNetworkManager().postBodySyn("private/uic_new/del-subscribeList/", body, type + 203, this);
    }
}

/*
 * Shows the user's favourites list, fed by a sticky UpdateCollectDataMessage, and lets the user
 * tick rows and delete them on the server. Edit mode is switched by CollectEditModelMessage. Row
 * delete callbacks and the select-all toggle keep per-row ticks, the delete-button counter and
 * bDelChoseAll in step. The confirm dialog turns the ticked state into request parameters, and
 * delPersonalRecordData posts them with this fragment as the callback. onSuccess then updates the
 * shared collectInfoData list in place. Both onSuccess and onFailure post ChangeDelButtonMessage,
 * and deletecollectInfoData carries the chosen rows from the dialog to onSuccess.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.LogInSuccessMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.message.ChangeDelButtonMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.CollectEditModelMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.UpdateCollectDataMessage;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkManager.Callback so that the delete request started in delPersonalRecordData
 * reports back to onSuccess or onFailure in this class.
 */
public class PersonalCenterCollectFragment extends BaseFragment implements NetworkManager.Callback {
    @BindView(R2.id.collect_mv_list)
    ListView collectMVList;
    @BindView(R2.id.collect_chose_tv)
    ToggleButton collectChoseTV;
    @BindView(R2.id.collect_chose_linear)
    LinearLayout mCollectChoseLinear;
    @BindView(R2.id.collect_del_tv)
    ToggleButton collectDelTV;
    @BindView(R2.id.empty_list_linear)
    LinearLayout emptyListLinear;
    @BindView(R2.id.empty_list_bt)
    Button emptyListBt;
    @BindView(R2.id.empty_list_tw)
    TextView emptyListTv;
    /**
     * Changed only by setCollectEditModel, and only while the list has rows.
     */
    public boolean bCollectEditModel = false;
    /**
     * True when every row is ticked. It picks both the dialog wording and the request form
     * (clean-all versus an id list). It is cleared on entering edit mode and after a successful
     * delete-all, but not on leaving edit mode.
     */
    private boolean bDelChoseAll = false;//收藏的删除
    private UserService userService;
    private User personalCenterUser;
    /**
     * Copied from the "type" field of the first row of each non-empty update. "1" sends type "1"
     * on delete-all; any other value sends "3,6". An empty update keeps the previous value.
     */
    private String type = "1";
    /**
     * The same list instance is handed to the adapter, so it is only changed in place (clear, add,
     * remove) followed by notifyDataSetChanged. Assigning a new list would leave the adapter
     * showing the old one.
     */
    List<CollectInfo> collectInfoData = new ArrayList<>();
    /**
     * Holds the row built last while parsing an update.
     */
    CollectInfo lastCollectInfo;
    CollectAdapter collectAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_center_collect;
    }

    @Override
    protected void setupView() {
        super.setupView();

        collectAdapter = new CollectAdapter(getActivity(), collectInfoData);
        collectMVList.setAdapter(collectAdapter);
        collectMVList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                UEMAgent.onItemClick(this, adapterView, view, position, id);

                // The target page is chosen from the row. With no platform, source "LIVE" gives
                // the live page, "VOD" gives the video page, and any other source leaves the
                // action's pageID untouched. With platform "0022" it is the video page; any other
                // non-empty platform gives the live page.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");

                actionBean.params.contentID = collectInfoData.get(position).mCollectContentId;
                if (TextUtils.isEmpty(collectInfoData.get(position).mCollectPlatform)) {
                    if (collectInfoData.get(position).mCollectType.equals("LIVE")) {
                        actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                    } else if (collectInfoData.get(position).mCollectType.equals("VOD")) {
                        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    }
                } else {
                    if (collectInfoData.get(position).mCollectPlatform.equals("0022")) {
                        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    } else {
                        actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                    }
                }
                RouterRule.getInstance().processAction(getContext(), actionBean);
            }
        });

        collectAdapter.setOnItemDeleteClickListener(new OnItemDeleteListener() {
            @Override
            public void onDeleteClick(int position, boolean isClick) {
                // Stores this row's tick, then recounts every row rather than adjusting a counter,
                // so unticking a row lowers the count correctly.
                collectInfoData.get(position).setCollectMVBtClick(isClick);
                //更改删除选中状态数
                int num = 0;
                for (int i = 0; i < collectInfoData.size(); i++) {
                    if (collectInfoData.get(i).mCollectMVBtClick) {
                        num++;
                    }
                }
                // ToggleButton swaps its text for textOn or textOff whenever its checked state
                // changes, so all three are set to keep the count visible. For example, 2 ticked
                // rows show the delete label followed by "(2)".
                collectDelTV.setText(getString(R.string.mgpersonal_delete) + "(" + num + ")");
                collectDelTV.setTextOn(getString(R.string.mgpersonal_delete) + "(" + num + ")");
                collectDelTV.setTextOff(getString(R.string.mgpersonal_delete) + "(" + num + ")");

                //更改全选
                if (num == collectInfoData.size()) {
                    collectChoseTV.setChecked(true);
                    bDelChoseAll = true;
                } else {
                    collectChoseTV.setChecked(false);
                    bDelChoseAll = false;
                }
            }
        });
        // Registered once the list exists, so the screen's list, posted before the pager made
        // this page, is taken at once (a sticky event). The guard prevents a second registration,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Routes to the action of the first bottom-bar button and closes the host activity. Any
     * exception while reading that chain or routing falls back to opening the main activity
     * instead.
     */
    @OnClick(R2.id.empty_list_bt)
    public void updateToMain() {
        try {
            RouterRule.getInstance().processAction(getContext(), ApplicationContext.currentFrame.bottomBar.buttons.get(0).action);
            getActivity().finish();
        } catch (Exception e) {
            //进入主界面
            RouterRule.getInstance().oepnMainActivity(null);
        }
    }

    //全选
    @OnClick(R2.id.collect_chose_tv)
    public void collectChoseTVOnClick() {

        // ToggleButton has already flipped its checked state before the click handler runs, so
        // isChecked is the new state. Checking shows the full row count on the delete button;
        // unchecking shows the bare label.
        if (collectChoseTV.isChecked()) {
            bDelChoseAll = true;
            collectDelTV.setText(getString(R.string.mgpersonal_delete) + "(" + collectInfoData.size() + ")");
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete) + "(" + collectInfoData.size() + ")");
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete) + "(" + collectInfoData.size() + ")");
        } else {
            bDelChoseAll = false;
            collectDelTV.setText(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete));
        }
        for (int i = 0; i < collectInfoData.size(); i++) {
            collectInfoData.get(i).setCollectMVBtClick(collectChoseTV.isChecked());
        }
        collectAdapter.notifyDataSetChanged();
    }

    /**
     * Snapshot of the rows chosen on the partial-delete path, read by onSuccess to remove exactly
     * those rows. The delete-all path does not set it.
     */
    private List<CollectInfo> deletecollectInfoData;

    @OnClick(R2.id.collect_del_tv)
    public void collectDelTVonClick() {

        boolean flage = true;
        // Stops at the first ticked row. If none is ticked, only a hint is shown and no dialog
        // opens.
        for (int i = collectInfoData.size() - 1; i >= 0; i--) {
            if (collectInfoData.get(i).mCollectMVBtClick) {
                flage = false;
                break;
            }
        }
        if (flage) {
            UiUtil.showMessage(getString(R.string.mgpersonal_no_select_content));
        } else {
            showNormalDialog();
        }
    }

    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getString(R.string.mgpersonal_hint));
        // The wording depends on bDelChoseAll as it stands when the dialog is built.
        normalDialog.setMessage(bDelChoseAll ? getString(R.string.mgpersonal_delete_all_collection) : getString(R.string.mgpersonal_delete_selected_collection));
        normalDialog.setPositiveButton(getString(R.string.mgpersonal_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this, dialog, which);
                        // Delete-all sends cleanAll with the first row's platform. For example,
                        // type "1" with platform "0022" gives
                        // {"type":"1","cleanAll":"true","platforms":"[\"0022\"]"}. The value 203
                        // becomes request id 406 in delPersonalRecordData.
                        if (bDelChoseAll) {
                            if ("1".equals(type)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", type);
                                map.put("cleanAll", "true");
                                map.put("platforms", "[\"" + collectInfoData.get(0).mCollectPlatform + "\"]");
                                delPersonalRecordData(map, 203);
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "3,6");
                                map.put("cleanAll", "true");
                                map.put("platforms", "[\"" + collectInfoData.get(0).mCollectPlatform + "\"]");
                                delPersonalRecordData(map, 203);
                            }
                        } else {
                            // Partial delete walks the rows from last to first. It collects the
                            // favourite ids of ticked rows and keeps the row objects themselves
                            // for onSuccess. The platforms value is fixed to "0022".
                            ArrayList<String> arrayList = new ArrayList<>();
                            deletecollectInfoData = new ArrayList<>();
                            for (int i = collectInfoData.size() - 1; i >= 0; i--) {
                                if (collectInfoData.get(i).mCollectMVBtClick) {
                                    arrayList.add(collectInfoData.get(i).favoriteid);
                                    deletecollectInfoData.add(collectInfoData.get(i));
                                }
                            }
                            HashMap<String, String> map = new HashMap<>();
                            // The id list is stored as a JSON string, not a nested array. For
                            // example, ticked ids "11" then "12" give favoritesIds
                            // "[\"12\",\"11\"]", reversed because the loop descends.
                            JSONArray jArr = new JSONArray(arrayList);

                            map.put("favoritesIds", jArr.toString());
                            map.put("platforms", "[\"0022\"]");
                            delPersonalRecordData(map, 0);
                        }
                        // Edit mode is left before the reply arrives. setCollectEditModel(false)
                        // clears every tick but leaves bDelChoseAll alone, so onSuccess still
                        // knows which path was taken. deletecollectInfoData holds row references,
                        // so clearing the ticks does not change which rows are removed.
                        setCollectEditModel(false);
                        collectAdapter.notifyDataSetChanged();
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.mgpersonal_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this, dialog, which);
                    }
                });
        normalDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectEditModelMessage collectEditModelMessage) {
        // Runs on the main thread because it changes views.
        setCollectEditModel(collectEditModelMessage.getEditModel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UpdateCollectDataMessage updateCollectDataMessage) {

        // Cleared first so each message replaces the list instead of appending. A JSONException
        // stops parsing part-way, and the rows parsed up to that point are kept.
        collectInfoData.clear();
        try {
            if (updateCollectDataMessage.collectDataList != null) {
                for (int i = 0; i < updateCollectDataMessage.collectDataList.length(); i++) {
                    JSONObject tmpjsonobject = updateCollectDataMessage.collectDataList.getJSONObject(i);
                    // The "" + prefix makes every field a String. If getJsonString returns null,
                    // the field becomes the text "null".
                    String tmpfavoriteid = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "favoriteid");
                    String tmpMid = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "mId");
                    String tmpcontentId = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "contentId");
                    String tmpcontName = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "contName");
                    String tmpintroduction = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "introduction");
                    String tmpplatform = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "platform");
                    String tmpsource = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "source");
                    // Rows with no usable image fall back to the first entry of
                    // GlobalParam.tmpStringImageUrl.
                    String imageUrl = ImageUtil.selectImageNoNull(tmpjsonobject);
                    if (imageUrl == null) {
                        imageUrl = GlobalParam.tmpStringImageUrl[0];
                    }
                    lastCollectInfo = new CollectInfo(imageUrl, tmpcontName, tmpintroduction, false, false, tmpMid, tmpplatform);
                    lastCollectInfo.mCollectContentId = tmpcontentId;
                    lastCollectInfo.favoriteid = tmpfavoriteid;
                    // The "source" value is stored as the type that the click handler compares
                    // against "LIVE" and "VOD".
                    lastCollectInfo.mCollectType = tmpsource;
                    collectInfoData.add(lastCollectInfo);
                    // Only the first row sets type, so the whole list is treated as one type.
                    if (i == 0) {
                        type = "" + LogInSuccessMessage.getJsonString(tmpjsonobject, "type");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The empty state toggles only the button and the text. Message type 2 uses the
        // no-appointment text; every other type uses the no-favourites text.
        if (collectInfoData.size() == 0) {
            //没有数据
            emptyListBt.setVisibility(View.VISIBLE);
            emptyListTv.setVisibility(View.VISIBLE);
            if (updateCollectDataMessage.mCollectType == 2) {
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

    /**
     * Same empty-state check as after an update, but always with the no-favourites text. Called
     * after local deletes.
     */
    private void updateEmpty() {
        if (collectInfoData.size() == 0) {
            //没有数据
            emptyListBt.setVisibility(View.VISIBLE);
            emptyListTv.setVisibility(View.VISIBLE);
            emptyListTv.setText(getString(R.string.mgpersonal_has_no_collection_now));
        } else {
            emptyListBt.setVisibility(View.GONE);
            emptyListTv.setVisibility(View.GONE);
        }
    }

    /**
     * With no rows, hides the selection bar and returns without touching bCollectEditModel.
     * Otherwise it sets every row's edit flag, clears all ticks, unchecks both toggles and
     * redraws. Entering edit mode also resets the delete label to no count and clears
     * bDelChoseAll.
     */
    public void setCollectEditModel(boolean editModel) {
        if (collectInfoData == null || collectInfoData.size() == 0) {
            mCollectChoseLinear.setVisibility(View.GONE);
            return;
        }
        //切换编辑模式
        bCollectEditModel = editModel;
        if (bCollectEditModel) {
            mCollectChoseLinear.setVisibility(View.VISIBLE);
            collectDelTV.setText(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete));
            bDelChoseAll = false;
        } else {
            mCollectChoseLinear.setVisibility(View.GONE);
        }
        for (int i = 0; i < collectInfoData.size(); i++) {
            (collectInfoData.get(i)).setCollectMVBt(bCollectEditModel);
            (collectInfoData.get(i)).setCollectMVBtClick(false);
        }
        collectDelTV.setChecked(false);
        collectChoseTV.setChecked(false);
        collectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupView. The guard avoids unregistering an object that
        // EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns no data object and refreshUI does nothing, so in this code the list comes only from
     * UpdateCollectDataMessage.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int id) {

    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int resultCode, String resultDesc) {
        // Moves onto the UI thread before touching the list, the adapter or views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Branches on bDelChoseAll, not on the request id or result code. Delete-all
                // empties the list locally; partial delete removes the snapshot rows. Both paths
                // post ChangeDelButtonMessage.
                if (bDelChoseAll) {
                    //删除全部
                    bDelChoseAll = false;
                    collectInfoData.clear();
                    collectAdapter.notifyDataSetChanged();
                    updateEmpty();
                    EventBus.getDefault().post(new ChangeDelButtonMessage());
                } else {
                    for (int i = 0; i < deletecollectInfoData.size(); i++) {
                        // List.remove(Object) drops the first element equal to each snapshot row.
                        collectInfoData.remove(deletecollectInfoData.get(i));
                    }

                    updateEmpty();
                    collectAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new ChangeDelButtonMessage());
                }
            }
        });
    }

    /**
     * Leaves the list, ticks and bDelChoseAll unchanged, and runs on whatever thread calls it.
     */
    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int resultCode, String resultDesc) {
        //请求失败
        UiUtil.showMessage(getString(R.string.mgpersonal_delete_collection_fail));
        EventBus.getDefault().post(new ChangeDelButtonMessage());
    }

    /**
     * Serialises the parameters into a JSON body. The request id is collectType + 203, so 0 gives
     * 203 and 203 gives 406.
     */
    private void delPersonalRecordData(HashMap<String, String> params, int collectType) {
        String url = "private/uic_new/favorites/deleteFavorites";
        JSONObject json = new JSONObject(params);

        this.getNetworkManager().postBodySyn(url, json.toString(), collectType + 203, this);
    }

}

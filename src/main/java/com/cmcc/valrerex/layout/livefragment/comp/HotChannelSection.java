/*
 * Shows a list of channel programs as rows of one section. Until it is opened the section shows
 * five program rows and an expand row; once opened it shows every program and a collapse row. The
 * data comes from a HotChannelObject built with the section's period value. buildLineItemList
 * turns each bean into JSON with a detail-page action attached, and bindItem turns that JSON back
 * into a bean to fill the row. For period "0", a row tap reserves or cancels through the server
 * and the local alarm store, which needs a logged-in account and otherwise starts login; other
 * periods open the detail page. The isOpened flag is read by the item count, the view type and the
 * binding, so all three must agree on it.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.livefragment.bean.HotChannelBodyBean;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotChannelSection extends MGSection {
    /**
     * Account cached by getActiveAccountInfo, which is called again before each use so the value
     * is never older than the current bind or tap.
     */
    private User activeAccountInfo;
    /**
     * Set by getItemCountInternal; bindItem reads its size to find the collapse row, so the count
     * must be computed before rows are bound.
     */
    private List<HotChannelBodyBean> hotChannelList;
    /**
     * False while collapsed; set to true by the expand row's click and back to false by the
     * collapse row's click.
     */
    private boolean isOpened;
    /**
     * Read once in createDataObject and compared to the strings "0", "1" and "2" in bindItem and
     * in the row click handler.
     */
    private String period;
    /**
     * Holds the start time parsed by the most recent bindItem call for any row, not per row;
     * cancelReserve's success callback reads whatever value it holds at that moment.
     */
    private long dateStartTime=0;

    public HotChannelSection(NetworkManager networkManager, JSONObject data, JSONObject extra, MGGroup parent) {
        super(networkManager, data, extra, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        //订阅类 period 0:预告  1：直播 2：回看
        period = section.optJSONObject("extraData").optString("period");
        return new HotChannelObject(networkManager, period);
    }

    @Override
    public int getItemViewType(int position) {
        List<HotChannelBodyBean> body = ((HotChannelObject) dataObject).getHotChannelList();
        // Example with 8 programs, collapsed: positions 0 to 4 are programs and position 5 is the
        // expand row. A list of 5 or fewer items never reaches position 5, because the count stops
        // at the list size.
        if (!isOpened && position == 5) {
            return R.layout.item_live_spread;
        }

        // Example with 8 programs, opened: positions 0 to 7 are programs and position 8 is the
        // collapse row.
        if (isOpened && position == body.size()) {
            return R.layout.item_live_retract;
        }

        return R.layout.item_hot_live_info;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return this.getItemViewType(position);
    }

    @Override
    protected int getItemCountInternal() {
        // Also caches the list for bindItem's collapse-row check.
        hotChannelList = ((HotChannelObject) dataObject).getHotChannelList();
        if (hotChannelList == null || hotChannelList.size() <= 0) {
            return 0;
        }

        int count;
        // Examples: 3 programs gives 3 rows with no toggle row; 8 programs gives 6 rows collapsed
        // (5 plus expand) and 9 rows opened (8 plus collapse).
        if (hotChannelList.size() <= 5) {
            count = hotChannelList.size();
        } else {
            count = isOpened ? hotChannelList.size() + 1 : 6;
        }
        return count;
    }

    @Override
    public boolean checkIntegrity() {
        // The section counts as complete only when it has at least one program.
        List<HotChannelBodyBean> list = ((HotChannelObject) dataObject).getHotChannelList();
        if (list == null || list.size() <= 0) {
            return false;
        }

        return true;
    }


    @Override
    protected List<JSONObject> buildLineItemList(int position) {
        List<JSONObject> items = new ArrayList<>();
        List<HotChannelBodyBean> body = ((HotChannelObject) dataObject).getHotChannelList();

        // The collapse row gets one empty JSON object, so it still has an item and is bound.
        if (isOpened && position == body.size()) {
            items.add(new JSONObject());
            return items;
        }

        // A position past the end of the list yields an empty item list.
        if (body == null || body.size() <= position) {
            return items;
        }
        JSONObject jsonObject = null;
        HotChannelBodyBean hotChannelBodyBean = body.get(position);

        if (hotChannelBodyBean != null
                && hotChannelBodyBean.play != null
                && hotChannelBodyBean.play.playbillId != null) {
            // Attaches a detail-page jump with a 1-based index to the bean itself (position 2
            // gives index 3), so the action goes into the serialized JSON.
            ActionBean jumpDetailBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            jumpDetailBean.params.pageID = VariableConstant.getInstance().getLivePageId();
            jumpDetailBean.params.contentID = hotChannelBodyBean.play.playbillId;
            jumpDetailBean.params.index = position + 1;
            hotChannelBodyBean.action = jumpDetailBean;
        }

        // Converts the bean to JSON through Gson. If the parse fails, jsonObject stays null and a
        // null item is added, which bindItem skips.
        String jsonStr = new Gson().toJson(hotChannelBodyBean);
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        items.add(jsonObject);
        return items;
    }

    /**
     * Left empty; all row content is set in bindItem.
     */
    @Override
    public void bindData(View viewHolder, int position) {

    }

    @Override
    public void bindItem(final View viewHolder, JSONObject itemData, final int itemIndex,
                         final int position) {
        // Expand row: the flag is set before the cache is rebuilt, because buildLineItemList reads
        // isOpened to decide on the collapse placeholder. The reload then shows the full list.
        if (!isOpened && position == 5) {
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    isOpened = true;
                    buildLineItemCache();
                    presenter.reloadSection(HotChannelSection.this);
                }
            });
            return;
        }

        // Collapse row: clearing the flag drops the count back to 6 on reload. The cache is not
        // rebuilt here.
        if (isOpened && position == hotChannelList.size()) {
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    isOpened = false;
                    presenter.reloadSection(HotChannelSection.this);
                }
            });
            return;
        }

        if (itemData == null) {
            return;
        }

        // Rebuilds the bean from the item JSON made in buildLineItemList.
        final HotChannelBodyBean hotChannelBodyBean = new Gson().fromJson(itemData.toString(), HotChannelBodyBean.class);
        RelativeLayout rlRootView = viewHolder.findViewById(R.id.rl_rootView);
        SimpleDraweeView ivCoverProgram = viewHolder.findViewById(R.id.iv_cover_program);
        final FrameLayout flProgram = viewHolder.findViewById(R.id.fl_program);
        TextView tvStartTime = viewHolder.findViewById(R.id.tv_start_time);
        TextView tvTitleProgram = viewHolder.findViewById(R.id.tv_title_program);
        TextView tvCateProgram = viewHolder.findViewById(R.id.tv_cate_program);
        final ImageButton ibBookProgram = viewHolder.findViewById(R.id.ib_book_program);

        // The cover is set only when a low-resolution URL is present.
        if (hotChannelBodyBean.picture != null
                && hotChannelBodyBean.picture.lowResolutionH != null) {
            ivCoverProgram.setImageURI(hotChannelBodyBean.picture.lowResolutionH);
        }

        //订阅类 period 0:预告  1：直播 2：回看
        if ("0".equals(period)) {
            // The book button is visible only for period "0". A period outside "0" to "2" leaves
            // both the tip icon and the button visibility unchanged.
            UiUtil.setTipIcon(flProgram, UiUtil.TEXT_RESERVATION, "RESERVATION");
            ibBookProgram.setVisibility(View.VISIBLE);
        } else if ("1".equals(period)) {
            UiUtil.setTipIcon(flProgram, UiUtil.TEXT_LIVE, "LIVE");
            ibBookProgram.setVisibility(View.GONE);
        } else if ("2".equals(period)) {
            UiUtil.setTipIcon(flProgram, UiUtil.TEXT_LOOK_BACK, "LOOK_BACK");
            ibBookProgram.setVisibility(View.GONE);
        }

        // Without play info the row gets no time, title, channel name, book state or click
        // handler.
        if (hotChannelBodyBean.play == null) {
            return;
        }

        String playbillId = hotChannelBodyBean.play.playbillId;
        String playName = hotChannelBodyBean.play.playName;
        String startTimeStr = hotChannelBodyBean.play.startTime;
        String channelName = hotChannelBodyBean.channelName;


        // On a parse failure the text is cleared and startTimeStr is set to null, so the
        // formatting step below is skipped.
        if (startTimeStr != null) {
            try {
                dateStartTime =  TimeUtil.dateToStamp(startTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
                startTimeStr = null;
                tvStartTime.setText("");
            }
        }
        // The same timestamp is formatted three ways. JudgmentDay values of -1, 0 and 1 put the
        // yesterday, today or tomorrow label before "HH:mm" (for example the today label followed
        // by 20:30); any other day shows "MM-dd HH:mm".
        if (startTimeStr != null) {
            String day = TimeUtil.date2Str(new Date(dateStartTime), "yyyy-MM-dd");
            String time = TimeUtil.date2Str(new Date(dateStartTime), "HH:mm");
            String startTime = TimeUtil.date2Str(new Date(dateStartTime), "MM-dd HH:mm");

            try {
                int judgmentDay = TimeUtil.JudgmentDay(day);
                if (judgmentDay == -1) {
                    tvStartTime.setText(ApplicationContext.application.getString(R.string.mglayout_yestoday_) + time);
                } else if (judgmentDay == 0) {
                    tvStartTime.setText(ApplicationContext.application.getString(R.string.mglayout_today_) + time);
                } else if (judgmentDay == 1) {
                    tvStartTime.setText(ApplicationContext.application.getString(R.string.mglayout_tomorrow) + time);

                } else {
                    tvStartTime.setText("" + startTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (playName != null) {
            tvTitleProgram.setText(playName);
        }

            // The account is fetched again on every bind. A logged-out user always sees the
            // button unselected, and no status query is sent.
            getActiveAccountInfo();
            // The tag records which playbill this view currently shows. The async status callback
            // compares against it, so a reply for a view since rebound to another program does not
            // change the button.
            ibBookProgram.setTag(R.id.ib_book_program, playbillId);
            if (activeAccountInfo == null || activeAccountInfo.getUid() == null) {
                ibBookProgram.setSelected(false);
            }else {
                // The button starts from the local alarm store, and the server reply below may
                // then correct it.
                ibBookProgram.setSelected(VideoAlarmModel.queryVideoAlarm(playbillId) != null);

                SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                final String alarmPlaybillId = playbillId;
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int typeEnum, JSONObject json, List<SubscribeBean> extraList) {

                        try {
                            // Updates the button only when the view still shows the same playbill
                            // as when the query was sent.
                            if (TextUtils.equals(alarmPlaybillId, (String) ibBookProgram.getTag(R.id.ib_book_program))) {
                                if (json.optBoolean("isSubscribe")) {
                                    ibBookProgram.setSelected(true);
                                } else {
                                    ibBookProgram.setSelected(false);
                                }
                            }

                            // Brings the local alarm store in line with the server: syncVideoAlarm
                            // is called when the server says subscribed but no local alarm exists,
                            // or says not subscribed while one exists. Any exception, such as a
                            // failed time parse, is caught and printed.
                            if (json.optBoolean("isSubscribe")) {
                                if (!VideoAlarmModel.hasVideoAlarm(alarmPlaybillId)) {
                                    VideoBean videoBean = new VideoBean();
                                    videoBean.setId(hotChannelBodyBean.play.playbillId);
                                    videoBean.setType("LIVE");
                                    videoBean.setImgUrl(hotChannelBodyBean.picture.lowResolutionH);
                                    videoBean.setContName(hotChannelBodyBean.play.playName);
                                    videoBean.setShareSubTitle(hotChannelBodyBean.channelName);
                                    VideoAlarmModel.syncVideoAlarm(videoBean, TimeUtil.dateToStamp(hotChannelBodyBean.play.startTime)
                                            , TimeUtil.dateToStamp(hotChannelBodyBean.play.endTime));
                                }
                            } else {
                                if (VideoAlarmModel.hasVideoAlarm(alarmPlaybillId)) {
                                    VideoBean videoBean = new VideoBean();
                                    videoBean.setId(hotChannelBodyBean.play.playbillId);
                                    videoBean.setType("LIVE");
                                    videoBean.setImgUrl(hotChannelBodyBean.picture.lowResolutionH);
                                    videoBean.setContName(hotChannelBodyBean.play.playName);
                                    videoBean.setShareSubTitle(hotChannelBodyBean.channelName);
                                    VideoAlarmModel.syncVideoAlarm(videoBean, TimeUtil.dateToStamp(hotChannelBodyBean.play.startTime)
                                            , TimeUtil.dateToStamp(hotChannelBodyBean.play.endTime));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, so the button keeps its local-store state.
                    @Override
                    public void onFail(int typeEnum, String msg) {
                    }
                });
                // The status query is keyed only by the playbill id.
                subscribeObject.addQueryParams("sourceId", playbillId);
                subscribeObject.querySubscribeStatus();
            }


        if (channelName != null) {
            tvCateProgram.setText(channelName);
        }


        // Captures the id for the click handler below.
        final String clickPlaybillId = playbillId;
        rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);

                //订阅类 period 0:预告  1：直播 2：回看
                if ("0".equals(period)) {
                    // The choice between reserve and cancel follows the local alarm store, not the
                    // button's selected state.
                    if (VideoAlarmModel.queryVideoAlarm(clickPlaybillId) != null) {
                        cancelReserve(hotChannelBodyBean, ibBookProgram);
                    } else {
                        reserve(hotChannelBodyBean, ibBookProgram);
                    }
                }else {
                    // A fresh action is built on every click. Besides the page and content ids, it
                    // carries this section's path and a 1-based index; itemIndex 0 gives index 1.
                    ActionBean jumpDetailBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    jumpDetailBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                    jumpDetailBean.params.contentID = clickPlaybillId;
                    jumpDetailBean.params.location = getPath();
                    jumpDetailBean.params.index = itemIndex + 1;
                    RouterRule.getInstance().processAction(viewHolder.getContext(), jumpDetailBean);
                }
            }
        });
    }


    /**
     * Returns silently unless the bean has play info, picture info, a playbill id, a start time
     * and a cover URL. If a local alarm already exists it sends a delete instead of an add, and
     * both requests use the same success callback.
     */
    private void reserve(final HotChannelBodyBean hotChannelBodyBean, final ImageButton ibBookProgram) {
        try {
            if (hotChannelBodyBean == null) {
                return;
            }

            if (hotChannelBodyBean.play == null) {
                return;
            }
            if (hotChannelBodyBean.picture == null) {
                return;
            }

            if (TextUtils.isEmpty(hotChannelBodyBean.play.playbillId)) {
                return;
            }

            if (TextUtils.isEmpty(hotChannelBodyBean.play.startTime)) {
                return;
            }

            if (TextUtils.isEmpty(hotChannelBodyBean.picture.lowResolutionH)) {
                return;
            }

            // A logged-out user gets the SDK login screen and no request is sent.
            getActiveAccountInfo();
            if (activeAccountInfo != null && activeAccountInfo.getUid() != null) {

                SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int typeEnum, JSONObject json, List<SubscribeBean> extraList) {
                        //预约节目成功后，更新本地的节目提醒
                        try {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setId(hotChannelBodyBean.play.playbillId);
                            videoBean.setType("LIVE");
                            videoBean.setImgUrl(hotChannelBodyBean.picture.lowResolutionH);
                            videoBean.setContName(hotChannelBodyBean.play.playName);
                            videoBean.setShareSubTitle(hotChannelBodyBean.channelName);

                            // The button is marked selected only when updateVideoAlarm returns
                            // true. The probe event is sent whatever that result.
                            if (VideoAlarmModel.updateVideoAlarm(videoBean, TimeUtil.dateToStamp(hotChannelBodyBean.play.startTime)
                                    , TimeUtil.dateToStamp(hotChannelBodyBean.play.endTime))) {
                                ibBookProgram.setSelected(true);
                            }
                            //点击了预约直播节目。
                            ActionToProbeHelper.MGHCommonPro("INTERACTION_SUBSCRIBE", getParent().getParent().getId(), hotChannelBodyBean.play.playbillId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int typeEnum, String msg) {
                        // The server's failure message is shown to the user.
                        UiUtil.showMessage(msg);
                    }
                });
                // Both timestamps are parsed before the branch, so a parse failure jumps to the
                // outer catch and no request is sent.
                long startTime = TimeUtil.dateToStamp(hotChannelBodyBean.play.startTime);
                long endTime = TimeUtil.dateToStamp(hotChannelBodyBean.play.endTime);
                // The add request sends its fields as a JSON body, while the delete in the else
                // branch passes only sourceId as a query parameter.
                if (!VideoAlarmModel.hasVideoAlarm(hotChannelBodyBean.play.playbillId)) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("type", "1");
                        params.put("sourceId", hotChannelBodyBean.play.playbillId);
                        params.put("title", hotChannelBodyBean.channelName);
                        params.put("subTitle", hotChannelBodyBean.play.playName);
                        params.put("startTime", startTime);
                        params.put("endTime", endTime);
                        params.put("pics", hotChannelBodyBean.picture.lowResolutionH);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    subscribeObject.setBody(params.toString());
                    subscribeObject.addSubscribe();
                } else {
                    subscribeObject.addQueryParams("sourceId", hotChannelBodyBean.play.playbillId);
                    subscribeObject.delSubscribe();
                }
            } else {
                new LoginUtil(ApplicationContext.application).startSDKLogin(ApplicationContext.application);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs play info, a playbill id and a start time, but unlike reserve no picture. On success
     * it cancels the local alarm, shows a message, deselects the button and sends a probe event.
     */
    private void cancelReserve(final HotChannelBodyBean hotChannelBodyBean, final ImageButton ibBookProgram) {
        try {
            if (hotChannelBodyBean == null) {
                return;
            }

            if (hotChannelBodyBean.play == null) {
                return;
            }

            if (TextUtils.isEmpty(hotChannelBodyBean.play.playbillId)) {
                return;
            }

            if (TextUtils.isEmpty(hotChannelBodyBean.play.startTime)) {
                return;
            }

            getActiveAccountInfo();
            if (activeAccountInfo != null && activeAccountInfo.getUid() != null) {
                SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int typeEnum, JSONObject json, List<SubscribeBean> extraList) {
                        VideoAlarmBean videoAlarmBean = new VideoAlarmBean();
                        videoAlarmBean.setContentId(hotChannelBodyBean.play.playbillId);
                        videoAlarmBean.setTitle(hotChannelBodyBean.play.playName);
                        // Uses the dateStartTime field left by the last bound row, not a time
                        // parsed from this bean.
                        videoAlarmBean.setTime(dateStartTime);
                        VideoAlarmModel.cancelVideoAlarm(videoAlarmBean);

                        UiUtil.showMessage("取消预约成功");
                        ibBookProgram.setSelected(false);
                        //点击了取消预约直播节目。
                        ActionToProbeHelper.MGHCommonPro("INTERACTION_CANCEL_SUBSCRIBE", getParent().getParent().getId(), hotChannelBodyBean.play.playbillId);
                    }

                    @Override
                    public void onFail(int typeEnum, String msg) {
                        UiUtil.showMessage(msg);
                    }
                });
                subscribeObject.addQueryParams("sourceId", hotChannelBodyBean.play.playbillId);
                subscribeObject.delSubscribe();
            } else {
                new LoginUtil(ApplicationContext.application).startSDKLogin(ApplicationContext.application);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the cached account on every call, so a later change of account is picked up here.
     */
    public void getActiveAccountInfo() {
        activeAccountInfo = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    }

    /**
     * Reloads the whole parent group, not just this section, before the base handling;
     * dataObjectFailed does the same on failure.
     */
    @Override
    protected void onDataObjectChanged(int typeEnum) {
        if (presenter != null) {
            presenter.reloadGroup(getParent());
        }
        super.onDataObjectChanged(typeEnum);
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int typeEnum, JSONObject json) {
        if (presenter != null) {
            presenter.reloadGroup(getParent());
        }
        super.dataObjectFailed(baseObject, typeEnum, json);
    }
}

/*
 * Renders one reservation card for a live event, with a title, a start-time label and a
 * reserve/cancel button. bindData asks the data object to refresh while it has no data; once data
 * exists it fills the views, then sets the button from the local video alarm store and also
 * queries the server for the subscription status. When the server answers, its status replaces the
 * icon and listener, and the local alarm is synced if the two disagree. reserveListener and
 * cancelListener each install the other after their add or delete request succeeds, and both start
 * SDK login when no user is cached. The subscribe request and the alarm use startTime and endTime
 * from the init params, not the loaded body.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiGuReserveSetcion extends MGSection {

    private TextView tvTitle;
    private TextView tvMonth;
    private ImageView imgReserve;
    /**
     * Filled lazily by getActiveAccountInfo and never reset here, so once a user is found it stays
     * cached for the life of this section.
     */
    private User activeAccountInfo;
    /**
     * Read with optLong, so a missing key gives 0. reserveListener refuses to act when either time
     * is 0 or the window is empty, and cancelListener refuses only when startTime is 0.
     */
    private Long startTime;
    private Long endTime;
    private TeamInfoBean teamInfoBean;
    /**
     * Set only in bindData once data is present. Both click listeners read it, so they rely on a
     * bind having happened first.
     */
    private TeamInfoBean.Body body;
    public MiGuReserveSetcion(NetworkManager networkManager, JSONObject section,
                              JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
        startTime = initParams.optLong("startTime");
        endTime = initParams.optLong("endTime");
    }

    @Override
    protected SectionObject createDataObject() {
        // Built from the same initParams; this section later reads the object's teamInfoBean and
        // mgdbID fields.
        return new IxveVikInfoObject(networkManager, initParams);

    }

    @Override
    public void bindData(View view, int position) {
        try {
            // No data yet: request it and touch no views on this pass.
            if (dataObject.getData() == null) {
                dataObject.refresh();
            } else {
                teamInfoBean = ((IxveVikInfoObject) dataObject).teamInfoBean;
                tvTitle = view.findViewById(R.id.tv_title);
                tvMonth = view.findViewById(R.id.tv_month);
                imgReserve = view.findViewById(R.id.img_reserve);

                if (teamInfoBean != null && teamInfoBean.getBody() != null) {
                    body=teamInfoBean.getBody();
                    // A non-empty "title" init param wins over the body title. If neither is
                    // non-empty, the TextView keeps its current text.
                    if(initParams!=null && StringUtils.isNotEmpty(initParams.optString("title"))){
                        tvTitle.setText(initParams.optString("title"));
                    }else{
                        if(StringUtils.isNotEmpty(body.getTitle())){
                            tvTitle.setText(body.getTitle());
                        }
                    }
                    boolean isReserved =false;

                    try {
                        String month="";
                        // Builds the text as month digits + month suffix, day digits + date
                        // suffix, two spaces, hour digits + start suffix, all from the body's
                        // start time. With one-character suffixes M, D and S and digits 06, 14 and
                        // 20, the result is "06M14D  20S".
                        month=month+TimeUtil.getMM(body.getStartTime())+ ApplicationContext.application.getString(R.string.wdcup_month);
                        month=month+TimeUtil.getDD(body.getStartTime())+ApplicationContext.application.getString(R.string.wdcup_date);
                        month=month+"  "+TimeUtil.getHH(body.getStartTime())+ApplicationContext.application.getString(R.string.wdcup_start);

                        SpannableString ss = new SpannableString(month);
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.0f);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                        // Each digit run gets 2x size and dark grey. The end index is where the
                        // next suffix starts, and the start index is one past the previous suffix,
                        // so "+1" skips exactly one character. For "06M14D  20S" the runs are
                        // [0,2), [3,5) and [6,10), and the last one includes the two spaces.
                        ss.setSpan(sizeSpan, 0, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_month)),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(colorSpan, 0, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_month)),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // New span objects are needed because calling setSpan again with an object
                        // already attached moves that span instead of adding a second one.
                        sizeSpan = new RelativeSizeSpan(2.0f);
                        colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                        ss.setSpan(sizeSpan, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_month))+1, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_date)),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(colorSpan, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_month))+1, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_date)),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sizeSpan = new RelativeSizeSpan(2.0f);
                        colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));

                        ss.setSpan(sizeSpan, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_date))+1, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_start)),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(colorSpan, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_date))+1, month.indexOf(ApplicationContext.application.getString(R.string.wdcup_start)),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        tvMonth.setText(ss);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This status query runs asynchronously. Its callback overwrites the icon and
                    // listener that the local alarm check below sets immediately, so the server
                    // state wins once it arrives.
                    SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                    subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                        @Override
                        public void onSuccess(int code, JSONObject response, List<SubscribeBean> subscribeBeans) {
                            try {
                                if (response.optBoolean("isSubscribe")) {
                                    imgReserve.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.icon_reserved_new));
                                    imgReserve.setOnClickListener(cancelListener);
                                } else {
                                    imgReserve.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.icon_reserve_new));
                                    imgReserve.setOnClickListener(reserveListener);
                                }
                                // Syncs only on a mismatch: subscribed on the server with no local
                                // alarm, or not subscribed while a local alarm exists. Both cases
                                // call syncVideoAlarm with the same bean built from the body.
                                if ((response.optBoolean("isSubscribe")
                                        && !VideoAlarmModel.hasVideoAlarm(((IxveVikInfoObject)dataObject).mgdbID))
                                        || (!response.optBoolean("isSubscribe")
                                        && VideoAlarmModel.hasVideoAlarm(((IxveVikInfoObject)dataObject).mgdbID))) {
                                    VideoBean videoBean = new VideoBean();
                                    videoBean.setId(body.getMgdbId());
                                    videoBean.setType("WORLD_CUP");
                                    videoBean.setContName(body.getTitle());
                                    videoBean.setShareSubTitle(body.getTitle());
                                    VideoAlarmModel.syncVideoAlarm(videoBean, startTime, endTime);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // On failure the button keeps the state derived from the local alarm.
                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                    subscribeObject.addQueryParams("sourceId",((IxveVikInfoObject)dataObject).mgdbID);
                    subscribeObject.querySubscribeStatus();
                    // Local alarm presence decides the button right away, so the card is usable
                    // before the server replies.
                    VideoAlarmBean videoAlarmBean = VideoAlarmModel.queryVideoAlarm(((IxveVikInfoObject)dataObject).mgdbID);
                    isReserved = videoAlarmBean != null;
                    imgReserve.setOnClickListener(isReserved ? reserveListener : cancelListener);
                    if (isReserved) {
                        imgReserve.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.icon_reserved_new));
                        if(StringUtils.isNotEmpty(body.getReservations())&&!"null".equals(body.getReservations())){
                        }
                        imgReserve.setOnClickListener(cancelListener);
                    } else {
                        if(StringUtils.isNotEmpty(body.getReservations())&&!"null".equals(body.getReservations())){
                        }
                        imgReserve.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.icon_reserve_new));
                        imgReserve.setOnClickListener(reserveListener);
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reserve flow: check for a login, validate the time window, send the add request, and on
     * success record a local alarm and switch the button to cancel.
     */
    View.OnClickListener reserveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            if (TextUtils.isEmpty(body.getMgdbId())) {
                return;
            }
            getActiveAccountInfo();
            // With no cached user id this only starts SDK login, and the user has to tap again
            // afterwards.
            if (activeAccountInfo == null || activeAccountInfo.getUid() == null) {
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                loginUtil.startSDKLogin(ApplicationContext.application);
            } else {
                // Requires a non-empty id and a positive window. For example, startTime 1000 and
                // endTime 1000 returns silently without any message.
                if (body == null || TextUtils.isEmpty(body.getMgdbId())
                        || startTime == 0 || endTime == 0
                        || endTime <= startTime) {
                    return;
                }
                SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int code, JSONObject response, List<SubscribeBean> subscribeBeans) {
                        response.optString("countTo");


                        VideoBean videoBean = new VideoBean();
                        videoBean.setId(body.getMgdbId());
                        videoBean.setType("WORLD_CUP");
                        videoBean.setContName(body.getTitle());
                        videoBean.setShareSubTitle(body.getTitle());
                        // The local alarm is written only after the server accepts the request.
                        // The button flips only if updateVideoAlarm returns true; otherwise it
                        // stays on reserve until the next bind's status query corrects it.
                        boolean hasAlarm = VideoAlarmModel.updateVideoAlarm(videoBean, startTime, endTime);
                        if (hasAlarm) {
                            UiUtil.showMessage("预约成功！\n直播开始前您将会收到通知提醒");
                            imgReserve.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_reserved_new));
                            imgReserve.setOnClickListener(cancelListener);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The server's message is shown and the button is left unchanged.
                        UiUtil.showMessage(msg);
                    }
                });
                // The body title is sent as both title and subTitle, and the times come from the
                // init params rather than the body.
                JSONObject reqBody = new JSONObject();
                try {
                    reqBody.put("type", "2");
                    reqBody.put("sourceId", body.getMgdbId());
                    reqBody.put("title", body.getTitle());
                    reqBody.put("subTitle", body.getTitle());
                    reqBody.put("startTime", startTime);
                    reqBody.put("endTime", endTime);
                    reqBody.put("pics", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                subscribeObject.setBody(reqBody.toString());
                subscribeObject.addSubscribe();
            }
        }
    };

    /**
     * Cancel flow: check for a login, send a delete keyed by the body's mgdbId, and on success
     * remove the local alarm and switch the button back to reserve.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            // The whole handler is wrapped so that any exception is printed instead of propagating
            // out of the click.
            try {
                if (TextUtils.isEmpty(body.getMgdbId())) {
                    return;
                }
                getActiveAccountInfo();
                if (activeAccountInfo == null || activeAccountInfo.getUid() == null) {
                    LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                    loginUtil.startSDKLogin(ApplicationContext.application);
                } else {
                    // Only startTime is checked, because the cancel path uses start time alone to
                    // identify the alarm.
                    if (body == null || TextUtils.isEmpty(body.getMgdbId())
                            || startTime == 0) {
                        return;
                    }
                    SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                    subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                        @Override
                        public void onSuccess(int code, JSONObject response, List<SubscribeBean> subscribeBeans) {
                            response.optString("countTo");

                            // The alarm to cancel is described by content id, title and start
                            // time.
                            VideoAlarmBean videoAlarmBean = new VideoAlarmBean();
                            videoAlarmBean.setContentId(body.getMgdbId());
                            videoAlarmBean.setTitle(body.getTitle());
                            videoAlarmBean.setTime(startTime);

                            VideoAlarmModel.cancelVideoAlarm(videoAlarmBean);
                            UiUtil.showMessage("取消预约成功");

                            imgReserve.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_reserve_new));
                            imgReserve.setOnClickListener(reserveListener);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            UiUtil.showMessage(msg);
                        }
                    });
                    subscribeObject.addQueryParams("sourceId", body.getMgdbId());
                    subscribeObject.delSubscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Queries UserService only while nothing is cached, so a login finished after a failed tap is
     * picked up on the next tap.
     */
    public void getActiveAccountInfo() {
        if (activeAccountInfo == null) {
            UserService userService = UserService.getInstance(ApplicationContext.application);
            activeAccountInfo = userService.getActiveAccountInfo();
        }
    }

    @Override
    public int getItemCountInternal() {
        // One item once the body is loaded and none before, so the card stays hidden until data
        // arrives.
        TeamInfoBean teamInfoBean = ((IxveVikInfoObject) dataObject).teamInfoBean;

        if (teamInfoBean != null && teamInfoBean.getBody()!=null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_reserver_info;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

}

/*
 * Shows the section's extraData.matches array as a single banner row with one match card per page,
 * filling in the round, start time, team names, logos and scores, which are masked when the user's
 * hide-score setting is on. Each card's state button is chosen by comparing the group data's
 * timeStamp with the match start and end: replay, live, or reserve. For upcoming matches the
 * button first shows the local alarm state, then asks the server for the subscription status and
 * syncs the local alarm to match. Clicks toggle the subscription through SubscribeObject and
 * update the local alarm. A one-element reserveFlag array carries the current state between those
 * callbacks and the click handler.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.BannerView;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A section that renders one banner item. Its NetworkManager.Callback methods have empty bodies,
 * so all network results it acts on arrive through SubscribeObject callbacks.
 */
public class WorldCupScoreSection extends MGSection implements NetworkManager.Callback {
    /**
     * Possible values of a card's reserveFlag. They are compared with equals, so only these two
     * constants should be stored there.
     */
    private static final String ALREADY_RESERVED = "already_reserved";
    private static final String UNRESERVATIONS = "unreservations";

    public WorldCupScoreSection(NetworkManager networkManager, JSONObject json, JSONObject groupJson, MGGroup group) {
        super(networkManager, json, groupJson, group);
    }

    @Override
    protected SectionObject createDataObject() {
        // Builds the section's data object around the shared networkManager.
        return new WorldCupScoreObject(networkManager);
    }

    @Override
    public int getItemCount() {
        // All matches go into one banner, so the count is 1 whenever a matches array exists, even
        // an empty one. It is 0 when extraData or matches is missing.
        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return 0;
        }

        if (extraData.optJSONArray("matches") == null) {
            return 0;
        }

        return 1;
    }

    @Override
    public void bindData(View v, int position) {
        // The only item is the banner, so position is passed through unchanged.
        bindBanner(v, position);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every position uses the same slide layout that holds the banner_view.
        return R.layout.item_slide_view;
    }

    /**
     * Sets the item height, then fills the banner with one page per match. setScore supplies the
     * page content, and a click handler opens the match URL in an H5 web view.
     */
    public void bindBanner(View view, int position) {

        final BannerView bannerView = view.findViewById(R.id.banner_view);

        ViewGroup.LayoutParams pv = view.getLayoutParams();
        // Height keeps a 1080:400 ratio to the screen width. For example, a 720 px wide screen
        // gives 720 / 1080 * 400 = 266.67, which the cast truncates to 266.
        pv.height = (int) ((double) DeviceUtil.fastGetScreenWidth() / 1080 * 400);
        view.setLayoutParams(pv);

        // The height is already applied before these early returns, so a section without matches
        // still keeps the sized but empty banner.
        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return;
        }
        final JSONArray scores = extraData.optJSONArray("matches");
        if (scores == null) {
            return;
        }
        bannerView.setBannerPointVisible(true);
        bannerView.setPageIndicatorVisible(false);
        // The adapter reads the captured scores array on demand. Each getView call inflates a
        // fresh card instead of reusing one.
        bannerView.setAdapter(new BannerView.Adapter() {

            @Override
            public int getCount() {
                return scores.length();
            }

            @Override
            public View getView(int index) {
                // attachToRoot is false, so the inflated card is returned to BannerView, which
                // adds it itself.
                View scoreView = LayoutInflater.from(bannerView.getContext()).inflate(R.layout.item_worldcup_score, bannerView, false);
                setScore(scoreView, scores.optJSONObject(index), index);
                // This button opens a web page, while ll_big_cast (wired in setScore) routes the
                // item's own action.
                View button = scoreView.findViewById(R.id.big_cast_button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);

                        // The item is looked up again by index at click time from the same scores
                        // array.
                        JSONObject item = scores.optJSONObject(index);

                        String url = item.optString("url");

                        StringBuilder sb = new StringBuilder(url);

                        if(url.contains("?")){
                            sb.append("&mgdbID=");
                        }else{
                            sb.append("?mgdbID=");
                        }

                        JSONObject actionObj = item.optJSONObject("action");
                        if(actionObj != null){
                            JSONObject paramObj = actionObj.optJSONObject("params");
                            if(paramObj != null){
                                JSONObject extraObj = paramObj.optJSONObject("extra");
                                if(extraObj != null){
                                    sb.append(extraObj.optString("mgdbID"));
                                }
                            }
                        }


                        // startTime and endTime are appended as the raw strings from the item,
                        // without URL encoding.
                        sb.append("&startTime=")
                                .append(item.optString("startTime"))
                                .append("&endTime=")
                                .append(item.optString("endTime"));

                        // The shared JUMP_H5_BY_WEB_VIEW action from ActionHolder gets its
                        // params.url overwritten on every click before it is routed.
                        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                        action.params.url = sb.toString();
                        RouterRule.getInstance().processAction(v.getContext(), action);
                    }
                });
                return scoreView;
            }
        });
    }

    /**
     * Fills one match card. The teams array is read at indexes 0 and 1 for the two sides. The card
     * is tagged with its score object at the end.
     */
    public void setScore(View view, final JSONObject score, final int index) {
        TextView roundText = view.findViewById(R.id.round_text);
        roundText.setText(score.optString("round"));
        TextView timeText = view.findViewById(R.id.time_text);
        timeText.setText(score.optString("startTime"));
        final JSONArray teams = score.optJSONArray("teams");
        JSONObject team1 = teams.optJSONObject(0);
        TextView name1Text = view.findViewById(R.id.name1_text);
        name1Text.setText(team1.optString("teamName"));
        // The hide-score preference is read separately for each team. When it is true, "---" is
        // shown instead of the score.
        if (!SharedPreferencesHelper.getInstance(view.getContext()).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
            TextView score1Text = view.findViewById(R.id.score1_text);
            score1Text.setText(team1.optString("score"));
        } else {
            TextView score1Text = view.findViewById(R.id.score1_text);
            score1Text.setText("---");
        }
        MGSimpleDraweeView flag1 = view.findViewById(R.id.flag1_image);
        flag1.setImageURI(team1.optString("teamLogo"));
        JSONObject team2 = teams.optJSONObject(1);
        TextView name2Text = view.findViewById(R.id.name2_text);
        name2Text.setText(team2.optString("teamName"));
        if (!SharedPreferencesHelper.getInstance(view.getContext()).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
            TextView score2Text = view.findViewById(R.id.score2_text);
            score2Text.setText(team2.optString("score"));
        } else {
            TextView score2Text = view.findViewById(R.id.score2_text);
            score2Text.setText("---");
        }
        MGSimpleDraweeView flag2 = view.findViewById(R.id.flag2_image);
        flag2.setImageURI(team2.optString("teamLogo"));
        final JSONObject action = score.optJSONObject("action");

        // Runs once per bind with this card's banner index, before either click handler below can
        // route the action.
        RouterUtils.setActionClickIndex(action, index);

        Date startTime = null;
        Date endTime = null;
        // Both dates are parsed in one try block. If startTime fails to parse, endTime is never
        // attempted, both stay null, and the state button below is left untouched.
        try {
            startTime = TimeUtil.parseDatetime(score.optString("startTime"));
            endTime = TimeUtil.parseDatetime(score.optString("endTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final copies are needed because the anonymous callbacks and listeners capture them.
        final Date finalStartTime = startTime;
        final Date finalEndTime = endTime;
        // The reference time comes from the parent group's data. optLong yields 0 when the key is
        // missing, so any positive start time then counts as upcoming and the reserve branch is
        // taken.
        long timeStamp = getParent().getDataObject().getData().optLong("timeStamp");
        final TextView replayButton = view.findViewById(R.id.watch_replay_button);
        View llBigCastBtn = view.findViewById(R.id.ll_big_cast);
        // Routes the match's own action, passing score as extra data. Nothing happens when there
        // is no action.
        llBigCastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (action != null) {
                    RouterRule.getInstance().processAction(view.getContext(), action, score);
                }
            }
        });
        // Example with start 1000 and end 2000: a timeStamp of 2500 shows replay, 1500 shows live,
        // and 500 shows reserve. With no end date, replay is never chosen, and any timeStamp after
        // the start shows live.
        if (finalStartTime != null) {
            if (finalEndTime != null && timeStamp > finalEndTime.getTime()) {
                // 回看按钮
                setPlayback(replayButton);
            } else if (timeStamp > finalStartTime.getTime()) {
                // 正在直播
                setPlayingBtn(replayButton);
            } else {
                // contentID from action.params is used for the status query and the local alarm
                // check. It becomes an empty string when action or params is absent.
                JSONObject eParam = action != null ? action.optJSONObject("params") : null;
                String contentId = eParam != null ? eParam.optString("contentID") : "";
                // 预约按钮

                VideoAlarmBean mVideoAlarm = VideoAlarmModel.queryVideoAlarm(contentId);
                // A one-element array so the inner callbacks can change the flag. It starts from
                // whether a local alarm exists for contentId.
                final String[] reserveFlag = {mVideoAlarm != null ? ALREADY_RESERVED : UNRESERVATIONS};
                // The local state is shown immediately. The server reply below may then replace
                // it.
                setReserveBtn(replayButton, reserveFlag[0].equals(ALREADY_RESERVED));
                // A new SubscribeObject is created for each bind to query this card's subscription
                // status.
                SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                final Date finalEndTime1 = finalEndTime;
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int retCode, JSONObject data, List<SubscribeBean> subscribeBeans) {
                        try {
                            // The server's isSubscribe value overrides both the flag and the
                            // button.
                            if (data.optBoolean("isSubscribe")) {
                                reserveFlag[0] = ALREADY_RESERVED;
                                setReserveBtn(replayButton, true);
                            } else {
                                reserveFlag[0] = UNRESERVATIONS;
                                setReserveBtn(replayButton, false);
                            }

                            //本地和服务器不同步的修正
                            if((data.optBoolean("isSubscribe") && !VideoAlarmModel.hasVideoAlarm(contentId)) ||
                                    (!data.optBoolean("isSubscribe") && VideoAlarmModel.hasVideoAlarm(contentId))){
                                // Runs only when the server and the local alarm disagree. It calls
                                // syncVideoAlarm with a title built as "team1VSteam2" and with the
                                // match times. If teams cannot be read as an array, the literal
                                // fallback title is kept.
                                String title = "球赛";
                                try {
                                    JSONArray team = score.getJSONArray("teams");
                                    JSONObject team1Obj = (JSONObject) team.opt(0);
                                    JSONObject team2Obj = (JSONObject) team.opt(1);
                                    title = team1Obj.optString("teamName")
                                            + "VS"
                                            + team2Obj.optString("teamName");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                VideoBean mVideoBean = new VideoBean();
                                mVideoBean.setId(contentId);
                                mVideoBean.setType("WORLD_CUP");
                                mVideoBean.setContName(title);
                                mVideoBean.setShareSubTitle(title);
                                VideoAlarmModel.syncVideoAlarm(mVideoBean, finalStartTime.getTime(), finalEndTime1.getTime());
                            }

                        } catch (Exception e) {
                            // Any exception in the reply handling, including from the
                            // reconciliation, is printed and ignored, so the button keeps whatever
                            // state it last had.
                            e.printStackTrace();
                        }
                    }

                    // On failure the button keeps the locally derived reserve state.
                    @Override
                    public void onFail(int retCode, String retDesc) {

                    }
                });
                // The server query is keyed by contentID, not by the mgdbID that the click handler
                // uses.
                subscribeObject.addQueryParams("sourceId", contentId);
                subscribeObject.querySubscribeStatus();
                // Toggles the subscription, with the choice made by reserveFlag at click time. It
                // returns silently when action, params, extra or a non-empty mgdbID is missing.
                replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        //这里的contentId是DB库的
                        if (action != null && action.optJSONObject("params") != null) {
                            JSONObject extraObj = action.optJSONObject("params").optJSONObject("extra");
                            if (extraObj == null) {
                                return;
                            }
                            final String mgdbID = extraObj.optString("mgdbID");
                            if (TextUtils.isEmpty(mgdbID)) {
                                return;
                            }

                            // The resource string is the fallback title. It is replaced by
                            // "team1VSteam2" when both teams can be read.
                            String title = ApplicationContext.application.getString(R.string.mglayout_ball_match);
                            try {
                                JSONArray team = score.getJSONArray("teams");
                                JSONObject team1Obj = (JSONObject) team.opt(0);
                                JSONObject team2Obj = (JSONObject) team.opt(1);
                                title = team1Obj.optString("teamName")
                                        + "VS"
                                        + team2Obj.optString("teamName");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            final String finalTitle = title;
                            // Subscribing needs an end date. Without one the click does nothing,
                            // while unsubscribing has no such requirement.
                            if (reserveFlag[0].equals(UNRESERVATIONS)) {
                                if (finalEndTime == null) {
                                    return;
                                }
                                // A single callback handles both the add and delete requests sent
                                // below.
                                final SubscribeObject addSubscribeObject = new SubscribeObject(networkManager);
                                addSubscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                                    public void onSuccess(int retCode, JSONObject data, List<SubscribeBean> subscribeBeans) {
                                        VideoBean mVideoBean = new VideoBean();
                                        mVideoBean.setId(mgdbID);
                                        mVideoBean.setType("WORLD_CUP");
                                        mVideoBean.setContName(finalTitle);
                                        mVideoBean.setShareSubTitle(finalTitle);
                                        // The result of updateVideoAlarm drives the toast, the
                                        // probe event name, the flag (set only on true) and the
                                        // button state.
                                        boolean result = VideoAlarmModel.updateVideoAlarm(mVideoBean, finalStartTime.getTime(), finalEndTime.getTime());
                                        String path = getPath();
                                        String event;
                                        if (result) {
                                            UiUtil.showMessage("预约成功！\n赛事开始前您将会收到通知提醒");
                                            event = "INTERACTION_SUBSCRIBE";
                                            reserveFlag[0] = ALREADY_RESERVED;
                                        } else {
                                            event = "INTERACTION_CANCEL_SUBSCRIBE";
                                        }
                                        setReserveBtn(replayButton, result);
                                        // Records the subscribe or cancel event for this section's
                                        // path and mgdbID.
                                        RouterRule.getInstance().addProbeIntercepter(path, event, mgdbID);
                                    }

                                    public void onFail(int retCode, String retDesc) {
                                        UiUtil.showMessage(retDesc);
                                    }
                                });
                                // The local alarm, not the flag, decides the request type. With no
                                // alarm, addSubscribe sends a JSON body. With an existing alarm,
                                // delSubscribe is called with sourceId as a query parameter.
                                if (!VideoAlarmModel.hasVideoAlarm(mgdbID)) {
                                    //没有添加过
                                    JSONObject params = new JSONObject();
                                    try {
                                        // The body sends type "2", the team title as both title
                                        // and subTitle, and the start and end times as epoch
                                        // milliseconds.
                                        params.put("type", "2");
                                        params.put("sourceId", mgdbID);
                                        params.put("title", title);
                                        params.put("subTitle", title);
                                        params.put("startTime", finalStartTime.getTime());
                                        params.put("endTime", finalEndTime.getTime());
                                        params.put("pics", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    addSubscribeObject.setBody(params.toString());
                                    addSubscribeObject.addSubscribe();
                                } else {
                                    addSubscribeObject.addQueryParams("sourceId", mgdbID);
                                    addSubscribeObject.delSubscribe();
                                }
                            } else {
                                //已经预约，点击后取消
                                SubscribeObject unsubscribeObject = new SubscribeObject(networkManager);
                                // On success the local alarm is cancelled by content ID alone, and
                                // the button and flag return to the unreserved state. On failure
                                // only the server message is shown.
                                unsubscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                                    @Override
                                    public void onSuccess(int retCode, JSONObject data, List<SubscribeBean> subscribeBeans) {
                                        VideoAlarmBean videoAlarm = new VideoAlarmBean();
                                        videoAlarm.setContentId(mgdbID);
                                        VideoAlarmModel.cancelVideoAlarm(videoAlarm);
                                        UiUtil.showMessage("取消预约成功");
                                        setReserveBtn(replayButton, false);
                                        reserveFlag[0] = UNRESERVATIONS;
                                    }

                                    @Override
                                    public void onFail(int retCode, String retDesc) {
                                        UiUtil.showMessage(retDesc);
                                    }
                                });
                                // The delete request identifies the subscription only by the
                                // sourceId query parameter.
                                unsubscribeObject.addQueryParams("sourceId", mgdbID);
                                unsubscribeObject.delSubscribe();
                            }
                        }
                    }
                });
            }
        }
        // The score JSON is stored on the card view so code holding the view can reach its match
        // data.
        view.setTag(score);
    }

    /**
     * Sets the replay look: text, left icon, and the background on the parent. The parent must be
     * a RelativeLayout or the cast throws.
     */
    private void setPlayback(TextView replayButton) {
        replayButton.setText(ApplicationContext.application.getString(R.string.mglayout_back_watch));
        Drawable drawable = replayButton.getContext().getResources().getDrawable(R.drawable.icon_score_playback);
        replayButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ((RelativeLayout) replayButton.getParent()).setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.bg_dakashuo_replay_button));
    }

    /**
     * Same pattern for the live state, with its own text, icon and background.
     */
    private void setPlayingBtn(TextView replayButton) {
        replayButton.setText(ApplicationContext.application.getString(R.string.mglayout_match_doing));
        Drawable drawable = replayButton.getContext().getResources().getDrawable(R.drawable.icon_score_playing);
        replayButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ((RelativeLayout) replayButton.getParent()).setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.bg_dakashuo_live_button));
    }

    /**
     * Both reserve states use the same icon. Only the text and the parent background differ with
     * reserved.
     */
    private void setReserveBtn(TextView replayButton, boolean reserved) {
        replayButton.setText(reserved ? ApplicationContext.application.getString(R.string.mglayout_has_subscribe) :
                ApplicationContext.application.getString(R.string.mglayout_subscribe));
        Drawable drawable = replayButton.getContext().getResources().getDrawable(R.drawable.icon_score_reserve);
        replayButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ((RelativeLayout) replayButton.getParent()).setBackground(ApplicationContext.application.getResources().getDrawable(reserved ? R.drawable.bg_dakashuo_reserved_button : R.drawable.bg_dakashuo_reserve_button));

    }

    /**
     * The section sends no requests through this callback, so the body is empty.
     */
    @Override
    public void onSuccess(NetworkManager loader, NetworkSession session, int what, String message) {

    }

    /**
     * Failures are handled inside each SubscribeObject callback, not here.
     */
    @Override
    public void onFailure(NetworkManager loader, NetworkSession session, int what, String message) {

    }
}

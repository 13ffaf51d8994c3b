/*
 * Renders a match-score section from the section JSON's extraData.matches array, as one list row
 * per match for compStyle SCORE-01 or as a single paging banner over all matches for SCORE-02.
 * Both paths end in setScore, which fills team names, scores, logos and a status button. The
 * button's state comes from comparing the parent group's timeStamp with each match's start and end
 * time: replay after the end, live between start and end, and a reservation toggle before the
 * start. The reservation state is read from the server through SubscribeObject and mirrored into
 * local VideoAlarmModel alarms, which also decide whether a click adds or removes a subscription.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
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
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartSection extends MGSection {

    public ChartSection(NetworkManager networkManager, JSONObject section, JSONObject datumLine, MGGroup parent) {
        super(networkManager, section, datumLine, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        // The data object is a ChartObject built from the same section JSON this section renders.
        return new ChartObject(networkManager, section);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // SCORE-02 uses the slide layout for its single row; every other style maps to item_chart.
        if (section.optString("compStyle").equals("SCORE-02")) {
            return R.layout.item_slide_view;
        }
        return R.layout.item_chart;
    }

    /**
     * Returns 0 when extraData or matches is absent. SCORE-02 always gives exactly 1 row, even for
     * an empty matches array, because the banner holds all matches. SCORE-01 gives one row per
     * match, so 5 matches give 5 rows. Any other compStyle gives 0 rows.
     */
    @Override
    public int getItemCountInternal() {
        final JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return 0;
        }

        final JSONArray matches = extraData.optJSONArray("matches");
        if (matches == null) {
            return 0;
        }

        if (section.optString("compStyle").equals("SCORE-02")) {
            return 1;
        }

        if (section.optString("compStyle").equals("SCORE-01")) {
            return matches.length();
        }

        return 0;
    }

    /**
     * Binds one match JSON into an item_chart view. It reads the first two entries of the teams
     * array as the two sides, and index is recorded on the action as its click index. The caller
     * must pass a view inflated from item_chart, since every id below is looked up in it.
     */
    public void setScore(View itemView, JSONObject score, int index) {
        ((TextView) itemView.findViewById(R.id.round_text)).setText(score.optString("round"));
        ((TextView) itemView.findViewById(R.id.time_text)).setText(score.optString("startTime"));

        JSONArray teamArray = score.optJSONArray("teams");

        JSONObject team1 = teamArray.optJSONObject(0);
        ((TextView) itemView.findViewById(R.id.name1_text)).setText(team1.optString("teamName"));
        // The hide-score user setting is read separately for each team; when it is on, the real
        // score is replaced by dashes, while name and logo still show.
        if (!SharedPreferencesHelper.getInstance(itemView.getContext()).
                getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
            ((TextView) itemView.findViewById(R.id.score1_text)).setText(team1.optString("score"));
        } else {
            ((TextView) itemView.findViewById(R.id.score1_text)).setText("---");
        }
        ((MGSimpleDraweeView) itemView.findViewById(R.id.flag1_image)).setImageURI(team1.optString("teamLogo"));

        JSONObject team2 = teamArray.optJSONObject(1);
        ((TextView) itemView.findViewById(R.id.name2_text)).setText(team2.optString("teamName"));
        if (!SharedPreferencesHelper.getInstance(itemView.getContext()).
                getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
            ((TextView) itemView.findViewById(R.id.score2_text)).setText(team2.optString("score"));
        } else {
            ((TextView) itemView.findViewById(R.id.score2_text)).setText("---");
        }
        ((MGSimpleDraweeView) itemView.findViewById(R.id.flag2_image)).setImageURI(team2.optString("teamLogo"));

        final JSONObject action = score.optJSONObject("action");

        // The index is stored on the action here, before any click listener below captures the
        // action.
        RouterUtils.setActionClickIndex(action, index);

        Date startTime = null;
        Date endTime = null;
        // A parse failure is printed and leaves that date null. With a null start time, the
        // button's text, background and listener are not touched at all by this method.
        try {
            startTime = TimeUtil.parseDatetime(score.optString("startTime"));
            endTime = TimeUtil.parseDatetime(score.optString("endTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Date finalStartTime = startTime;
        final Date finalEndTime = endTime;
        // The reference time is the parent group's timeStamp, compared against Date.getTime()
        // values in milliseconds; optLong gives 0 when the key is missing, which sends every
        // parsed match to the pre-start branch.
        long currentTime = getParent().getDataObject().getData().optLong("timeStamp");
        final TextView replayButton = itemView.findViewById(R.id.watch_replay_button);

        if (finalStartTime != null) {
            // Worked case with start 1000 and end 2000: a timestamp of 2500 takes the replay
            // branch, 1500 the live branch and 500 the reservation branch. A null end time with a
            // timestamp past the start falls through to the live branch.
            if (endTime != null && currentTime > endTime.getTime()) {
                replayButton.setText(ApplicationContext.application.getString(R.string.mglayout_back_watch));
                RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_replay_button));
                replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (action != null) {
                            // The click routes the match's action, with the score JSON passed
                            // along.
                            RouterRule.getInstance().processAction(v.getContext(), action, score);
                        }
                    }
                });
            } else if (currentTime > finalStartTime.getTime()) {
                replayButton.setText(ApplicationContext.application.getString(R.string.mglayout_matching));
                RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_live_button));
                replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (action != null)
                            RouterRule.getInstance().processAction(v.getContext(), action, score);
                    }
                });
            } else {
                // The content id comes from action.params.contentID and is empty when either level
                // is missing; it keys both the server query and the local alarm.
                final JSONObject actionParams = action == null ? null : action.optJSONObject("params");
                final String id = actionParams == null ? "" : actionParams.optString("contentID");
                SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                // This callback runs after the asynchronous status query. It sets the label from
                // the server's isSubscribe flag, and that label can replace the one set from the
                // local alarm below.
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int type, JSONObject subscribeStatus, List<SubscribeBean> subscribeList) {
                        try {
                            if (!subscribeStatus.optBoolean("isSubscribe")) {
                                replayButton.setText("预约");
                                RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                                layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_reserve_button));
                            } else {
                                replayButton.setText("己预约");
                                RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                                layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_reserved_button));
                            }

                            // The two conditions form an exclusive-or: the local alarm is synced
                            // only when the server says subscribed but no local alarm exists, or
                            // unsubscribed while one does. Any exception in this block is caught
                            // and printed, and the label set above stays.
                            if ((subscribeStatus.optBoolean("isSubscribe") && !VideoAlarmModel.hasVideoAlarm(id))
                                    || (!subscribeStatus.optBoolean("isSubscribe") && VideoAlarmModel.hasVideoAlarm(id))) {
                                VideoBean videoBean = new VideoBean();
                                videoBean.setId(id);
                                videoBean.setType("WORLD_CUP");
                                videoBean.setContName(score.optString("name"));
                                videoBean.setShareSubTitle(score.optString("name"));
                                VideoAlarmModel.syncVideoAlarm(videoBean, finalStartTime.getTime(), finalEndTime.getTime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int type, String message) {

                    }
                });
                subscribeObject.addQueryParams("sourceId", id);
                subscribeObject.querySubscribeStatus();

                // Sets the label right away from the local alarm, so the button has a state before
                // the server status arrives.
                if (VideoAlarmModel.queryVideoAlarm(id) == null) {
                    replayButton.setText("预约");
                    RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                    layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_reserve_button));
                } else {
                    replayButton.setText("己预约");
                    RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                    layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_reserved_button));
                }

                replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // A click with an empty uid on the active account starts the SDK login and
                        // does nothing else; the user must click again after logging in.
                        if (TextUtils.isEmpty(UserService.getInstance(ApplicationContext.application.getApplicationContext()).getActiveAccountInfo().getUid())) {
                            LoginUtil loginUtil = new LoginUtil(ApplicationContext.application.getApplicationContext());
                            loginUtil.startSDKLogin(ApplicationContext.application.getApplicationContext());
                            return;
                        }

                        // Subscribing needs the content id from action params and both times, so
                        // it stops here when the action, its params or the end time is missing.
                        if (action == null || action.optJSONObject("params") == null || finalEndTime == null) {
                            return;
                        }
                        String id = action.optJSONObject("params").optString("contentID");

                        // A fresh SubscribeObject is made for each click. On success,
                        // updateVideoAlarm toggles the local alarm, and its boolean result picks
                        // the reserved or unreserved label and the probe name.
                        SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                        subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                            @Override
                            public void onSuccess(int type, JSONObject subscribeStatus, List<SubscribeBean> subscribeList) {
                                VideoBean videoBean = new VideoBean();
                                videoBean.setId(id);
                                videoBean.setType("WORLD_CUP");
                                videoBean.setContName(score.optString("name"));
                                videoBean.setShareSubTitle(score.optString("name"));
                                boolean result = VideoAlarmModel.updateVideoAlarm(videoBean, finalStartTime.getTime(), finalEndTime.getTime());
                                String probeName = null;
                                String path = getPath();
                                if (result) {
                                    probeName = "INTERACTION_SUBSCRIBE";
                                    replayButton.setText("己预约");
                                    RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                                    layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_reserved_button));
                                } else {
                                    probeName = "INTERACTION_CANCEL_SUBSCRIBE";
                                    replayButton.setText("预约");
                                    RelativeLayout layout = (RelativeLayout)replayButton.getParent();
                                    layout.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_reserve_button));
                                }
                                // The probe records the section path, the probe name and the
                                // content id.
                                RouterRule.getInstance().addProbeIntercepter(path, probeName, id);
                            }

                            @Override
                            public void onFail(int type, String message) {
                                UiUtil.showMessage(message);
                            }
                        });
                        // The local alarm, not the current label, decides whether this click adds
                        // or deletes the subscription. An add posts a JSON body with the content
                        // id, title, subtitle and start and end times in milliseconds. A delete
                        // sends only the sourceId query parameter.
                        if (!VideoAlarmModel.hasVideoAlarm(id)) {
                            JSONObject params = new JSONObject();

                            try {
                                params.put("type", "2");
                                params.put("sourceId", id);
                                params.put("title", score.optString("name"));
                                params.put("subTitle", score.optString("name"));
                                params.put("startTime", finalStartTime.getTime());
                                params.put("endTime", finalEndTime.getTime());
                                params.put("pics", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            subscribeObject.setBody(params.toString());
                            subscribeObject.addSubscribe();
                        } else {
                            subscribeObject.addQueryParams("sourceId", id);
                            subscribeObject.delSubscribe();
                        }
                    }
                });
            }
        }

        // The row view is tagged with its match JSON, whichever branch ran above.
        itemView.setTag(score);
    }

    /**
     * Binds one SCORE-01 row, with the row position indexing the matches array directly. A
     * position with no match object leaves the view unbound.
     */
    public void bindListView(View convertView, int position) {
        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return;
        }

        JSONArray matches = extraData.optJSONArray("matches");
        JSONObject score = matches.optJSONObject(position);
        if (score == null) {
            return;
        }

        setScore(convertView, score, position);
    }

    public void bindBanner(View convertView, int position) {
        // Binds the single SCORE-02 row, which holds a banner that pages through all matches.
        final BannerView bannerView = convertView.findViewById(R.id.banner_view);
        bannerView.setPageIndicatorTextColor(0xff00ff00);

        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // The height keeps a 400:1080 ratio to the screen width; with a width of 1440 this gives
        // 1440 / 1080 × 400 = 533.33, truncated to 533 pixels. It is applied before the extraData
        // checks, so the row is sized even when there are no matches.
        params.height = (int)(((double)(DeviceUtil.fastGetScreenWidth())/1080)*400);
        convertView.setLayoutParams(params);

        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return;
        }

        final JSONArray matches = extraData.optJSONArray("matches");
        if (matches == null) {
            return;
        }

        // Each banner page inflates a new item_chart view and binds it through setScore, with the
        // page index as the click index.
        BannerView.Adapter adapter = new BannerView.Adapter() {
            @Override
            public int getCount() {
                return matches.length();
            }

            @Override
            public View getView(int position) {
                View convertView = LayoutInflater.from(bannerView.getContext()).inflate(R.layout.item_chart, bannerView, false);
                JSONObject score = matches.optJSONObject(position);

                setScore(convertView, score, position);
                return convertView;
            }
        };

        bannerView.setAdapter(adapter);
    }

    /**
     * Dispatches on compStyle in the same way as getItemTypeInternal, so the view passed in
     * matches the layout chosen for the row.
     */
    @Override
    public void bindData(View convertView, int position) {
        if (section.optString("compStyle").equals("SCORE-02")) {
            bindBanner(convertView, position);
        } else {
            bindListView(convertView, position);
        }
    }

    /**
     * SCORE-02 returns every match for its single row, SCORE-01 returns only the match at the
     * given position, and any other case returns an empty list.
     */
    @Override
    protected List<JSONObject> buildLineItemList(int position) {
        List<JSONObject> lineItemList = new ArrayList<JSONObject>();

        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return lineItemList;
        }

        JSONArray matches = extraData.optJSONArray("matches");
        if (matches == null) {
            return lineItemList;
        }

        if (section.optString("compStyle").equals("SCORE-02")) {
            for (int i = 0; i < matches.length(); ++i) {
                lineItemList.add(matches.optJSONObject(i));
            }
            return lineItemList;
        }

        if (section.optString("compStyle").equals("SCORE-01")) {
            lineItemList.add(matches.optJSONObject(position));
            return lineItemList;
        }
        return lineItemList;
    }

    /**
     * Unlike getItemTypeInternal, this always reports item_chart, whatever the compStyle.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_chart;
    }

    @Override
    public void bindItem(View convertView, JSONObject score, int section, int index) {
        setScore(convertView, score, index);
    }
}

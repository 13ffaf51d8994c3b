/*
 * Renders a WidgetItemBean.WidgetItem as a search-result card and handles its booking and play
 * actions. onBindViewHolder highlights the static keyWord in the name, then shows either a poster
 * or a two-team layout. It also shows a start time or status text and styles the button by
 * liveStatus. For status "1" it queries the server's subscription state and brings the local video
 * alarm in line with it. Clicks on the button or the row go to playNowOrLookBack for "0" and "-1",
 * or to appoint for "1".
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.cmcc.valrerex.search.bean.WidgetItemBean;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.text.ParseException;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.json.JSONObject;

public class LiveWidgetViewBinder extends ItemViewBinder<WidgetItemBean.WidgetItem, LiveWidgetViewBinder.ViewHolder> {

    /**
     * Static, so one value is shared by every instance of this binder. Whatever was assigned last
     * is used to highlight every row bound afterwards.
     */
    public static String keyWord;

    @NonNull
    @Override
    protected LiveWidgetViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_search_widget, viewGroup, false);
        return new LiveWidgetViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final LiveWidgetViewBinder.ViewHolder holder, @NonNull final WidgetItemBean.WidgetItem widgetItem) {
        try {
            // Stored first so that the asynchronous subscription callback below can check whether
            // this holder still shows the item it was created for.
            holder.widgetItem = widgetItem;

            SearchUtils.searchResultKeyWordHighlight(keyWord, widgetItem.widgetName, holder.widgetNameTv);

            // The image is chosen in this order: high-resolution horizontal poster, then
            // low-resolution, then the team layout. If none applies, both views keep the
            // visibility left by the holder's previous bind.
            if (!TextUtils.isEmpty(widgetItem.highResolutionH)) {
                holder.widgetView.setImageURI(widgetItem.highResolutionH);
                holder.widgetView.setVisibility(View.VISIBLE);
                holder.teamLayout.setVisibility(View.INVISIBLE);

            } else if (!TextUtils.isEmpty(widgetItem.lowResolutionH)) {
                holder.widgetView.setImageURI(widgetItem.lowResolutionH);
                holder.widgetView.setVisibility(View.VISIBLE);
                holder.teamLayout.setVisibility(View.INVISIBLE);

            } else if (!TextUtils.isEmpty(widgetItem.confrontTeamLog) && !TextUtils.isEmpty(widgetItem.confrontTeamName)) {
                // The logo field is split on "|", so "a|b" gives two logos. Any other count leaves
                // both logo views showing what they had before.
                String teamLogos[] = widgetItem.confrontTeamLog.split("\\|");
                if (teamLogos.length == 2) {
                    holder.teamALogo.setImageURI(teamLogos[0]);
                    holder.teamBLogo.setImageURI(teamLogos[1]);
                }

                // Names are split on the literal "VS" with spaces kept, so "A VS B" gives "A " and
                // " B". Any other count leaves both name views unchanged.
                String teamnames[] = widgetItem.confrontTeamName.split("VS");
                if (teamnames.length == 2) {
                    holder.teamAName.setText(teamnames[0]);
                    holder.teamBName.setText(teamnames[1]);
                }

                holder.teamLayout.setVisibility(View.VISIBLE);
                holder.widgetView.setVisibility(View.INVISIBLE);
            }

            // Set to empty when there is no team name, so a reused holder does not keep the
            // previous item's subtitle.
            if (!TextUtils.isEmpty(widgetItem.confrontTeamName)){
                holder.widgetSubnameTv.setText(widgetItem.confrontTeamName);
            } else {
                holder.widgetSubnameTv.setText("");
            }

            // Status "0" with a description shows that text; otherwise a non-empty start time is
            // shown after the label. If neither applies, the time view keeps its old text.
            if (TextUtils.equals("0", widgetItem.liveStatus) && !TextUtils.isEmpty(widgetItem.liveStatusDesc)){
                holder.widgetTimeTv.setText(widgetItem.liveStatusDesc);
            } else if (!TextUtils.isEmpty(widgetItem.liveStartTime)){
                // drop the trailing ":00" seconds
                String time = MGApplication.getInstance().getString(R.string.app_starttime_label) + widgetItem.liveStartTime.replace("-", ".").substring(0, widgetItem.liveStartTime.length() - ":00".length());
                // replace keeps the length, so cutting by the original length removes the last
                // three characters, whatever they are, and each '-' becomes '.'. A value shorter
                // than three characters throws, and the outer catch then skips every later step of
                // this bind.
                holder.widgetTimeTv.setText(time);
            }
            if (TextUtils.equals("1", widgetItem.liveStatus)) {
                // For upcoming items the button first shows the local alarm state; the server
                // query below may then change it.
                if (VideoAlarmModel.hasVideoAlarm(widgetItem.widgetId)) {
                    holder.appointBtn.setBackgroundResource(R.drawable.btn_booked_gray);
                } else {
                    holder.appointBtn.setBackgroundResource(R.drawable.btn_book_blue_normal);
                }

                // A new SubscribeObject and query are made on every bind of a status "1" item, so
                // rebinding the same row queries again.
                SubscribeObject subscribeObject = new SubscribeObject(RetrofitNetworkManager.getInstance(ApplicationContext.application.getApplicationContext()));
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int tagId, JSONObject result, List<SubscribeBean> subscribeBeenList) {
                        // A null result leaves both the button and the local alarm unchanged.
                        if (result != null) {
                            try {
                                // 判断当前是否预约，切换预约按钮的状态
                                if (holder.widgetItem != widgetItem) {
                                    // The holder now shows another item, so its button is left alone.
                                } else if (result.optBoolean("isSubscribe")) {
                                    holder.appointBtn.setBackgroundResource(R.drawable.btn_booked_gray);
                                } else {
                                    holder.appointBtn.setBackgroundResource(R.drawable.btn_book_blue_normal);
                                }

                                // 本地数据和服务器不同步的情况下
                                if ((result.optBoolean("isSubscribe") && !(VideoAlarmModel.hasVideoAlarm(widgetItem.widgetId))) ||
                                        (!result.optBoolean("isSubscribe") && VideoAlarmModel.hasVideoAlarm(widgetItem.widgetId))) {
                                    // The sync uses widgetItem, not the holder's current item, so
                                    // it still runs after the holder was reused. The end stamp
                                    // falls back to start plus 600000 when liveEndTime is empty. A
                                    // parse failure goes to the catch below, which only prints the
                                    // trace.
                                    long startTimeLong = SearchUtils.dateToStamp(widgetItem.liveStartTime);
                                    long endTimeLong = !TextUtils.isEmpty(widgetItem.liveEndTime) ?
                                            SearchUtils.dateToStamp(widgetItem.liveEndTime) : (startTimeLong + 600000L);

                                    VideoBean videoBean = new VideoBean();
                                    videoBean.setId(widgetItem.widgetId);//mgdbId
                                    videoBean.setType("LIVE");
                                    videoBean.setContName(widgetItem.widgetName);
                                    if (!TextUtils.isEmpty(widgetItem.confrontTeamName)){
                                        videoBean.setShareSubTitle(widgetItem.confrontTeamName);
                                    }
                                    VideoAlarmModel.syncVideoAlarm(videoBean, startTimeLong, endTimeLong);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // On a failed query the button keeps the state taken from the local alarm.
                    @Override
                    public void onFail(int tagId, String resultCode) {
                    }
                });
                subscribeObject.addQueryParams("sourceId", widgetItem.widgetId);
                subscribeObject.querySubscribeStatus();

            } else if (TextUtils.equals("0", widgetItem.liveStatus)) {
                holder.appointBtn.setBackgroundResource(R.drawable.widget_status_play_now);
            } else if (TextUtils.equals("-1", widgetItem.liveStatus)) {
                holder.appointBtn.setBackgroundResource(R.drawable.widget_status_look_back);
            }

            // The button and the row run the same dispatch on liveStatus. Any other status,
            // including null, does nothing beyond the UEMAgent call.
            holder.appointBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    if (TextUtils.equals("0", widgetItem.liveStatus)) {
                        playNowOrLookBack(widgetItem, holder.itemView.getContext());
                    } else if (TextUtils.equals("-1", widgetItem.liveStatus)) {
                        playNowOrLookBack(widgetItem, holder.itemView.getContext());
                    } else if (TextUtils.equals("1", widgetItem.liveStatus)) {
                        appoint(widgetItem, holder.appointBtn);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (TextUtils.equals("0", widgetItem.liveStatus)) {
                        playNowOrLookBack(widgetItem, holder.itemView.getContext());
                    } else if (TextUtils.equals("-1", widgetItem.liveStatus)) {
                        playNowOrLookBack(widgetItem, holder.itemView.getContext());
                    } else if (TextUtils.equals("1", widgetItem.liveStatus)) {
                        appoint(widgetItem, holder.appointBtn);
                    }
                }
            });
        }catch (Exception e){
            // A failure anywhere in the bind is only logged, and the steps after the failing one
            // are not run for this bind.
            LogUtil.e("adwb-view-binder-naip-crash");
        }
    }

    /**
     * Toggles the booking for an upcoming item. With no signed-in uid it only starts login.
     * Otherwise it adds a subscription when no local alarm exists and deletes it when one does. On
     * success the result of updateVideoAlarm sets the button. The times are parsed first, so a bad
     * liveStartTime stops before any request is sent.
     */
    private void appoint(final WidgetItemBean.WidgetItem widgetItemBean, final ImageButton appointBtn){
        try {
            // The end stamp falls back to the start stamp plus 600000 when liveEndTime is empty,
            // the same rule the bind-time sync uses.
            final long startTimeLong = SearchUtils.dateToStamp(widgetItemBean.liveStartTime);
            final long endTimeLong = !TextUtils.isEmpty(widgetItemBean.liveEndTime) ?
                    SearchUtils.dateToStamp(widgetItemBean.liveEndTime) : (startTimeLong + 600000L);

            // An empty uid sends the user to login and nothing is booked; the tap is not repeated
            // after login.
            String uid = UserService.getInstance(ApplicationContext.application.getApplicationContext()).getActiveAccountInfo().getUid();
            if (TextUtils.isEmpty(uid)) {
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.application.getApplicationContext());
                loginUtil.startSDKLogin(ApplicationContext.application.getApplicationContext());

            } else {
                SubscribeObject subscribeObject = new SubscribeObject(RetrofitNetworkManager.getInstance(ApplicationContext.application.getApplicationContext()));
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int tagId, JSONObject result, List<SubscribeBean> subscribeBeenList) {
                        VideoBean videoBean = new VideoBean();
                        videoBean.setId(widgetItemBean.widgetId);
                        videoBean.setType("LIVE");
                        videoBean.setContName(widgetItemBean.widgetName);
                        if (!TextUtils.isEmpty(widgetItemBean.confrontTeamName)){
                            videoBean.setShareSubTitle(widgetItemBean.confrontTeamName);
                        }

                        // The button follows what updateVideoAlarm returns, not which of the two
                        // requests was sent.
                        boolean flagSub = VideoAlarmModel.updateVideoAlarm(videoBean,  startTimeLong, endTimeLong);
                        if (flagSub) {
                            appointBtn.setBackgroundResource(R.drawable.btn_booked_gray);
                        } else {
                            appointBtn.setBackgroundResource(R.drawable.btn_book_blue_normal);
                        }
                    }

                    @Override
                    public void onFail(int tagId, String resultCode) {
                        // The server's resultCode is shown to the user as the message text.
                        UiUtil.showMessage(resultCode);
                    }
                });

                // The local alarm decides the direction: with no alarm the item is added using a
                // JSON body, and with an alarm it is deleted by sourceId.
                if (!VideoAlarmModel.hasVideoAlarm(widgetItemBean.widgetId)) {
                    JSONObject bodyJson = new JSONObject();

                    // The poster is tried in this order: highResolutionH, lowResolutionH, then
                    // highResolutionV, lowResolutionV. It can still end up empty.
                    String poster = !TextUtils.isEmpty(widgetItemBean.highResolutionH) ? widgetItemBean.highResolutionH : widgetItemBean.lowResolutionH;

                    if (TextUtils.isEmpty(poster)) {
                        poster = !TextUtils.isEmpty(widgetItemBean.highResolutionV) ? widgetItemBean.highResolutionV : widgetItemBean.lowResolutionV;
                    }

                    bodyJson.put("type", "1");    // 节目类型
                    bodyJson.put("sourceId", widgetItemBean.widgetId);   // 对应直播：源id
                    // title prefers confrontTeamName and falls back to widgetName; subTitle is
                    // always widgetName.
                    bodyJson.put("title", !TextUtils.isEmpty(widgetItemBean.confrontTeamName) ? widgetItemBean.confrontTeamName : widgetItemBean.widgetName);
                    bodyJson.put("subTitle", widgetItemBean.widgetName);
                    bodyJson.put("startTime", startTimeLong);
                    bodyJson.put("endTime", endTimeLong);
                    bodyJson.put("pics", poster);
                    subscribeObject.setBody(bodyJson.toString());
                    subscribeObject.addSubscribe();
                } else {
                    subscribeObject.addQueryParams("sourceId", widgetItemBean.widgetId);
                    subscribeObject.delSubscribe();
                }
            }
        } catch (ParseException e) {
            // A ParseException from dateToStamp is caught first and only logged. Other exceptions
            // print their trace and log a general message.
            LogUtil.e("预约时间转换抛出异常");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("预约抛出异常");
        }
    }

    /**
     * Shared by status "0" and "-1". It records the pick through Amber with "4", then routes to
     * the WORLDCUP_DETAIL page from location SEARCH_HOME_PAGE, passing widgetId as mgdbID.
     */
    private void playNowOrLookBack(WidgetItemBean.WidgetItem widgetItem, Context context) {
        Amber.getInstance().setSearchBestShowAmberData(widgetItem.widgetId, widgetItem.widgetName, "4",context);
        ActionBean actionBean = new ActionBean();
        actionBean.type = "JUMP_INNER_NEW_PAGE";
        actionBean.params = new ActionBean.ParamBean();
        actionBean.params.pageID = "WORLDCUP_DETAIL";
        actionBean.params.location = "SEARCH_HOME_PAGE";
        actionBean.params.extra.put("mgdbID",widgetItem.widgetId);
        RouterRule.getInstance().processAction(context, actionBean);

    }

    /**
     * ButterKnife.bind fills the view fields from itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.widget_name)
        TextView widgetNameTv;
        @BindView(R.id.widget_sub_name)
        TextView widgetSubnameTv;
        @BindView(R.id.widget_play_time)
        TextView widgetTimeTv;
        @BindView(R.id.confront_team_a_logo)
        SimpleDraweeView teamALogo;
        @BindView(R.id.confront_team_b_logo)
        SimpleDraweeView teamBLogo;
        @BindView(R.id.confront_team_a_name)
        TextView teamAName;
        @BindView(R.id.confront_team_b_name)
        TextView teamBName;
        @BindView(R.id.widget_view)
        SimpleDraweeView widgetView;
        @BindView(R.id.confront_team_layout)
        RelativeLayout teamLayout;
        @BindView(R.id.ib_book_program)
        ImageButton appointBtn;

        /**
         * Set by onBindViewHolder, not by view binding. It holds the item currently shown, which
         * the subscription callback compares against before changing the button.
         */
        WidgetItemBean.WidgetItem widgetItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

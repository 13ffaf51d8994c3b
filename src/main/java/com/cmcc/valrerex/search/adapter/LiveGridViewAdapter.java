/*
 * Adapts a list of live-channel program entries from search results into rows showing channel, day
 * and clock time, title, poster and one action button. The constructor sends one batch request for
 * all programs' subscription state; its onSuccess writes the states into the shared item list and
 * redraws. getView compares the current time with each program's start and end to choose the
 * button: now playing, watch back, or subscribe/subscribed. Taps on the button, poster or play
 * button go to itemOnClick. For programs not yet started, it adds or deletes a subscription;
 * otherwise it opens the live detail page. updateStatus draws the subscribe state both at first
 * render and after a subscribe call returns.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.cmcc.valrerex.search.bean.EpgResultBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveGridViewAdapter extends BaseAdapter implements SubscribeObject.SubscribeCallback{

	private Context mContext;
	/**
	 * The same item objects are read by getView and changed by the status query and subscribe
	 * callbacks, so changes show up on the next redraw.
	 */
	private List<EpgResultBean.EpgItemBean> list;

	private Drawable appointDrawable;
    private Drawable appointDoneDrawable;

    /**
     * The fixed, zero-padded pattern makes formatted times sort like the times themselves, which
     * the plain string comparisons against startTime and endTime rely on.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINESE);

	public LiveGridViewAdapter(Context mContext,List<EpgResultBean.EpgItemBean> list){
		this.mContext = mContext;
		this.list = list;

		Resources resources = mContext.getResources();
        appointDrawable = resources.getDrawable(R.mipmap.search_live_appoint);
        // setCompoundDrawables draws a drawable using its existing bounds, so the bounds are set
        // once here before updateStatus uses these drawables.
        appointDrawable.setBounds(UiUtil.dp2px(16),0, UiUtil.dp2px(31),UiUtil.dp2px(15));
        appointDoneDrawable = resources.getDrawable(R.mipmap.search_live_appoint_done);
        appointDoneDrawable.setBounds(UiUtil.dp2px(7),0,UiUtil.dp2px(23),UiUtil.dp2px(16));

        // Must be assigned before querySubscribeStatus, which passes it to SubscribeObject.
        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
        querySubscribeStatus(list);
	}


    /****************************************用于订阅******************************************/
    // 批量查询订阅状态
    private void querySubscribeStatus(List<EpgResultBean.EpgItemBean> epgList){
        if(epgList!=null){
            // Joins all content ids with commas. For ids "a" and "b" the loop builds "a,b," and
            // the substring drops the trailing comma, giving "a,b". An empty list leaves the
            // string empty and no request is sent.
            String sourceIds = "";
            for(int i=0;i<epgList.size();i++){
                sourceIds = sourceIds.concat(epgList.get(i).contId+",");
            }
            if(sourceIds.length()>0){
                SubscribeObject mSubscribeObject = new SubscribeObject(mNetworkManager);
                // The adapter itself receives the batch result in onSuccess below.
                mSubscribeObject.setSubscribeCallback(this);
                mSubscribeObject.querySubscribeStatusList(sourceIds.substring(0,sourceIds.length()-1));
            }
        }
    }

    NetworkManager mNetworkManager;


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		try {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_hori_list,null);
            MGSimpleDraweeView teleplayIv = (MGSimpleDraweeView) convertView.findViewById(R.id.tv_teleplay_iv);
            TextView stationNameTv = (TextView) convertView.findViewById(R.id.tv_station_name);
            TextView playStartTimeTv = (TextView) convertView.findViewById(R.id.tv_play_start_time);
            TextView playBtn = (TextView) convertView.findViewById(R.id.tv_play_btn);
            TextView teleplayNameTv = (TextView) convertView.findViewById(R.id.tv_teleplay_name);
            TextView appointTv = (TextView) convertView.findViewById(R.id.tv_appoint_btn);

			final EpgResultBean.EpgItemBean item = list.get(i);

            stationNameTv.setText(item.liveName);
            String startTimeText = "";
			// Only offsets -2 to 1 get a day word; any other offset shows just the clock time.
			if(item.dayOffset == 0){
				startTimeText = mContext.getString(R.string.app_today);
			}else if(item.dayOffset == -1){
				startTimeText = mContext.getString(R.string.app_yestoday);
			}else if(item.dayOffset == -2){
				startTimeText = mContext.getString(R.string.app_before_yestoday);
			}else if(item.dayOffset == 1){
				startTimeText = mContext.getString(R.string.app_tomorrow);
			}
			String timePattern = "HH:mm:ss";
			// For a startTime in the pattern "yyyy-MM-dd HH:mm:ss", the slice from length-8 to
			// length-3 keeps "HH:mm", e.g. a value ending "20:30:00" gives "20:30".
			String clockTime = item.startTime.substring(item.startTime.length() - timePattern.length() ,
					item.startTime.length() - ":ss".length());
			startTimeText += clockTime;
            playStartTimeTv.setText(startTimeText);
            teleplayNameTv.setText(item.contName);
			// Builds an id from liveId plus the last 11 characters of sequenceId. contId is
			// overwritten with it only when contId is non-null and different, so later subscribe
			// and play calls use the rebuilt id.
			String epgId = item.liveId + item.sequenceId.substring(item.sequenceId.length()-11, item.sequenceId.length());
			if(item.contId != null && !item.contId.equals(epgId)){
				item.contId = epgId;
			}

			String date = dateFormat.format(new Date(System.currentTimeMillis()));
			// If the current time is at or after the start, the button reads "now playing" before
			// endTime and "watch back" from endTime on. Before the start it shows the subscribe
			// state, where subscribeStatus 1 means subscribed.
			if(date.compareTo(item.startTime) >= 0){
				date = dateFormat.format(new Date(System.currentTimeMillis()));
				if(date.compareTo(item.endTime) < 0){
					appointTv.setText(mContext.getString(R.string.app_now_play));
				}else{
					appointTv.setText(mContext.getString(R.string.app_watch_back));
				}
			}else{
				updateStatus(appointTv, item.subscribeStatus==1);
			}

            try {
                // The high-resolution picture is preferred, then the low one; with neither, the
                // poster is left unset.
                if (item.pics != null) {
                    if (!TextUtils.isEmpty(item.pics.highResolutionH))
                        teleplayIv.setImageURI(item.pics.highResolutionH);
                    else if (!TextUtils.isEmpty(item.pics.lowResolutionH))
                        teleplayIv.setImageURI(item.pics.lowResolutionH);
                }
            }catch (Exception e){
                LogUtil.e("设置图片抛出异常"+e.getMessage());
            }


			// The button, poster and play button share one handler, so all three toggle the
			// subscription or start playback in the same way.
			appointTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    UEMAgent.onClick(v);
					itemOnClick(item,appointTv);
				}
			});

            teleplayIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    itemOnClick(item,appointTv);
                }
            });

            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    itemOnClick(item,appointTv);
                }
            });

		}catch (Exception e){
			// Any failure while building the row, such as a startTime or sequenceId that is too
			// short, is logged and the row is shown as far as it was built.
			LogUtil.e("构建列表项抛出异常"+e.getMessage());
		}
		return convertView;
	}


    /**
     * A program whose start time is still ahead toggles its subscription based on subscribeStatus;
     * one already started or ended is opened for playback.
     */
    private void itemOnClick(final EpgResultBean.EpgItemBean item, final TextView appointTv){

        if(dateFormat.format(new Date(System.currentTimeMillis())).compareTo(item.startTime) < 0){
            final VideoBean videoBean = new VideoBean();
            videoBean.setId(item.contId);
            videoBean.setShareSubTitle(item.contName);
            videoBean.setContName(item.liveName);
            videoBean.setImgUrl(ImageUtil.selectImage(item.pics, false));
            try {
                // If either time fails to parse, the exception is printed and the request still
                // goes ahead without the times that failed.
                videoBean.setsTime(dateFormat.parse(item.startTime).getTime());
                videoBean.seteTime(dateFormat.parse(item.endTime).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //未预约状态,点击预约
            if(item.subscribeStatus != 1){
                SubscribeObject subscribeObject = new SubscribeObject(mNetworkManager);
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    // On success, a local alarm is set for the program's times, the item is marked
                    // subscribed and the button redrawn; failure only shows a message and leaves
                    // the state unchanged.
                    @Override
                    public void onSuccess(int code, JSONObject response, List<SubscribeBean> bean) {
                        //订阅提醒
                        VideoAlarmModel.subScribleAlarm(videoBean,videoBean.getsTime(),videoBean.geteTime());
                        item.setSubscribeStatus(1);
                        UiUtil.showMessage(mContext.getString(R.string.livefragment_subscribe_success));
                        updateStatus(appointTv, true);

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_has_subscribe_failed));
                    }
                });
                subscribeObject.addSubscribe(videoBean,videoBean.getType());
            }else{
                //已预约状态,点击取消预约
                SubscribeObject subscribeObject = new SubscribeObject(mNetworkManager);
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    // On success, the local alarm is cancelled, the item is marked unsubscribed
                    // and the button redrawn.
                    @Override
                    public void onSuccess(int code, JSONObject response, List<SubscribeBean> bean) {
                        //取消订阅提醒
                        VideoAlarmModel.cancelsubscriblealarm(videoBean,videoBean.getsTime(),videoBean.geteTime());
                        item.setSubscribeStatus(0);
                        UiUtil.showMessage(mContext.getString(R.string.livefragment_del_subscribe));
                        updateStatus(appointTv, false);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_has_cancelsubscribe_failed));
                    }
                });
                // Deletion is keyed by contId alone, unlike adding, which sends the whole
                // VideoBean.
                subscribeObject.deletesubscribe(item.contId);
            }
        }else {
            playNow(item);
        }
    }

    private void playNow(EpgResultBean.EpgItemBean epgItem){
        // Takes the registered action of type JUMP_DETAIL_PAGE, points it at the live page and
        // this program's content id, tags the source as "HOME_SEARCH" and hands it to the router.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
        actionBean.params.contentID = epgItem.contId;
        actionBean.params.location = "HOME_SEARCH";
        RouterRule.getInstance().processAction(mContext, actionBean);
    }


    /**
     * A null button is ignored. The drawable, text, colour and background all change together, so
     * the two states never mix.
     */
    private void updateStatus(TextView button, boolean isSubscribe) {
        if(button!=null){
            if(isSubscribe){
                button.setText(mContext.getString(R.string.app_ordered));
                button.setTextColor(Color.parseColor("#B4BDBF"));
                button.setCompoundDrawables(appointDoneDrawable,null,null,null);
                button.setBackgroundResource(R.drawable.search_live_appoint_done_bg);

            }else{
                button.setText(mContext.getString(R.string.app_order));
                button.setTextColor(Color.parseColor("#FFFFFF"));
                button.setCompoundDrawables(appointDrawable,null,null,null);
                button.setBackgroundResource(R.drawable.search_live_appoint_bg);

            }
        }
    }


	@Override
	public void onSuccess(int state, JSONObject response, List<SubscribeBean> list) {
		if(response != null){
			try {
				JSONObject results = response.optJSONObject("body");

				// A missing body or subscribeStatus array throws inside the try. The exception is
				// printed, notifyDataSetChanged is skipped, and any statuses already written stay.
				JSONArray jsonArray = results.optJSONArray("subscribeStatus");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					String id = object.optString("sourceId", "");
					boolean isSubscribe = object.optBoolean("isSubscribe", false);
					for(int j=0;j<this.list.size();j++){
						if(id.equals(this.list.get(j).contId)){
							if(isSubscribe){
								this.list.get(j).subscribeStatus = 1;
							}else{
								this.list.get(j).subscribeStatus = 0;
							}
							break;
						}
					}
				}
                // One redraw after all statuses are applied, so getView shows the subscribe state
                // for programs not yet started.
                notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * When the batch query fails, every item keeps the subscribeStatus it arrived with.
	 */
	@Override
	public void onFail(int state, String msg) {

	}
}

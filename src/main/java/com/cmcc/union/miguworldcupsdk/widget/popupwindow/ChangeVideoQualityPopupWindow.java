/*
 * Shows a right-anchored popup that lists a video's playback rates in the reverse of the order
 * given by VideoDetailData.getRates(). The row whose rate value matches the player source mode
 * saved in shared preferences is highlighted. The constructor builds the reversed list and then
 * calls initView, which inflates the layout, sizes the window from the parent view's height and
 * shows it right away, so constructing the object is enough to display it. Each row carries its
 * RatesEntity as a tag and sends clicks to the caller's listener. setRateData fills the ad image,
 * so setLocation and setContentId must be called before it for their values to reach the bound
 * map.
 */
package com.cmcc.union.miguworldcupsdk.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.RatesEntity;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeVideoQualityPopupWindow extends PopupWindow{

	private Activity mActivity;
	private View.OnClickListener mOnClickListener;
	/**
	 * Starts empty; the constructor replaces it with a reversed copy when the video has rates, so
	 * an absent or empty rate list gives a popup with no rows.
	 */
	private List<RatesEntity> mQualityList = new ArrayList<>();
	private String sourceType;
	private VideoDetailData mVideoObject;
	private View parentView;
	private MGSimpleDraweeView rateImg;
	private String location;
	private String mContentId;
	private String mMgbid;

	public ChangeVideoQualityPopupWindow(Activity activity, View parentView, VideoDetailData videoDetailData, View.OnClickListener clickListener){
		mActivity = activity;
		mOnClickListener = clickListener;
		mVideoObject = videoDetailData;
		this.parentView = parentView;
		if (mQualityList==null){
			mQualityList = new ArrayList<>();
		}
		mQualityList.clear();
		if(videoDetailData != null) {
			try {
				if (videoDetailData.getRates() != null && !videoDetailData.getRates().isEmpty()) {
					List<RatesEntity> ratesEntityList = videoDetailData.getRates();
					List<RatesEntity> rateList = new ArrayList<>();
					// Copies the rates back to front into a new list and leaves the source list
					// unchanged, e.g. rates [A, B, C] become rows [C, B, A].
					for (int i = ratesEntityList.size() - 1; i >= 0; i--) {
						rateList.add(ratesEntityList.get(i));
					}
					mQualityList = rateList;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// mQualityList is only swapped in after the loop ends, so if the copy throws it is
				// still the cleared list, and this fallback appends the rates in their original
				// order.
				if(mVideoObject != null) {
					if(mVideoObject.getRates() != null && !mVideoObject.getRates().isEmpty()) {
						mQualityList.addAll(videoDetailData.getRates());
					}
				}
			}
		}

		initView();
	}

	private void initView() {
		// getView calls equals on this value for every row, so the stored preference must not be
		// null by the time rows are bound.
		sourceType = SharedPreferencesHelper.getInstance(mActivity).getValue("SETTINGS_PLAYER_SEROUCE_MODE_KEY");

		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.change_video_quality_pop, null);
		ListView qualityList = (ListView) contentView.findViewById(R.id.video_quality_list);
		rateImg = (MGSimpleDraweeView) contentView.findViewById(R.id.img_rate);
		QualityListAdapter adapter = new QualityListAdapter();
		qualityList.setAdapter(adapter);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The width keeps a 466:720 ratio to the parent's height, e.g. a height of 1080 gives 466
		// * 1080 / 720 = 699, and a height of 720 gives 466. The parent must already be laid out,
		// because an unmeasured view reports a height of 0 and the window would then be 0 by 0.
		int height = parentView.getHeight();
		setWidth(466* height / 720);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.Anim_rightAnim);
		setContentView(contentView);
		if(mActivity != null && !mActivity.isFinishing()){
			showAtLocation(parentView, Gravity.RIGHT|Gravity.TOP, 0, 0);
		}
	}

	/**
	 * Reads mQualityList and mVideoObject directly, so the rows always show the list built in the
	 * constructor.
	 */
	class QualityListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mQualityList.size();
		}

		@Override
		public Object getItem(int position) {
			return mQualityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every badge (charge layout, buy image, VIP icon) is reset to
			// GONE before this row's state is applied. Without the reset, a reused row would keep
			// the badges of another rate.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_change_video_quality, parent, false);
			}
			RelativeLayout changeVideoQualityLayout = (RelativeLayout) convertView.findViewById(R.id.change_video_quality_layout);
			TextView changeVideoQualityText = (TextView) convertView.findViewById(R.id.change_video_quality_text);
			TextView loginToast = (TextView) convertView.findViewById(R.id.login_toast);
			LinearLayout chargeList = (LinearLayout) convertView.findViewById(R.id.charge_layout);
			chargeList.setVisibility(View.GONE);
			ImageView buyClearImg = (ImageView) convertView.findViewById(R.id.buy_clear_img);
			buyClearImg.setVisibility(View.GONE);
			ImageView vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
			vipIcon.setVisibility(View.GONE);
			TextView midouNumberText = (TextView) convertView.findViewById(R.id.midou_number_text);
			ImageView midouImg = (ImageView) convertView.findViewById(R.id.midou_img);
			changeVideoQualityText.setText(mQualityList.get(position).getRateName());
			String isPayWatch = mQualityList.get(position).getIsPayWatch();
			// For a paid rate, a video isPay of "2" shows only the buy image. Any other value
			// shows the price layout with the midou number, prefixed by a full-width "（". Its icon
			// is icon_drill_3 when getMidouOrMizuan() is 0 and icon_midou_new otherwise.
			if("1".equals(isPayWatch)) {
				if("2".equals(mVideoObject.getIsPay())){
					chargeList.setVisibility(View.GONE);
					buyClearImg.setVisibility(View.VISIBLE);
				}else{
					buyClearImg.setVisibility(View.GONE);
					chargeList.setVisibility(View.VISIBLE);
					midouNumberText.setText("（"+mVideoObject.getMidouNumber());
					if(mVideoObject.getMidouOrMizuan() == 0){
						midouImg.setBackgroundResource(R.drawable.icon_drill_3);
					}else{
						midouImg.setBackgroundResource(R.drawable.icon_midou_new);
					}
				}
			}
			// Both branches set a background so that a recycled row drops an earlier highlight.
			// Only the row whose rate value equals the saved source mode gets transparent_70.
			if(sourceType.equals(mQualityList.get(position).getRateValue())){
				changeVideoQualityLayout.setBackground(ContextCompat.getDrawable(mActivity, R.color.transparent_70));
			}else{
				changeVideoQualityLayout.setBackground(ContextCompat.getDrawable(mActivity, R.color.transparent_100));
			}
			changeVideoQualityLayout.setOnClickListener(mOnClickListener);
			// The click listener can read the chosen RatesEntity back from the clicked layout
			// through the R.id.tv_quality_bean tag.
			changeVideoQualityLayout.setTag(R.id.tv_quality_bean, mQualityList.get(position));
			return convertView;
		}
	}

    /**
     * A null ad hides the image and returns. An ad with a null image is hidden but still bound
     * through AdUtils, with the image URL, the content id and the location set earlier.
     */
    public void setRateData(MIGUNativeDefaultImgDataRef aD){
        if(aD != null && aD.getImage() != null) {
            rateImg.setVisibility(View.VISIBLE);
            rateImg.setImageURI(aD.getImage());
        } else {
            rateImg.setVisibility(View.GONE);
        }

        if (aD == null) {
            return;
        }

        Map<String,String> map = new HashMap<>();

        map.put("imgUrl",aD.getImage());
        map.put("mContentId",mContentId);

        AdUtils.getInstance().viewBindData(aD,rateImg,null,location,map);
    }

    public void setLocation (String location) {
        this.location = location;
    }

    public void setContentId (String mContentId) {
        this.mContentId = mContentId;
    }

    public void setMgbid (String mgbid) {
        this.mMgbid = mgbid;
    }


}

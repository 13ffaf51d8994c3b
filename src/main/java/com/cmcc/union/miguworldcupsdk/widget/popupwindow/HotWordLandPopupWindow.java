/*
 * Shows a hot-word panel that slides in from the left edge, filled from the hot-word state held by
 * ChatRoomController. The constructor runs initPopwin, which builds a HotWordLayout, forwards item
 * clicks to the optional listener and calls onUpdate. onUpdate parses the current data and picks
 * the loading, success or failed view. When the controller has no team list object, initPopwin
 * returns before building the layout, so the window gets no content.
 */
package com.cmcc.union.miguworldcupsdk.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.HotWordBean;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.HotWordUtils;
import com.cmcc.union.miguworldcupsdk.widget.HotWordLayout;

import java.util.List;

import org.json.JSONObject;

public class HotWordLandPopupWindow extends PopupWindow {

	private HotWordPopwinClickLisenter lisenter;
	private HotWordLayout hotWordLayout;

	public HotWordLandPopupWindow(Context context) {
		super(context);

		initPopwin(context);

		setContentView(hotWordLayout);
		//设置宽度
		setWidth(DeviceUtils.dp2px(context, 320));
		//设置高度
		setHeight(DeviceUtils.getDeviceWidth(context));
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}

	private void initPopwin(Context context) {

		if (ChatRoomController.getInstance().getTeamListObject() == null) {
			return;
		}

		hotWordLayout = new HotWordLayout(context);
		hotWordLayout.setListener(new HotWordLayout.HotWordItemClickListener() {
			@Override
			public void onClick(int position, HotWordBean bean) {

				if (lisenter != null) {
					lisenter.onClick(bean);
				}
			}
		});

		onUpdate();

	}

	private void onUpdate() {

		int status = ChatRoomController.getInstance().getHotWordObject().getStatus();
		List<HotWordBean> beanList = getHotWordData();

		hotWordLayout.update(beanList);

		// A null or empty list forces -1, the failed view, whatever the controller status is.
		// Otherwise the controller's status picks the view, e.g. status 1 with three words shows
		// the success view.
		setStatusView(beanList == null || beanList.size() <= 0 ? -1 : status);
	}

	private List<HotWordBean> getHotWordData() {
		if (ChatRoomController.getInstance().getTeamListObject() == null) {
			return null;
		}

		JSONObject data = ChatRoomController.getInstance().getHotWordObject().getData();
		if (data != null) {
			LogUtil.LOGD("热词 列表 = " + data.toString());
		}

		// data may be null here; it goes to the parser unchanged.
		List<HotWordBean> beanList = HotWordUtils.parseHotWordJsonData(data);

		return beanList;
	}

	/**
	 * Replaces only the list contents and leaves the status view as it was, so callers must also
	 * call setStatusView to switch it.
	 */
	public void updateData(List<HotWordBean> beanList) {

		hotWordLayout.update(beanList);
	}

	/**
	 * Any status other than 0, 1 or -1 leaves the current view unchanged.
	 */
	public void setStatusView(int status) {

		// 0: loading, 1: success, -1: failed
		if (status == 0) {
			hotWordLayout.setDataLoadingView();
		} else if (1 == status) {
			hotWordLayout.setDataSuccessView();
		} else if (-1 == status) {
			hotWordLayout.setDataFailedView();
		}
	}

	/**
	 * Slides in with Anim_leftAnim, centred vertically against the left edge with no offset.
	 */
	public void showPopwin(View view, Context context) {

		setAnimationStyle(R.style.Anim_leftAnim);
		showAtLocation(view, Gravity.LEFT, 0, 0);

	}

	public HotWordPopwinClickLisenter getLisenter() {
		return lisenter;
	}

	public void setLisenter(HotWordPopwinClickLisenter lisenter) {
		this.lisenter = lisenter;
	}

	public interface HotWordPopwinClickLisenter {
		void onClick(HotWordBean bean);
	}
}

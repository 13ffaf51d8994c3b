/*
 * Shows a hot-word panel raised from the bottom centre of a view, filled from the hot-word state
 * held by ChatRoomController. The constructor always builds a HotWordLayout, forwards item clicks
 * to the optional listener and runs onUpdate. onUpdate parses the current data and picks the
 * loading, success or failed view. Later pushes go through updateData and setStatusView.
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

public class HotWordPopupWindow extends PopupWindow {

	private HotWordPopwinClickLisenter lisenter;
	private HotWordLayout hotWordLayout;

	public HotWordPopupWindow(Context context) {
		super(context);

		int height = (int) context.getResources().getDimension(R.dimen.dp460);
		initPopwin(context);

		setContentView(hotWordLayout);
		//设置宽度
		setWidth(DeviceUtils.getDeviceWidth(context) - DeviceUtils.dp2px(context, 10));
		//设置高度
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}

	private void initPopwin(Context context) {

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
		// Otherwise the controller's 0, 1 or -1 status picks the view.
		setStatusView(beanList == null || beanList.size() <= 0 ? -1 : status);
	}

	private List<HotWordBean> getHotWordData() {

		JSONObject data = ChatRoomController.getInstance().getHotWordObject().getData();
		if (data != null) {
			LogUtil.LOGD("热词 列表 = " + data.toString());
		}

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

	public void showPopwin(View view) {

		this.setAnimationStyle(R.style.PopupBottomScaleAnimation);
		// Centred horizontally at the bottom of the anchor's window and raised 40dp, using
		// PopupBottomScaleAnimation.
		showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DeviceUtils.dp2px(view.getContext(), 40));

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

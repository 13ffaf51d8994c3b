/*
 * Shows a small gift guide popup at the bottom-right of a given view, holding a GiftGuideLayout.
 * Both its close and add-team callbacks dismiss the window, and add-team first notifies the
 * optional GiftGuidePopupCallBack. The constructor casts the context to Activity to change that
 * activity's window, so it needs an Activity context.
 */
package com.cmcc.union.miguworldcupsdk.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.widget.GiftGuideLayout;

public class GiftGuidePopupWindow extends PopupWindow {
	private GiftGuidePopupCallBack callBack;

	public GiftGuidePopupWindow(Context context) {
		super(context);

		final GiftGuideLayout layout = new GiftGuideLayout(context);

		setContentView(layout);

		//设置宽度
		setWidth(DeviceUtils.dp2px(context, 238));
		//设置高度
		setHeight(DeviceUtils.dp2px(context, 238) * 576 / 1380);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		// Adds FLAG_DIM_BEHIND to the host activity's window and leaves its alpha at 1.
		Window window = ((Activity) context).getWindow();
		final WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(params);

		layout.setCallBack(new GiftGuideLayout.GiftGuideCallBack() {

			@Override
			public void onTeamAdd() {

				if (callBack != null) {
					callBack.onAddTeam();
				}
				dismiss();
			}

			@Override
			public void onClose() {

				dismiss();
			}
		});
	}

	public void showPopwin(View view) {
		this.setAnimationStyle(R.style.GiftGuideScaleAnimation);
		// Anchors to the bottom-right corner of the view's window, raised 40dp from the bottom.
		showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, DeviceUtils.dp2px(view.getContext(), 40));

	}

	public void setCallBack(GiftGuidePopupCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 接口回调
	 */
	public interface GiftGuidePopupCallBack {
		void onAddTeam();
	}
}

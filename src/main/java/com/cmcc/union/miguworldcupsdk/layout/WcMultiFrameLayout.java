/*
 * Wraps an inflated player container in a FrameLayout and moves or resizes its inner
 * RelativeLayout. changeSize places that container by a mode (type) and a slot (positon), sizing
 * each slot as a fraction of the screen size from DeviceUtil. moveView shifts the same container
 * by drag offsets by editing its current margins. A back image finishes the host Activity, so the
 * constructor needs an Activity context. The content id and close callback are kept for a listener
 * whose close method receives a content id.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

public class WcMultiFrameLayout extends FrameLayout {
	private View view;
	public FrameLayout frameLayout;
	public FrameLayout getFrameLayout;
	public RelativeLayout relativeLayout;
	public  View getView;
	public ColseListen colseListen;
	private final int VIEW_SIZE = 105;
	private final int VIEW_SIZE_LAND = 63;
	private String mContentId;
	private ImageView mMultiBack;
	private Activity mActivity;

	public WcMultiFrameLayout(@NonNull Context context, String contentId) {
		super(context);
		// The cast throws ClassCastException for any non-Activity context; the back button needs
		// the Activity to finish it.
		mActivity =  (Activity) context;
		mContentId = contentId;
		init(context);
	}

	public void init(Context context) {
		// Inflating with a null root drops the root's XML layout_ attributes, so addView gives it
		// FrameLayout's default MATCH_PARENT size in both directions.
		view = LayoutInflater.from(getContext()).inflate(R.layout.wc_multiframelayout_view,null);
		addView(view);
		// These public fields expose the containers to callers; changeSize and moveView only
		// change relativeLayout.
		frameLayout = (FrameLayout) view.findViewById(R.id.fl_player);
		getFrameLayout = (FrameLayout) view.findViewById(R.id.fl_player_layout);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.fl_player_relative);
		getView =  view.findViewById(R.id.v_indicator);
		mMultiBack = (ImageView) view.findViewById(R.id.multi_back);
		mMultiBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UEMAgent.onClick(v);
				mActivity.finish();
			}
		});
	}


	/*改变多视窗大小*/
	public void changeSize(int positon , int type){

		// The back button is hidden first, so only type 1, and type 2 slot 0, show it; any other
		// type or slot leaves the layout params unchanged with the button hidden.
		if (mMultiBack != null) {
			mMultiBack.setVisibility(View.GONE);
		}

		if (type == 1) {
			//其他模式切换到单独模式

			if (mMultiBack != null) {
				mMultiBack.setVisibility(View.VISIBLE);
			}
			// Fresh params carry no alignment rules, so rules left by an earlier mode are cleared
			// when going full screen.
			RelativeLayout.LayoutParams paramsMean = new RelativeLayout.LayoutParams(0, 0);
			paramsMean.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			paramsMean.width = RelativeLayout.LayoutParams.MATCH_PARENT;

			paramsMean.setMargins(0,0,0,0);
			relativeLayout.setLayoutParams(paramsMean);

		}

		if (type == 2) {

			if (positon == 0) {
				//预览模式主屏

				if (mMultiBack != null) {
					mMultiBack.setVisibility(View.VISIBLE);
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				relativeLayout.setLayoutParams(params);
			}
			if (positon == 1) {
				//预览模式副屏
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				// A third of each screen dimension, pinned bottom-right 15dp above the bottom;
				// with height 1080 and width 1920 the slot is 360 by 640.
				params.height = DeviceUtil.getScreenHeight()/3;
				params.width = DeviceUtil.getScreenWidth()/3;
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(0,0,0,UiUtil.dp2px(15));
				relativeLayout.setLayoutParams(params);
			}

		}

		//多视模式
		if (type == 3) {
			//多视模式主屏
			if (positon == 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				// Dividing before multiplying truncates first: height 1080 gives 1080/6*5 = 900,
				// width 1920 gives 1280, and the top margin is 1080/12 = 90, so the main slot
				// fills the left two thirds.
				params.height = DeviceUtil.getScreenHeight()/6*5;
				params.width = DeviceUtil.getScreenWidth()/3*2;
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.setMargins(0,DeviceUtil.getScreenHeight()/12,0,0);
				relativeLayout.setLayoutParams(params);
			}
			//多视模式第一副屏
			if (positon == 1) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				// Both side slots are 432 high and 640 wide at top-right; slot 2's top margin of
				// 90 + 432 = 522 stacks it directly under slot 1.
				params.height = DeviceUtil.getScreenHeight()/5*2;
				params.width = DeviceUtil.getScreenWidth()/3;
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(0,DeviceUtil.getScreenHeight()/12,0,0);
				relativeLayout.setLayoutParams(params);
			}

			//多视模式第二副屏
			if (positon == 2) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				params.height = DeviceUtil.getScreenHeight()/5*2;
				params.width = DeviceUtil.getScreenWidth()/3;
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(0,DeviceUtil.getScreenHeight()/12+DeviceUtil.getScreenHeight()/5*2,0,0);
				relativeLayout.setLayoutParams(params);
			}
		}

		//四分模式
		if (type == 4) {
			//四分模式主屏
			if (positon == 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				params.height = DeviceUtil.getScreenHeight()/6*5;
				params.width = DeviceUtil.getScreenWidth()/3*2;
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.setMargins(0,DeviceUtil.getScreenHeight()/12,0,0);
				relativeLayout.setLayoutParams(params);
			}
			//四分模式第一副屏
			if (positon == 1) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				// Slots 1 to 3 each take a third of the height in the right column, at top margins
				// 0, h/3 and h/3*2 (0, 360 and 720 for height 1080).
				params.height = DeviceUtil.getScreenHeight()/3;
				params.width = DeviceUtil.getScreenWidth()/3;
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				relativeLayout.setLayoutParams(params);
			}

			//四分模式第二副屏
			if (positon == 2) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				params.height = DeviceUtil.getScreenHeight()/3;
				params.width = DeviceUtil.getScreenWidth()/3;
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.setMargins(0,DeviceUtil.getScreenHeight()/3,0,0);
				relativeLayout.setLayoutParams(params);
			}
			//四分模式第三副屏
			if (positon == 3) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
				params.height = DeviceUtil.getScreenHeight()/3;
				params.width = DeviceUtil.getScreenWidth()/3;
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.setMargins(0,DeviceUtil.getScreenHeight()/3*2,0,0);
				relativeLayout.setLayoutParams(params);
			}
		}
	}

	/**
	 * Offsets are new minus old positions; a positive offset sets the left or top margin,
	 * otherwise the right or bottom margin gets the reversed difference. For example, l1=100,
	 * l=160 sets leftMargin 60, while l=40 sets rightMargin 60. The opposite margin keeps its
	 * earlier value, and the cast needs RelativeLayout params such as changeSize sets.
	 */
	public void moveView(View v1, int l1, int t1, int l, int t) {
		int a = l - l1;
		int b = t - t1;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
		if (a > 0) {
			layoutParams.leftMargin = a;
		} else {
			layoutParams.rightMargin = l1 - l;
		}
		if (b > 0) {
			// The top margin also adds v1's own top offset inside its parent.
			layoutParams.topMargin = b + v1.getTop();
		} else {
			layoutParams.bottomMargin = t1 - t;
		}
		relativeLayout.setLayoutParams(layoutParams);
	}
	/**
	 * Replaces any earlier listener.
	 */
	public void setColseListen(ColseListen closeListen){
		colseListen=closeListen;
	}
	public interface ColseListen{
		void close(String contentId);
	}
}

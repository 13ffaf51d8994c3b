/*
 * Shows a web view item that loads an H5 match page for the section's gameId, with a button that
 * opens the same page in a dialog. bindData hides the blank and loading views and starts a
 * spinner. It then configures the web view and its JS handlers through the inherited WebSection
 * helpers, fixes the item height and loads the URL.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.mainfragment.WebSection;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.WebViewDialogFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public class WebSectionEx extends WebSection{

	public WebSectionEx(NetworkManager networkManager, JSONObject section, JSONObject itemData, MGGroup parentGroup) {
		super(networkManager, section, itemData, parentGroup);
	}

	@Override
	public int getItemTypeInternal(int position) {
		// Every position uses the same item layout.
		return R.layout.item_webview_with_title;
	}

	@Override
	public void bindData(View itemView, int position) {
		RelativeLayout ll_blank_page = (RelativeLayout) itemView.findViewById(com.cmcc.valrerex.layout.R.id.ll_blank_page);
		ll_blank_page.setVisibility(View.GONE);
		LinearLayout ll_loading_view = (LinearLayout) itemView.findViewById(com.cmcc.valrerex.layout.R.id.dialog_loading_view);
		ll_loading_view.setVisibility(View.GONE);

		ImageView loadingIv = (ImageView) itemView.findViewById(com.zendarel.mgfoundation.R.id.loadingIv);
		// The spinner rotates about its own centre, one turn per 500 ms, repeating without end;
		// the linear interpolator keeps the speed constant.
		RotateAnimation animation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(500);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		loadingIv.setAnimation(animation);
		animation.startNow();

		BridgeWebView webView = (BridgeWebView) itemView.findViewById(com.cmcc.valrerex.layout.R.id.web_view);
		// Settings and JS handlers are installed before loadUrl so they apply to the first page
		// load.
		configWebView(webView, true, ll_blank_page, itemView);
		initJsHandler(webView, ll_blank_page, ll_loading_view, itemView);

		// The section must carry a params object; a missing gameId yields an empty string, so the
		// URL ends at the slash.
		String gameId = section.optJSONObject("params").optString("gameId");
		String url = "https://h5.ttplus.cn/h5/migu/index.html#/soccer/all/"+gameId;

		// 改变条目的高度
		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		// The item is forced to 240dp high, whatever height the item layout gives it.
		params.height = DeviceUtil.dip2px(itemView.getContext(), 240);
		itemView.setLayoutParams(params);
		webView.loadUrl(url);

		// 绑定查看详情 show dialog
		itemView.findViewById(R.id.view_details_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String detailUrl = "https://h5.ttplus.cn/h5/migu/index.html#/soccer/all/"+gameId;
				UEMAgent.onClick(view);
				// With no presenter the click does nothing; the presenter must be a Fragment,
				// whose activity's fragment manager shows the dialog under a fixed tag.
				if(presenter != null) {
					Fragment fragment = (Fragment)presenter;
					WebViewDialogFragment dialogFragment = new WebViewDialogFragment();
					dialogFragment.title = ApplicationContext.application.getString(R.string.wdcup_detail_data);
					dialogFragment.url = detailUrl;
					dialogFragment.show(fragment.getActivity().getFragmentManager(),"ProgramListDialogFragment");
				}
			}
		});
	}
}

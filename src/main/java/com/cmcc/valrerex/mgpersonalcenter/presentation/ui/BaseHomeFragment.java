/*
 * Disables pull-to-refresh and pull-up loading after the inherited home setup, and lets callers
 * clear the inherited load-more flag.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui;

import com.cmcc.valrerex.layout.mainfragment.HomeFragment;

public class BaseHomeFragment extends HomeFragment{

	@Override
	protected void setupView() {
		super.setupView();
		refreshHeader.setEnableRefresh(false);//是否启用下拉刷新功能
		refreshHeader.setEnableLoadmore(false);//是否启用上拉加载功能
	}
	public void disableNeedLoadMore() {
		super.needLoadMore=false;
	}
}

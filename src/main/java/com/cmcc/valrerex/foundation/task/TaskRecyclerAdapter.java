/*
 * Binds task list entries to rows showing an icon, two titles and one action area, which shows a
 * button, a progress spinner or a refresh text depending on the entry's view type. Entries of type
 * LOADED are split further by their status in dealStatus. The refresh text and the button are
 * registered for child clicks through the base adapter when each row's holder is built.
 */
package com.cmcc.valrerex.foundation.task;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.task.bean.TaskListBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.mgfoundation.R;

import java.util.List;

public class TaskRecyclerAdapter extends BaseRecyclerAdapter<TaskListBean> {

	public TaskRecyclerAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindHoder(RecyclerView.ViewHolder holder, TaskListBean messageInfo, int position) {
		ItemViewHolder itemHolder = (ItemViewHolder) holder;
		itemHolder.mIcon.setImageURI(messageInfo.getPicUrl());
		itemHolder.mMainTitle.setText(messageInfo.getTitle());
		itemHolder.mSubTitle.setText(messageInfo.getSubTitle());
		TaskListBean bean = messageInfo;
		switch (messageInfo.getViewType()) {

			// NOLOGIN renders the same as dealStatus status 0: a disabled button whose text is
			// getDifferenceValue() placed between two string resources.
			case NOLOGIN:
				itemHolder.mProgressBar.setVisibility(View.INVISIBLE);
				itemHolder.mTime.setVisibility(View.VISIBLE);
				itemHolder.mRefresh.setVisibility(View.INVISIBLE);
				String time = ApplicationContext.application.getString(R.string.foundation_looking_)
						+ bean.getDifferenceValue()
						+ ApplicationContext.application.getString(R.string.foundation_minute);
				// A disabled button does not fire its click listener, so the child click bound in
				// ItemViewHolder does nothing in this state.
				itemHolder.mTime.setEnabled(false);
				itemHolder.mTime.setBackgroundResource(R.drawable.backgroud_redpkg_blue_gray_button);
				itemHolder.mTime.setText(time);
				itemHolder.mTime.setTextColor(context.getResources().getColor(R.color.transparent_white_35));
				break;
			// Only the spinner is visible while loading.
			case LOADING:
				itemHolder.mTime.setVisibility(View.INVISIBLE);
				itemHolder.mRefresh.setVisibility(View.INVISIBLE);
				itemHolder.mProgressBar.setVisibility(View.VISIBLE);
				break;
			case LOADED:
				dealStatus(itemHolder, bean);
				break;
			// Only the refresh text is visible, and it is one of the two views bound for child
			// clicks.
			case LOADFIAL:
				itemHolder.mTime.setVisibility(View.INVISIBLE);
				itemHolder.mProgressBar.setVisibility(View.INVISIBLE);
				itemHolder.mRefresh.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the layout parameters of the layout's root element
		// are not applied to the row.
		View view = LayoutInflater.from(context).inflate(R.layout.item_task_list_layer, null);
		return new ItemViewHolder(view);
	}



	/**
	 * Looks up the six child views once per inflated row so that binding does not search the view
	 * tree again.
	 */
	public class ItemViewHolder extends BaseRecyclerAdapter<TaskListBean>.BaseViewHolder {

		private MGSimpleDraweeView mIcon;
		private TextView mMainTitle;
		private TextView mSubTitle;
		private Button mTime;
		private ProgressBar mProgressBar;
		private TextView mRefresh;

		public ItemViewHolder(View itemView) {
			super(itemView);
			mIcon = (MGSimpleDraweeView) obtainView(R.id.img_icon);
			mMainTitle = (TextView) obtainView(R.id.txt_main_title);
			mSubTitle = (TextView) obtainView(R.id.txt_sub_title);
			mTime = (Button) obtainView(R.id.txt_time);
			mProgressBar = (ProgressBar) obtainView(R.id.item_loading);
			mRefresh = (TextView) obtainView(R.id.txt_refresh);
			this.bindChildClick(mRefresh);
			this.bindChildClick(mTime);
		}

	}

	public List<TaskListBean> getDataList(){
		return dataList;
	}
	/**
	 * Status 0 shows the disabled text with the difference value, status 1 shows a disabled gray
	 * button, and status 2 shows an enabled blue button with white text. Only status 2 leaves
	 * mTime clickable; any other status changes nothing.
	 */
	private void dealStatus(ItemViewHolder holder, TaskListBean bean){

		switch (bean.getStatus()) {
			case 0:
				holder.mProgressBar.setVisibility(View.INVISIBLE);
				holder.mTime.setVisibility(View.VISIBLE);
				holder.mRefresh.setVisibility(View.INVISIBLE);
				String time = ApplicationContext.application.getString(R.string.foundation_looking_)
						+ bean.getDifferenceValue()
						+ ApplicationContext.application.getString(R.string.foundation_minute);
				holder.mTime.setEnabled(false);
				holder.mTime.setBackgroundResource(R.drawable.backgroud_redpkg_blue_gray_button);
				holder.mTime.setText(time);
				holder.mTime.setTextColor(context.getResources().getColor(R.color.transparent_white_35));
				break;
			case 1:
				holder.mProgressBar.setVisibility(View.INVISIBLE);
				holder.mTime.setVisibility(View.VISIBLE);
				holder.mRefresh.setVisibility(View.INVISIBLE);
				holder.mTime.setEnabled(false);
				holder.mTime.setBackgroundResource(R.drawable.backgroud_redpkg_gray_button);
				holder.mTime.setText(ApplicationContext.application.getString(R.string.foundation_chaiwan));
				holder.mTime.setTextColor(context.getResources().getColor(R.color.transparent_white_35));
				break;
			case 2:
				holder.mProgressBar.setVisibility(View.INVISIBLE);
				holder.mTime.setVisibility(View.VISIBLE);
				holder.mRefresh.setVisibility(View.INVISIBLE);
				holder.mTime.setEnabled(true);
				holder.mTime.setBackgroundResource(R.drawable.backgroud_redpkg_blue_button);
				holder.mTime.setText(ApplicationContext.application.getString(R.string.foundation_now_chai_redbag));
				holder.mTime.setTextColor(Color.WHITE);
				break;
		}
	}
}

/*
 * Shows feedback images in a full-screen pager, opened at a given position. onCreate takes the
 * list from the intent's serializable extra when extra_from_items is true, and otherwise from the
 * shared DataHolder folder items. It builds an ImagePageAdapter over that list and shows a
 * position-of-total title. A single tap on a photo goes to one static listener shared by every
 * instance, which must be set through setFeedBackImageBaseListener before any tap. Picker state is
 * saved to and restored from the instance bundle through the ImagePicker singleton.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.adapter.ImagePageAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageBaseActivity;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;

public class FeedBackImageBaseActivity extends ImageBaseActivity {

	protected int mCurrentPosition = 0;
	protected TextView mTitleCount;
	protected ArrayList<ImageItem> mImageItems;
	protected ImagePageAdapter mAdapter;
	protected ViewPagerFixed mViewPager;
	protected View topBar ;
	private boolean isFromItems = false;
	/**
	 * Static, so it outlives any one activity and each call to setFeedBackImageBaseListener
	 * replaces it.
	 */
	private static FeedBackImageBaseListener mFeedBackImageBaseListener ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_image_preview);
		mCurrentPosition = getIntent().getIntExtra("selected_image_position", 0);
		isFromItems = getIntent().getBooleanExtra("extra_from_items", false);
		if (isFromItems) {
			mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
		} else {
			mImageItems = (ArrayList<ImageItem>) DataHolder.getInstance().retrieve("dh_current_image_folder_items");
		}

		topBar = findViewById(R.id.feedback_top_bar);
		// From KitKat on, moves the top bar down by the status bar height so it starts below the
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
			params.topMargin = Utils.getStatusHeight(this);
			topBar.setLayoutParams(params);
		}

		mTitleCount = (TextView) findViewById(R.id.tv_feedback_des);
		mViewPager = (ViewPagerFixed) findViewById(R.id.feedback_viewpager);
		mAdapter = new ImagePageAdapter(this, mImageItems);
		mAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
			@Override
			public void OnPhotoTapListener(View view, float v, float v1) {
				mFeedBackImageBaseListener.onImageSingleTap();

			}
		});
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(mCurrentPosition, false);
		// The title is 1-based, e.g. position 0 in a list of 5 shows 1 and 5.
		mTitleCount.setText(getString(R.string.ip_preview_image_count, mCurrentPosition + 1, mImageItems.size()));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ImagePicker.getInstance().restoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ImagePicker.getInstance().saveInstanceState(outState);
	}


	public interface FeedBackImageBaseListener{
		void onImageSingleTap();
	}

	public static void setFeedBackImageBaseListener(FeedBackImageBaseListener feedBackImageBaseListener) {
		mFeedBackImageBaseListener = feedBackImageBaseListener;
	}

}

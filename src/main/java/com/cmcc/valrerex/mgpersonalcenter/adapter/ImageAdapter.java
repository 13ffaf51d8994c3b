/*
 * Pages through a fixed set of drawable images in a loop that seems endless. The constructor
 * builds one ImageView per image, repeating until at least three exist. instantiateItem maps any
 * page index onto that list by modulo and moves the view into the pager. destroyItem leaves views
 * alone, because they are reused.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter
{
	public interface OnItemClickListener{
		void onItemClick(View view, int position);
	}
	
	private OnItemClickListener onItemClickListener;
	
	private List<ImageView> imgList = new ArrayList<ImageView>();

	private int imgCount;

	public ImageAdapter(Context context, int[] imgIndexArray) {
		// Number of distinct images, used to map a repeated view back to its source image.
		imgCount = imgIndexArray.length;
		// Repeat the images so that a page and its neighbours never share a view
		do {
			// One image gives 3 views after three passes, and two images give 4 views after two
			// passes. An empty array adds nothing and stops after one pass.
			for (int i = 0; i < imgIndexArray.length; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(imgIndexArray[i]);
				imgList.add(imageView);
			}
		} while (imgList.size() > 0 && imgList.size() < 3);
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	/**
	 * A huge count lets the pager scroll forward practically without end.
	 */
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不销毁item，图片循环复用
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int i) {
		// With 4 views, page 10 maps to view 2.
		int position = i%imgList.size();
		if(position<0){
			position+=imgList.size();
		}
		final ImageView imageView = imgList.get(position);
		
		ViewParent parent = imageView.getParent();
		if(parent!=null){
			ViewGroup group = (ViewGroup) parent;
			group.removeView(imageView);
		}
		
		viewGroup.addView(imageView);
		
		if(onItemClickListener!=null){
			// With 2 images repeated into 4 views, view 3 reports image 1.
			final int positionId = position % imgCount;
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UEMAgent.onClick(v);
					onItemClickListener.onItemClick(imageView, positionId);
				}
			});
		}
		return imageView;
	}
}

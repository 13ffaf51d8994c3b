/*
 * Pages a fixed list of RecyclerViews in a ViewPager. instantiateItem adds the view for a position
 * to the pager and returns that view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package com.cmcc.valrerex.player.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ContentListPagerAdapter extends PagerAdapter{

    List<RecyclerView> mViews;
    public ContentListPagerAdapter(List<RecyclerView> views){
        // The list is kept by reference, so the page count follows its current size.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An out-of-range position adds nothing and returns null.
        if(position < getCount()){
            if(container instanceof ViewPager){
                ((ViewPager)container).addView(mViews.get(position));
            }
            return mViews.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(position < getCount()){
            if(container instanceof ViewPager){
                ((ViewPager)container).removeView(mViews.get(position));
            }
        }
    }
}

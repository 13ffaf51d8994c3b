/*
 * Pages a fixed list of RecyclerViews in a ViewPager, one view per page, each expected to hold a
 * GiftAdapter. updateData copies progress and count from fresh gift entities into every page's
 * items and refreshes each page, and cancelAllTimers forwards to each page's adapter.
 */
package com.cmcc.union.miguworldcupsdk.gift;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.union.miguworldcupsdk.gift.bean.GiftEntity;

import java.util.List;

public class GiftListAdapter extends PagerAdapter {
    private List<RecyclerView> mRecyclerViews;

    public GiftListAdapter(List<RecyclerView> recyclerViews) {
        this.mRecyclerViews = recyclerViews;

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed, so notifyDataSetChanged
        // rebuilds all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (mRecyclerViews != null)
            return mRecyclerViews.size();
        return 0;
    }

    /**
     * 将当前视图添加到container中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An out-of-range position returns null and adds nothing.
        if (position < getCount()) {
            if (container instanceof ViewPager) {
                ((ViewPager) container).addView(mRecyclerViews.get(position));
            }
            // The page view itself is the key, so isViewFromObject can compare by identity.
            return mRecyclerViews.get(position);
        }
        return null;
    }

    /**
     * 移除一个给定位置的页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < getCount() && container instanceof ViewPager) {
            ((ViewPager) container).removeView(mRecyclerViews.get(position));
        }
    }

    /**
     * 判断instantiateItem(ViewGroup container, int position)函数所返回来的Key与一个页面视图是否是原先的那个关联。
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 更新数据
     *
     * @param giftEntities
     */
    public void updateData(List<GiftEntity> giftEntities) {
        if (mRecyclerViews != null && giftEntities != null) {
            for (RecyclerView recyclerView : mRecyclerViews) {
                // Every page must have a GiftAdapter set, or this cast fails.
                GiftAdapter adapter = (GiftAdapter) recyclerView.getAdapter();
                List<GiftEntity> gifts = adapter.getData();
                if (gifts != null) {
                    for (GiftEntity entity : gifts) {
                        for (GiftEntity giftEntity : giftEntities) {
                            // Entries match on gift id, and the first match ends the inner search.
                            if (TextUtils.equals(entity.getGiftId(), giftEntity.getGiftId())) {
                                entity.setProgress(giftEntity.getProgress());
                                // A selected entry still gets progress but keeps its count and its
                                // animation flag.
                                if (!entity.isSelected()){
                                    int count = giftEntity.getCount();
                                    // The animation flag is true only when the count actually
                                    // changed, for example from 2 to 3.
                                    entity.setCountAnim(entity.getCount() != count);//个数是否变化
                                    entity.setCount(count);
                                }
                                break;
                            }
                        }
                    }
                    // Each page with data is refreshed whether or not any entry matched.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void cancelAllTimers() {
        if (mRecyclerViews != null) {
            for (RecyclerView recyclerView : mRecyclerViews) {
                GiftAdapter adapter = (GiftAdapter) recyclerView.getAdapter();
                adapter.cancelAllTimers();
            }
        }
    }
}

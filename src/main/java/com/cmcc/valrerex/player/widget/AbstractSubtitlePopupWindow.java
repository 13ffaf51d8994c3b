/*
 * Shows a right-side popup listing subtitle tracks, reusing the rate popup layout at a fixed
 * mg_280dp width and the parent's height. SubtitleListAdapter renders the tracks together with the
 * given timed-text index, and a tapped track is reported with its language name to onItemClick.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.SubtitleListAdapter;
import com.ixvevik.player.misc.ITrackInfo;

public abstract class AbstractSubtitlePopupWindow extends BasePopupWindow {
    private ITrackInfo[] mSubtitleTrackInfos;
    private SubtitleListAdapter mAdapter;
    /**
     * Handed unchanged to SubtitleListAdapter.
     */
    private int mTimedTextIndex;
    public AbstractSubtitlePopupWindow(Activity activity, View parentView, ITrackInfo[] trackInfos,
                                       int timedTextIndex) {
        super(activity, parentView);
        mSubtitleTrackInfos = trackInfos;
        mTimedTextIndex = timedTextIndex;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rate_popup;
    }

    @Override
    public void initView() {
        ListView listView = (ListView) bind(R.id.lv_rate_list);
        mAdapter = new SubtitleListAdapter(mActivity, mSubtitleTrackInfos, mTimedTextIndex, this);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void initShowParam() {
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth((int) mContext.getResources().getDimension(R.dimen.mg_280dp));
        setHeight(mParentView.getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupRightAnimation);
        if (mActivity != null && !mActivity.isFinishing()) {
            int[] location = new int[2];
            mParentView.getLocationInWindow(location);
            showAtLocation(mParentView, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);
        }
    }

    @Override
    public void onViewClick(View view) {
        Object tag = view.getTag();
        // Only tags that are ITrackInfo are reported, with the language name resolved by the
        // adapter; every click still dismisses the popup.
        if (tag instanceof ITrackInfo) {
            ITrackInfo trackInfo = (ITrackInfo) tag;
            if (null != mAdapter && null != trackInfo) {
                String language = mAdapter.getLanguageName(trackInfo.getLanguage());
                onItemClick(trackInfo, language);
            }
        }
        dismiss();
    }

    public abstract void onItemClick(ITrackInfo trackInfo, String title);
}

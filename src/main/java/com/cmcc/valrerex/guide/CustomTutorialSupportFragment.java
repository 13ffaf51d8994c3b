/*
 * Builds the guide's sliding tutorial. onCreate fills a white background colour array and
 * registers the fragment as its own page-change listener. provideTutorialOptions then hands the
 * tutorial library that array, the page count, a page provider, the rhombus indicator style and
 * the skip listener. Each page the provider is asked for is a new FourthCustomPageSupportFragment.
 * The skip button leaves the guide by opening the main activity with no action and finishing the
 * host activity shortly after.
 */
package com.cmcc.valrerex.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.cleveroad.slidingtutorial.IndicatorOptions;
import com.cleveroad.slidingtutorial.OnTutorialPageChangeListener;
import com.cleveroad.slidingtutorial.TutorialOptions;
import com.cleveroad.slidingtutorial.TutorialPageProvider;
import com.cleveroad.slidingtutorial.TutorialSupportFragment;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.guide.renderer.RhombusRenderer;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 自定义教程开始界面
 */
public class CustomTutorialSupportFragment extends TutorialSupportFragment implements OnTutorialPageChangeListener {
    private static final String TAG = "CustomTutorialSFragment";

    /**
     * Passed to setPagesCount, so the tutorial is built with a single page.
     */
    private static final int TOTAL_PAGES = 1;
	private static final int ACTUAL_PAGES_COUNT = 2;

    private int[] pagesColors;

    /**
     * skip按钮监听
     */
    private final View.OnClickListener mOnSkipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the OK button on the page, skipping passes a null action to the router and
            // leaves the first-launch flag untouched.
            UEMAgent.onClick(v);
            RouterRule.getInstance().oepnMainActivity(null);
            // Finishing is posted 100 ms later on a Handler of the calling thread, and the
            // getActivity() check skips it if the fragment is no longer attached by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                }
            }, 100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check builds the colour array once per instance, so a repeated onCreate on the
        // same fragment keeps the existing array.
        if (pagesColors == null) {
            pagesColors = new int[]{
                    ContextCompat.getColor(getContext(), R.color.color_FFFFFF),
                    ContextCompat.getColor(getContext(), R.color.color_FFFFFF),
                    ContextCompat.getColor(getContext(), R.color.color_FFFFFF),
                    ContextCompat.getColor(getContext(), R.color.color_FFFFFF),
                    ContextCompat.getColor(getContext(), R.color.color_FFFFFF),
                    ContextCompat.getColor(getContext(), R.color.color_FFFFFF),
            };
        }
        // Registering here is what makes onPageChanged below receive page switches.
        addOnTutorialPageChangeListener(this);
    }

    @Override
    protected TutorialOptions provideTutorialOptions() {
        return newTutorialOptionsBuilder(getContext())
                .setUseInfiniteScroll(false)//不循环滑动
                .setPagesColors(pagesColors)//背景颜色
                .setPagesCount(TOTAL_PAGES)//页面数量
                .setTutorialPageProvider(mTutorialPageProvider)//创建每页fragment回调器
                .setIndicatorOptions(IndicatorOptions.newBuilder(getContext())//指示器相关设置
                        .setElementSizeRes(R.dimen.indicator_size)//指示器大小
                        .setElementSpacingRes(R.dimen.indicator_spacing)//指示器间隔
                        .setElementColorRes(android.R.color.darker_gray)//指示器未选中颜色
                        .setSelectedElementColor(Color.LTGRAY)//指示器选中颜色
                        .setRenderer(RhombusRenderer.create())//自定义指示器绘制
                        .build())
                .setOnSkipClickListener(mOnSkipClickListener)//跳过按钮
                .setUseAutoRemoveTutorialFragment(false)//不开启右滑去首页
                .build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.custom_tutorial_layout;
    }


    /**
     * 页面创建回调器
     */
    private final TutorialPageProvider<Fragment> mTutorialPageProvider = new TutorialPageProvider<Fragment>() {

        @NonNull
        @Override
        public Fragment providePage(int position) {
            // The position is ignored, so each call yields a fresh page fragment of the same type.
            return new FourthCustomPageSupportFragment();
        }
    };


    /**
     * 页面上切换监听
     * @param position  位置
     */
    @Override
    public void onPageChanged(int position) {
        Log.i(TAG, "onPageChanged: position = " + position);
    }
}

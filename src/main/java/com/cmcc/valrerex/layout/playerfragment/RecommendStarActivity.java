/*
 * Shows a star's profile page: a portrait, name, occupation and collapsible biography over a
 * blurred copy of the portrait, plus pager tabs for the star's movies, TV programmes and variety
 * shows. onCreateBM stops a launch whose param lacks a frameID or pageID. initView inflates the
 * layout and binds the views. createDataObject builds a StarObject from the launch extras.
 * refreshUI then fills the header and tabs from the StarObject it receives. fragmentList and
 * lisTitle are rebuilt on each refreshUI and handed to MyPagerAdapter, which reads them by
 * position, and setDefaultOrSelectColor styles the tabs both on the first pass and on later
 * selection changes.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 影视明星简介
 */

@Route(path = "/layout/showStarDetail")
public class RecommendStarActivity extends BaseActivity {

    /**
     * View references bound once in initView; refreshUI, its posted runnable and its click
     * handlers read them, so initView must have run before refreshUI is called.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel tab lists: entry i of fragmentList and entry i of lisTitle describe the same tab,
     * because refreshUI only ever appends to both together. Both are replaced with new lists at
     * the start of every refreshUI.
     */
    private List<TvListFragment> fragmentList;
    private List<String> lisTitle;
    private TextView starName;
    private TextView starType;
    private MGSimpleDraweeView imgStar;
    private MGSimpleDraweeView llContent;
    private TextView starDescription;
    private ImageView expandButton;
    private LinearLayout expandLayout;
    private LinearLayout llContentLayout;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // Checked before super.onCreateBM so that a missing param, frameID or pageID shows a
        // message and ends the page before the base setup runs. createDataObject later treats a
        // null mParamBean.extra as empty.
        mParamBean = (ActionBean.ParamBean) getParam(1);
        if (null == mParamBean || TextUtils.isEmpty(mParamBean.frameID) || TextUtils.isEmpty(mParamBean.pageID)) {
            UiUtil.showMessage(getString(R.string.mglayout_jump_path_error));
            finish();
            return;
        }
        super.onCreateBM(savedInstanceState);
    }

    /**
     * Launch parameters read from getParam(1) in onCreateBM; once past that check it is non-null
     * with a non-empty frameID and pageID, and its extra map supplies the name, starId and
     * searchScene used by createDataObject.
     */
    public ActionBean.ParamBean mParamBean;

    @Override
    public boolean isBindParam() {
        return true;
    }

    @Override
    public String getPageId() {
        return "APP_SHOW_STAR_DETAIL";
    }

    /**
     * The title changes to the fixed star-brief string only when the extras carry a non-null name
     * entry; the name itself is not written into the title. The back arrow reports the click to
     * UEMAgent before closing the page.
     */
    private void initTopBar() {
        if (mParamBean != null && mParamBean.extra != null && mParamBean.extra.get("name") != null) {
            TextView titleTxt = (TextView) this.findViewById(R.id.titleTxt);
            titleTxt.setText(getString(R.string.mglayout_star_brief));
        }

        this.findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // The content view is set first because initTopBar and every findViewById below look up
        // views inside this layout.
        this.setContentView(R.layout.activity_recommend_star);
        initTopBar();
        llContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        llContent = (MGSimpleDraweeView) findViewById(R.id.ll_content);
        mTabLayout = (TabLayout) findViewById(R.id.recommend_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.fragment_container);
        starName = (TextView) findViewById(R.id.tv_star_name);
        starType = (TextView) findViewById(R.id.tv_star_type);
        imgStar = (MGSimpleDraweeView) findViewById(R.id.img_star);
        starDescription = (TextView) findViewById(R.id.tv_star_description);
        expandButton = (ImageView) findViewById(R.id.bottom_expand_button);
        expandLayout = (LinearLayout) findViewById(R.id.bottom_expand_layout);
    }

    @Override
    protected BaseObject createDataObject() {
        // optString returns "" for absent keys, so isEmpty covers both a missing key and an empty
        // value. With starId and searchScene, both are passed. With starId only, the scene is "4",
        // e.g. {name:"A", starId:"12"} gives StarObject(nm, "A", "12", "4"). Without starId, only
        // the name is passed.
        JSONObject extra = mParamBean.extra == null ? new JSONObject() : new JSONObject(mParamBean.extra);
        if (!TextUtils.isEmpty(extra.optString("starId")) && !TextUtils.isEmpty(extra.optString("searchScene"))) {
            return new StarObject(getNetworkManager(), extra.optString("name"), extra.optString("starId"), extra.optString("searchScene"));
        } else if (!TextUtils.isEmpty(extra.optString("starId"))) {
            return new StarObject(getNetworkManager(), extra.optString("name"), extra.optString("starId"), "4");
        } else {
            return new StarObject(getNetworkManager(), extra.optString("name"));
        }

    }

    /**
     * Builds the header and tabs from a loaded StarObject. The header comes from body.starInfo
     * when present, otherwise from the starInfo of the first body.starMediaList entry; if neither
     * exists, the header layout's visibility is left unchanged. The tabs are then built from the
     * featured lists, whichever header source was used.
     */
    @Override
    public void refreshUI(BaseObject dataObj, int requestCode) {
        //影视明星
        fragmentList = new ArrayList<>();
        lisTitle = new ArrayList<>();

        // A null result returns with both lists empty and sets no new adapter on the pager.
        if (dataObj == null) return;

        // Any exception below, for example from a response with no body object, is printed and
        // ends the method, so the tab setup after it does not run.
        try {
            final StarObject starObject = (StarObject) dataObj;
            if (starObject == null || starObject.getData() == null) {
                return;
            }
            JSONObject body = starObject.getData().optJSONObject("body");
            JSONObject starInfo = body.optJSONObject("starInfo");
            if (starInfo != null) {
                llContentLayout.setVisibility(View.VISIBLE);
                starName.setText(starInfo.optString("starName"));
                // An empty or absent starVocation hides the occupation label instead of showing a
                // blank line.
                if (TextUtils.isEmpty(starInfo.optString("starVocation"))) {
                    starType.setVisibility(View.GONE);
                } else {
                    starType.setText(starInfo.optString("starVocation"));
                }

                imgStar.setImageURI(starInfo.optString("starImg"));
                starDescription.setText(starInfo.optString("brief"));
                //加载背景图片
                BlurPostprocessor blurPostprocessor = new BlurPostprocessor(RecommendStarActivity.this, 30);
                Uri uri = Uri.parse(starInfo.optString("starImg"));
                //先设宽高
                ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
                layoutParams.width = DeviceUtil.getScreenWidth();
                layoutParams.height = DeviceUtil.getScreenHeight() - DeviceUtil.getScreenHeight() / 3;
                llContent.setLayoutParams(layoutParams);
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setPostprocessor(blurPostprocessor)
                        .build();
                // Passing the current controller lets Fresco reuse it instead of building a fresh
                // one when refreshUI runs again.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(llContent.getController())
                        .build();
                llContent.setController(controller);
                // Posted so the line count is read after the text view has been laid out with the
                // new brief; before layout, getLineCount returns 0. Two lines or fewer hide the
                // toggle with INVISIBLE, which keeps its space. More lines show it and mark it
                // selected, meaning the next tap expands.
                starDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        if (starDescription.getLineCount() <= 2) {
                            expandLayout.setVisibility(View.INVISIBLE);
                        } else {
                            expandLayout.setVisibility(View.VISIBLE);
                            expandLayout.setSelected(true);
                        }
                    }
                });

                // The collapsed state is two lines with a height of -2, which is
                // ViewGroup.LayoutParams.WRAP_CONTENT, so the view shrinks to the lines it shows.
                starDescription.setMaxLines(2);
                ViewGroup.LayoutParams params = starDescription.getLayoutParams();
                params.height = -2;
                starDescription.setLayoutParams(params);
                expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Selected means collapsed: a tap then lifts the line limit and shows the
                        // close icon; otherwise the tap returns to two lines and shows the more
                        // icon. Trace: after the posted check, selected is true; tap one expands
                        // and clears it, and tap two collapses and sets it again.
                        if (expandLayout.isSelected()) {
                            starDescription.setMaxLines(Integer.MAX_VALUE);
                            ViewGroup.LayoutParams layoutParams = starDescription.getLayoutParams();
                            layoutParams.height = -2;
                            starDescription.setLayoutParams(layoutParams);
                            expandButton.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_star_more_close));
                        } else {
                            starDescription.setMaxLines(2);
                            ViewGroup.LayoutParams layoutParams = starDescription.getLayoutParams();
                            layoutParams.height = -2;
                            starDescription.setLayoutParams(layoutParams);
                            expandButton.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_star_more));
                        }
                        // The flip comes after the branch, so the branch acts on the state from
                        // before this tap.
                        expandLayout.setSelected(!expandLayout.isSelected());
                    }
                });
            } else {
                // Fallback when body has no starInfo: the header is filled the same way from the
                // first starMediaList entry, and later entries are not read. An empty or missing
                // array, or a first entry without starInfo, leaves the header unfilled.
                JSONArray starMediaList = body.optJSONArray("starMediaList");
                if (starMediaList != null && starMediaList.length() > 0) {
                    JSONObject starInfos = starMediaList.optJSONObject(0).optJSONObject("starInfo");
                    if (starInfos != null) {
                        llContentLayout.setVisibility(View.VISIBLE);
                        starName.setText(starInfos.optString("starName"));

                        if (TextUtils.isEmpty(starInfos.optString("starVocation"))) {
                            starType.setVisibility(View.GONE);
                        } else {
                            starType.setText(starInfos.optString("starVocation"));
                        }

                        imgStar.setImageURI(starInfos.optString("starImg"));
                        starDescription.setText(starInfos.optString("brief"));
                        //加载背景图片
                        BlurPostprocessor blurPostprocessor = new BlurPostprocessor(RecommendStarActivity.this, 30);
                        Uri uri = Uri.parse(starInfos.optString("starImg"));
                        //先设宽高
                        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
                        layoutParams.width = DeviceUtil.getScreenWidth();
                        layoutParams.height = DeviceUtil.getScreenHeight() - DeviceUtil.getScreenHeight() / 3;
                        llContent.setLayoutParams(layoutParams);
                        ImageRequest request = ImageRequestBuilder
                                .newBuilderWithSource(uri)
                                .setPostprocessor(blurPostprocessor)
                                .build();

                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setOldController(llContent.getController())
                                .build();
                        llContent.setController(controller);
                        starDescription.post(new Runnable() {
                            @Override
                            public void run() {
                                if (starDescription.getLineCount() <= 2) {
                                    expandLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    expandLayout.setVisibility(View.VISIBLE);
                                    expandLayout.setSelected(true);
                                }
                            }
                        });
                        starDescription.setMaxLines(2);
                        ViewGroup.LayoutParams params = starDescription.getLayoutParams();
                        params.height = -2;
                        starDescription.setLayoutParams(params);
                        expandLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (expandLayout.isSelected()) {
                                    starDescription.setMaxLines(Integer.MAX_VALUE);
                                    ViewGroup.LayoutParams layoutParams = starDescription.getLayoutParams();
                                    layoutParams.height = -2;
                                    starDescription.setLayoutParams(layoutParams);
                                    expandButton.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_star_more_close));
                                } else {
                                    starDescription.setMaxLines(2);
                                    ViewGroup.LayoutParams layoutParams = starDescription.getLayoutParams();
                                    layoutParams.height = -2;
                                    starDescription.setLayoutParams(layoutParams);
                                    expandButton.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_star_more));
                                }
                                expandLayout.setSelected(!expandLayout.isSelected());
                            }
                        });
                    }
                }
            }

            //传数据到各个tab中
            if (starObject.getFeaturedMovies() != null && starObject.getFeaturedMovies().length() > 0) {
                // There are at most three tabs, always in the order movies, TV programmes, variety
                // shows, and each is added only when its array is non-null and non-empty. For
                // example, no movies and five TV programmes give a single TV tab at index 0. Each
                // fragment gets the whole StarObject plus a key string.
                fragmentList.add(TvListFragment.getInstance(starObject, "Movie"));
                lisTitle.add(getString(R.string.mglayout_movie));
            }

            if (starObject.getFeaturedTVProgrammes() != null && starObject.getFeaturedTVProgrammes().length() > 0) {
                fragmentList.add(TvListFragment.getInstance(starObject, "Tv"));
                lisTitle.add(getString(R.string.mglayout_tv));
            }

            if (starObject.getFeaturedVARIETY_SHOW() != null && starObject.getFeaturedVARIETY_SHOW().length() > 0) {
                fragmentList.add(TvListFragment.getInstance(starObject, "VARIETY_SHOW"));
                lisTitle.add(getString(R.string.mglayout_about_video));
            }

            // The adapter receives these same list objects, so its page count and pages are
            // exactly the tabs appended above.
            mViewPager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager(), fragmentList, lisTitle));
            // setupWithViewPager creates one tab per page from getPageTitle; the custom views are
            // attached afterwards, in the loop below.
            mTabLayout.setupWithViewPager(mViewPager);

            // Each tab gets the custom indicator layout, then tab 0 is styled as selected and the
            // rest as unselected, matching the pager's starting page. With no tabs the loop does
            // nothing.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab itemTab = mTabLayout.getTabAt(i);
                itemTab.setCustomView(R.layout.tab_indicator_view_new);
                if (i == 0) {
                    setDefaultOrSelectColor(itemTab, true);
                } else {
                    setDefaultOrSelectColor(itemTab, false);
                }
            }

            // Later selection changes restyle the tabs through the same helper, and reselecting a
            // tab keeps the selected style.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setDefaultOrSelectColor(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    setDefaultOrSelectColor(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    setDefaultOrSelectColor(tab, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles one tab's custom view. Selected gives white bold text and a visible rectangle
     * indicator; unselected gives the color_B1B1B1 resource, normal weight and a fully transparent
     * indicator background. The title is copied from tab.getText() each time because the custom
     * view replaces the tab's default text. Tabs without a custom view are skipped, and any
     * exception is printed rather than thrown.
     */
    private void setDefaultOrSelectColor(TabLayout.Tab tab, boolean isSelect) {
        try {
            if (mTabLayout != null && tab != null && tab.getCustomView() != null) {
                TextView tabTitle = (TextView) tab.getCustomView().findViewById(R.id.item_title);
                View tabIndicator = tab.getCustomView().findViewById(R.id.view_indicator);
                if (isSelect) {
                    //标题
                    tabTitle.setTextColor(getResources().getColor(R.color.white));
                    tabTitle.setText(tab.getText());
                    tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置被点击项目加粗
                    //指示器
                    tabIndicator.setBackground(getResources().getDrawable(R.drawable.background_shape_rectangle));
                    tabIndicator.setVisibility(View.VISIBLE);

                } else {
                    //标题
                    tabTitle.setTextColor(getResources().getColor(R.color.color_B1B1B1));
                    tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置未选中的为正常字体
                    tabTitle.setText(tab.getText());
                    //指示器
                    tabIndicator.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pager adapter over the two parallel lists held by the activity. The page count comes from
     * the title list and each page's fragment from the fragment list at the same index, so the two
     * lists must stay the same length.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<TvListFragment> fragmentList;
        private List<String> list_Title;

        public MyPagerAdapter(FragmentManager fm, List<TvListFragment> fragmentList, List<String> list_Title) {
            super(fm);
            this.fragmentList = fragmentList;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }
}

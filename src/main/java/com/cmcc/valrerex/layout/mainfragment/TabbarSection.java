/*
 * Builds a horizontal tab strip and a paged fragment container from a menu array in the section's
 * data, and reports tab clicks and tab exposures through the router's probe helpers. bindData does
 * the setup. It picks fixed or scrollable mode from measured widths, creates the page adapter and
 * links the TabLayout to the pager. It then inflates a custom view for each tab and reselects the
 * remembered tab. getLayout supplies the menus, merging province-specific entries into them when
 * this component's id appears in the page ID configuration. The exposedTabs set and the
 * currentPosition and background fields carry state between the listener callbacks.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.MiguViewPager;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.eventbus.TabBarStyleEvent;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.ppsport.MainMatchScheduleFragment;
import com.cmcc.valrerex.layout.manager.PageManager;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Section whose single item is a tab container. Subclasses can override the empty protected hooks
 * near the end to react to paging, tab selection and title styling.
 */
public class TabbarSection extends MGSection {
    /**
     * Created in bindData through createPageAdapter, so it stays null until a view is bound;
     * getSelectedFragment checks for that.
     */
    protected Adapter adapter;
    /**
     * Assigned in bindData; the methods that walk the tabs return early while it is null.
     */
    private TabLayout tabbar;
    /**
     * Image behind the tab strip; resetTabLayoutBackground loads the current entry's backgroundImg
     * into it.
     */
    private MGSimpleDraweeView backgroundView;
    /**
     * Handed to each new Adapter as the init params for HomeFragment pages, so it must be set
     * through setExtraParams before bindData to take effect.
     */
    protected JSONObject extraParams;
    /**
     * May be null from the constructor; bindData then falls back to the presenter's child fragment
     * manager.
     */
    private FragmentManager fragmentManager;
    private MiguViewPager pageContainer;
    /**
     * Fallback colors used when a menu entry gives no usable text color; the unselected indicator
     * color has a zero alpha byte, so an unselected indicator draws nothing.
     */
    private static final String TITLE_TEXT_SELECTED_COLOR = "#FFD60419";
    private static final String TITLE_TEXT_UNSELECTED_COLOR = "#333333";
    private static final String INDICATOR_UNSELECTED_COLOR = "#00ffffff";
    /**
     * Minimum length a color string must reach before it is parsed. Anything shorter, including an
     * empty string, is replaced by a default color.
     */
    private static final int ILlEGAL_COLOR_LENGTH = 5;
    /**
     * Paths of tabs already reported as exposed, so passes with ignoreSet false report each path
     * once. It is emptied by resetNewStatus or exposeCurrentTabData(true).
     */
    private Set<String> exposedTabs = new HashSet<String>();
    /**
     * Set by the strip's touch listener on finger-up or cancel and consumed by the next
     * onTabSelected.
     */
    private boolean isTouched = false;
    /**
     * Range of on-screen tab indexes, widened only by calculateTabPosition.
     */
    private int startPos = 0, endPos = 0;
    /**
     * Index of the tab treated as current, set on reselect, on pager selection and at bind.
     * resetTabLayoutBackground and getCurrentTabBarBackgroundColor read it.
     */
    private int currentPosition = 0;
    /**
     * Position of the most recently selected tab, recorded first in onTabSelected.
     */
    private int before = 0;
    /**
     * backgroundImg of the newly selected tab and of the last unselected tab. TabLayout dispatches
     * onTabUnselected before onTabSelected, so the selected handler can fall back to the previous
     * tab's image.
     */
    private String selectedTabBackground, unSelectedBackground;
    /**
     * Path of the last reselected tab.
     */
    private String currentPath = "";


    /**
     * Counts bindData calls; it starts at -1 so that the first bind leaves it at 0.
     */
    private int mCount = -1;

    /**
     * Registered in bindData before setupWithViewPager, so it also sees selections made by swiping
     * the pager or by Tab.select().
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Recorded before anything else, even for a tab with no menu entry.
            before = tab.getPosition();

            // Every tab gets its default color and this tab its active one before
            // setDefaultOrSelectColor applies the bold typeface and the indicator.
            resetTabLayoutColor(tab);
            setDefaultOrSelectColor(tab, getLayout(), "actTextColor", true);

            //点击的数据上报
            ActionBean bean = ActionHolder.getInstance().getActionByType("CLICK_TOP_TAB");
            // The tab position indexes straight into the merged menu array, so tab order must
            // match getLayout().
            JSONObject jsonObject = getLayout().optJSONObject(tab.getPosition());
            if (null != jsonObject) {
                JSONObject action = jsonObject.optJSONObject("action");
                if (null != action && null != action.optJSONObject("params")) {
                    // page is the ID PageManager returns for the tab's path. It keys lastClickTop,
                    // from which onTabUnselected removes it again.
                    String page = getCurrentPageData(action);
                    String location = action.optJSONObject("params").optString("location");
                    bean.params.pageID = page;
                    bean.params.location = location;
                    // The reported index is one-based: the first tab reports 1.
                    bean.params.index = tab.getPosition() + 1;
                    RouterRule.getInstance().probeIntercepter(bean);//上报点击事件

                    //点击的数据记录
                    ApplicationContext.lastClickTop.put(page, bean);
                }

                // If the touch listener has fired since the last selection, its
                // exposeTabDataBySlide pass stands in for this one and the flag is cleared.
                // Otherwise exposeTabData(false) reports visible tabs whose paths are not yet in
                // exposedTabs.
                if (isTouched) {
                    isTouched = false;
                } else {
                    exposeTabData(false);
                }

                // Only the floating match nav bar style swaps the host background per tab. If the
                // new tab has no backgroundImg but the one just unselected had, that image is kept
                // with the flag true. Otherwise the new tab's image, even an empty one, is set
                // with false.
                if ("MATCH_FLOAT_WIN_NAV_BAR-01".equals(dataObject.getData().optString("compStyle"))) {
                    selectedTabBackground = jsonObject.optString("backgroundImg");
                    if (!TextUtils.isEmpty(unSelectedBackground) && TextUtils.isEmpty(selectedTabBackground)) {
                        presenter.setBackgroundImage(unSelectedBackground, true);
                    } else {
                        presenter.setBackgroundImage(selectedTabBackground, false);
                    }

                    // For this style the colors are reset again and the strip's background image
                    // is reloaded.
                    resetTabLayoutColor(tab);
                    resetTabLayoutBackground(tab.getPosition());
                }

                // Subclass hook, given the selected tab's menu entry.
                tabSelected(jsonObject);
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // The leaving tab goes back to its default color and regular typeface.
            setDefaultOrSelectColor(tab, getLayout(), "defTextColor", false);

            JSONObject jsonObject = getLayout().optJSONObject(tab.getPosition());
            if (null != jsonObject) {
                JSONObject action = jsonObject.optJSONObject("action");
                // Stored before onTabSelected runs for the incoming tab, which reads it as its
                // fallback background.
                unSelectedBackground = jsonObject.optString("backgroundImg");
                if (null != action && null != action.optJSONObject("params")) {
                    // Removes the click record that onTabSelected stored under this tab's page ID.
                    ApplicationContext.lastClickTop.remove(getCurrentPageData(action));
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            try {
                // A missing action or params throws a NullPointerException, which is caught, and
                // currentPath stays unchanged.
                currentPath = getLayout().optJSONObject(tab.getPosition()).optJSONObject("action").optJSONObject("params").optString("path");
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentPosition = tab.getPosition();
            try {
                // Saved into the section data so that a later bindData can restore this tab
                // through getCurrentPosition.
                getDataObject().getData().put("currentPosition", tab.getPosition());
                getDataObject().getData().put("currentPath", getLayout().optJSONObject(tab.getPosition()).optJSONObject("action").optJSONObject("params").optString("path"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Applies the same styling as a fresh selection, then refreshes the background for
            // currentPosition.
            resetTabLayoutColor(tab);
            setDefaultOrSelectColor(tab, getLayout(), "actTextColor", true);

            resetTabLayoutBackground(tab.getPosition());
        }
    };

    /**
     * fragmentManager may be null here; bindData resolves one from the presenter.
     */
    public TabbarSection(NetworkManager networkManager, JSONObject dataObject, JSONObject section, MGGroup group, FragmentManager fragmentManager) {
        super(networkManager, dataObject, section, group);
        this.fragmentManager = fragmentManager;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Uses the given tab's entry for all colors: every tab gets that entry's default color and the
     * given tab its active one. Each key falls back to its long name, so actTextColor falls back
     * to activatedTextColor. If either color is still empty, nothing changes. A color that
     * Color.parseColor rejects throws, and the catch swallows it, possibly after some tabs were
     * already recolored.
     */
    private void resetTabLayoutColor(TabLayout.Tab pos) {
        try {
            JSONObject obj = getLayout().optJSONObject(pos.getPosition());
            if (null == obj) {
                return;
            }
            String activatedTextColor = obj.optString("actTextColor");
            String defaultTextColor = obj.optString("defTextColor");

            if (TextUtils.isEmpty(activatedTextColor)) {
                activatedTextColor = obj.optString("activatedTextColor");
            }
            if (TextUtils.isEmpty(defaultTextColor)) {
                defaultTextColor = obj.optString("defaultTextColor");
            }

            if (TextUtils.isEmpty(activatedTextColor) || TextUtils.isEmpty(defaultTextColor)) return;
            int count = tabbar.getTabCount();
            for (int i = 0; i < count; ++i) {
                TabLayout.Tab tab = tabbar.getTabAt(i);
                if (tab != null) {
                    View layout = tab.getCustomView();
                    if (layout != null) {
                        TextView textview = (TextView) layout.findViewById(R.id.item_title);
                        if (textview != null && !TextUtils.isEmpty(defaultTextColor)) {
                            textview.setTextColor(Color.parseColor(defaultTextColor));
                        }
                    }
                }
            }

            View customView = pos.getCustomView();
            if (customView != null && !TextUtils.isEmpty(activatedTextColor))
                ((TextView) customView.findViewById(R.id.item_title)).setTextColor(Color.parseColor(activatedTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the action's params.path to a page ID through PageManager; the action must carry
     * params.
     */
    private String getCurrentPageData(JSONObject action) {
        String path = action.optJSONObject("params").optString("path");
        PageManager pageManager = PageManager.getInstance();

        return pageManager.getProvincePageID(path);
    }

    public void setExtraParams(JSONObject params) {
        extraParams = params;
    }

    /**
     * Styles one text tab as selected or not; tabs whose entry has an icon are left untouched. The
     * color comes from KeyType with its long-name fallback, and any other KeyType leaves it empty,
     * so the default applies. A color shorter than ILlEGAL_COLOR_LENGTH becomes
     * TITLE_TEXT_SELECTED_COLOR or TITLE_TEXT_UNSELECTED_COLOR; an empty string or "#FFF" is
     * replaced, while "#333333" passes.
     */
    @SuppressLint("Range")
    private void setDefaultOrSelectColor(TabLayout.Tab tab, JSONArray menuArray, String KeyType, boolean SelectOrNot) {

        if (tab == null || tab.getCustomView() == null || menuArray == null) {
            return;
        }

        JSONObject obj = menuArray.optJSONObject(tab.getPosition());
        if (null == obj) {
            return;
        }
        String textColor = "";

        if (KeyType.equals("actTextColor")) {
            textColor = obj.optString(KeyType);
            if (TextUtils.isEmpty(textColor)) {
                textColor = obj.optString("activatedTextColor");
            }
        } else if (KeyType.equals("defTextColor")) {
            textColor = obj.optString(KeyType);
            if (TextUtils.isEmpty(textColor)) {
                textColor = obj.optString("defaultTextColor");
            }
        }

        String imgIconUrl = obj.optString("icon");

        if (imgIconUrl == null || imgIconUrl.isEmpty()) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.item_title);
            if (textView == null) {
                return;
            }
            if (textColor == null || textColor.length() < ILlEGAL_COLOR_LENGTH) {
                textColor = SelectOrNot ? TITLE_TEXT_SELECTED_COLOR : TITLE_TEXT_UNSELECTED_COLOR;
            }
            textView.setTextColor(Color.parseColor(textColor));
            // Subclass hook for alpha and size; the base class does nothing.
            setTextAlphaAndSize(SelectOrNot, textView);
            TextPaint tp = textView.getPaint();
            // Sets the typeface on the title's paint directly: selected titles draw bold.
            tp.setTypeface(SelectOrNot ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);


            if (null == tab.getCustomView()) {
                return;
            }
            if (tab.getCustomView() == null) {
                return;
            }
            // The indicator is a new rounded drawable each time. changeIndicatorAttribute colors
            // it with the text color when selected and with the transparent color otherwise.
            View indicatorView = tab.getCustomView().findViewById(R.id.view_indicator);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(20f);
            changeIndicatorAttribute(indicatorView, SelectOrNot, textColor, drawable);
        }
    }

    /**
     * Colors the drawable and sets it as the indicator's background. Subclasses can override it to
     * style the indicator another way.
     */
    protected void changeIndicatorAttribute(View v, boolean SelectOrNot, String textColor, GradientDrawable drawable) {
        if (SelectOrNot) {
            drawable.setColor(Color.parseColor(textColor));
        } else {

            drawable.setColor(Color.parseColor(INDICATOR_UNSELECTED_COLOR));
        }
        v.setBackground(drawable);
    }

    /**
     * Inflates a custom view for each tab the TabLayout has. An entry with an icon URL gets the
     * image layout; otherwise compStyle picks one of two text layouts. When space is positive,
     * each view's side margins grow through setNewLayoutParams. Every title starts with the
     * defTextColor of the first menu entry. In fixed mode, each tab view's own padding is set to
     * zero.
     */
    private void setCustomTabView(int space) {
        JSONObject extraMap = dataObject.getData().optJSONObject("extraData");
        if (null == extraMap) {
            return;
        }
        JSONArray menuArray = getLayout();
        for (int i = 0; i < menuArray.length(); i++) {
            TabLayout.Tab tab = tabbar.getTabAt(i);
            // Stops at the first index the TabLayout has no tab for.
            if (null == tab) {
                break;
            }
            JSONObject menuMap = menuArray.optJSONObject(i);
            String imgIconUrl = menuMap.optString("icon");
            if (imgIconUrl != null && imgIconUrl.length() > 0) {
                tab.setCustomView(R.layout.tab_indicator_image_view_withmargin);
                MGSimpleDraweeView icon_img = (MGSimpleDraweeView) tab.getCustomView().findViewById(R.id.item_icon);
                icon_img.setImageURI(imgIconUrl);
                if (space > 0) {
                    setNewLayoutParams(icon_img, (LinearLayout.LayoutParams) icon_img.getLayoutParams(), space, menuArray.length());
                }
            } else {
                String compStyle = dataObject.getData().optString("compStyle");
                if (compStyle.equals("MATCH_FLOAT_WIN_NAV_BAR-01")) {
                    tab.setCustomView(R.layout.tab_indicator_view_match_float);
                } else {
                    tab.setCustomView(R.layout.tab_indicator_view_withmargin);
                }
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.item_title);
                title.setText(menuArray.optJSONObject(i).optString("title"));


                if (space > 0) {
                    if (title.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        setNewLayoutParams(title, (LinearLayout.LayoutParams) title.getLayoutParams(), space, menuArray.length());
                    } else if (title.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        setNewLayoutParams(title, (RelativeLayout.LayoutParams) title.getLayoutParams(), space, menuArray.length());
                    }
                }

                String textColor = menuArray.optJSONObject(0).optString("defTextColor");
                if (TextUtils.isEmpty(textColor) || textColor.length() < ILlEGAL_COLOR_LENGTH) {
                    textColor = TITLE_TEXT_UNSELECTED_COLOR;
                }
                title.setTextColor(Color.parseColor(textColor));
            }

            if (tabbar.getTabMode() == TabLayout.MODE_FIXED) {
                ViewCompat.setPaddingRelative((View) tab.getCustomView().getParent(), 0, 0, 0, 0);
            }

        }
    }

    /**
     * Splits space over count tabs and both sides. With space 300 and 3 tabs, each side gains 300
     * / 3 / 2 = 50 px. Integer division drops the remainder, and count must be non-zero.
     */
    private void setNewLayoutParams(View view, ViewGroup.MarginLayoutParams layoutParams, int space, int count) {
        int leftMargin = layoutParams.leftMargin;
        int rightMargin = layoutParams.rightMargin;
        int extraMargin = space / count / 2;
        layoutParams.leftMargin = leftMargin + extraMargin;
        layoutParams.rightMargin = rightMargin + extraMargin;
        view.setLayoutParams(layoutParams);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected SectionObject createDataObject() {
        // TabbarObject is the data object type that reloadData casts back to.
        return new TabbarObject(networkManager, section);
    }

    /**
     * Returns the fragment the adapter recorded for the selected tab, looking at position 0 before
     * a tab strip exists. Null comes back when there is no adapter, the position is out of range,
     * or getItem has not created that page.
     */
    public Fragment getSelectedFragment() {
        int pos = 0;
        if (null != tabbar) {
            pos = tabbar.getSelectedTabPosition();
        }

        if (null != adapter && null != adapter.fragments && pos >= 0 && pos < adapter.fragments.length) {

            return adapter.fragments[pos];
        }
        return null;
    }

    /**
     * Set by reloadData and consumed by resetPosition, which then moves back to the first tab.
     */
    private boolean isReload = false;

    public void reloadData(JSONObject layout) {
        ((TabbarObject) getDataObject()).setLayout(layout);
        // Asks the presenter to rebuild this section with the new layout.
        presenter.reloadSection(this);
        isReload = true;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_tab_container;
    }

    /**
     * Factory hook so subclasses can supply their own Adapter.
     */
    public Adapter createPageAdapter(JSONArray array, JSONObject params, FragmentManager fragmentManager) {
        return new Adapter(array, params, fragmentManager);
    }

    /**
     * Every lookup by tab index goes through here, so index i always means the merged menu array.
     * It returns null when extraData is missing.
     */
    protected JSONArray getLayout() {
        return getTabLayoutArray();
    }

    @Override
    public void bindData(View view, int position) {
        // Without extraData there are no menus, so nothing is bound.
        JSONObject extraData = dataObject.getData().optJSONObject("extraData");
        if (null == extraData) {
            return;
        }
        JSONArray menuList = getLayout();
        this.tabbar = (TabLayout) view.findViewById(R.id.tabbar);
        backgroundView = (MGSimpleDraweeView) view.findViewById(R.id.background_icon);
        if (null == this.tabbar) {
            return;
        }
        // space is extra width handed to setCustomTabView for margins; it stays 0 when the
        // estimated width reaches the screen width.
        int space = 0;
        float width = calculateTabWidth(view.getContext(), menuList);
        Paint paint = new Paint();
        paint.setTextSize(DeviceUtil.sp2px(view.getContext(), 17.5f));
        // When the estimate fits, each tab is offered an equal share of the screen, and any single
        // tab wider than its share makes the strip scrollable. On a 1080 px screen with 4 tabs
        // each share is 270 px. A title measuring 260 px plus 20 dp of padding (40 px at density
        // 2) gives 300 px, so the strip scrolls.
        if (width < DeviceUtil.getDeviceWidth() && menuList.length() > 0) {
            boolean isScrollable = false;
            int count = menuList.length();
            float singleWidth = DeviceUtil.getDeviceWidth() / count;
            for (int i = 0; i < count; i++) {
                String url = menuList.optJSONObject(i).optString("icon");
                if (url != null && url.length() > 0) {
                    // An icon tab is measured from the mg_170dp dimension converted by dip2px,
                    // plus 20 dp of padding.
                    float iconWidth = DeviceUtil.dip2px(ApplicationContext.application, ApplicationContext.application.getResources().getDimension(R.dimen.mg_170dp)) + DeviceUtil.dip2px(view.getContext(), 20);
                    if (iconWidth > singleWidth) {
                        isScrollable = true;
                        break;
                    }
                } else {
                    String title = menuList.optJSONObject(i).optString("title");
                    if (TextUtils.isEmpty(title)) {
                        continue;
                    }

                    float titleWidth = paint.measureText(title) + DeviceUtil.dip2px(view.getContext(), 20);
                    if (titleWidth > singleWidth) {
                        isScrollable = true;
                        break;
                    }
                }
            }
            // In scrollable mode, space is the screen's leftover width. In fixed mode it is one
            // share, which setNewLayoutParams spreads as margins.
            if (isScrollable) {
                space = (int) (DeviceUtil.getDeviceWidth() - width);
                this.tabbar.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                space = (int) singleWidth;
                this.tabbar.setTabMode(TabLayout.MODE_FIXED);
            }
        } else {
            // A strip wider than the screen, or one with no menus, is scrollable with no extra
            // space.
            this.tabbar.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Returning false leaves the touch to TabLayout. On finger-up or cancel, visible tabs are
        // exposed and isTouched tells the next onTabSelected to skip its own pass.
        this.tabbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    exposeTabDataBySlide();
                    isTouched = true;
                }
                return false;
            }
        });

        pageContainer = (MiguViewPager) view.findViewById(R.id.fragment_container);
        // Page changes go to the protected hooks first. currentPosition then follows the pager,
        // and the background image is refreshed.
        pageContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TabbarSection.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                TabbarSection.this.onPageSelected(position);
                currentPosition = position;

                resetTabLayoutBackground(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                TabbarSection.this.onPageScrollStateChanged(state);
            }
        });

        // The manager passed in is preferred. Otherwise the presenter must be a Fragment to
        // provide its child manager; if it is not, bindData stops and the tabs get no pages.
        if (fragmentManager == null) {
            if (!(presenter instanceof Fragment)) {
                return;
            }
            fragmentManager = ((Fragment) presenter).getChildFragmentManager();
        }

        adapter = createPageAdapter(menuList, extraParams, fragmentManager);
        pageContainer.setAdapter(adapter);
        this.tabbar.addOnTabSelectedListener(onTabSelectedListener);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be set after it.
        this.tabbar.setupWithViewPager(pageContainer);
        setCustomTabView(space);


        mCount++;
        // Restores the tab saved by onTabReselected: a saved position past the end gives the last
        // tab; otherwise the saved path is looked up, defaulting to 0.
        currentPosition = getCurrentPosition(menuList, getDataObject().getData().optString("currentPath"), getDataObject().getData().optInt("currentPosition"));
        TabLayout.Tab tab = tabbar.getTabAt(currentPosition);
        if (null != tab) {
            // If this tab is the one setupWithViewPager already selected, TabLayout dispatches
            // onTabReselected instead, which still applies the selected styling.
            tab.select();
        }


        // An unparseable backgroundColor is logged and ignored.
        String color = extraData.optString("backgroundColor");
        if (null != color && color.length() != 0) {
            try {
                view.findViewById(R.id.background_view).setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The 100 ms delay lets the tab views be laid out before their on-screen rectangles are
        // measured for exposure.
        tabbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                exposeCurrentTabData();
            }
        }, 100);
    }

    /**
     * Estimates the strip width. Each icon tab counts as mg_170dp through dip2px, and all titles
     * are measured together as one string at 17.5 sp. Every tab, icon or not, then adds 20 dp. For
     * example, the titles "News" and "Video" are measured as "NewsVideo".
     */
    private float calculateTabWidth(Context context, JSONArray menuArray) {
        float tabWidth = 0;
        StringBuilder titleBuilder = new StringBuilder();
        int size = menuArray.length();
        for (int i = 0; i < size; i++) {
            String url = menuArray.optJSONObject(i).optString("icon");
            if (url != null && url.length() > 0) {
                tabWidth = tabWidth + DeviceUtil.dip2px(context, context.getResources().getDimension(R.dimen.mg_170dp));
            } else {
                String title = menuArray.optJSONObject(i).optString("title");
                if (!TextUtils.isEmpty(title)) {
                    titleBuilder.append(title);
                }
            }
        }
        String titles = titleBuilder.toString();
        Paint paint = new Paint();
        paint.setTextSize(DeviceUtil.sp2px(context, 17.5f));
        float length = paint.measureText(titles);
        tabWidth = tabWidth + length + DeviceUtil.dip2px(context, 20) * size;
        return tabWidth;
    }

    /**
     * Moves the pager, without animation, to the first tab whose path equals the action's path; an
     * unknown path leaves the selection alone. Every entry before the match needs action.params.
     */
    public void selectTab(ActionBean actionBean) {
        JSONArray pageSection = getLayout();
        int pos = -1;
        for (int i = 0; i < pageSection.length(); ++i) {
            JSONObject section = pageSection.optJSONObject(i);
            JSONObject action = section.optJSONObject("action");
            String path = action.optJSONObject("params").optString("path");

            if (!actionBean.params.path.equals(path)) {
            } else {
                pos = i;
                break;
            }
        }

        if (pos != -1) {
            pageContainer.setCurrentItem(pos, false);
        }
    }

    public void exposeCurrentTabData() {
        exposeCurrentTabData(false);
    }

    /**
     * Always calls exposeTabData with ignoreSet true, so every visible tab is reported again; the
     * argument only decides whether exposedTabs is emptied first.
     */
    public void exposeCurrentTabData(boolean ignoreSet) {
        if (ignoreSet) {
            exposedTabs.clear();
        }
        exposeTabData(true);
    }

    /**
     * Reports each tab whose custom view is on screen, with a one-based position, and adds its
     * path to exposedTabs. With ignoreSet false, paths already in the set are not reported again.
     * Any exception ends the pass silently, such as one from a tab without a custom view.
     */
    public void exposeTabData(boolean ignoreSet) {
        if (null != tabbar) {
            try {
                JSONArray menuList = getLayout();
                int mine = DeviceUtil.getDeviceWidth();
                Rect rect = new Rect();
                for (int i = 0; i < tabbar.getTabCount(); ++i) {
                    TabLayout.Tab menuTab = tabbar.getTabAt(i);
                    if (menuTab != null) {
                        View customView = menuTab.getCustomView();
                        customView.getGlobalVisibleRect(rect);
                        // A tab is skipped if its right edge passes the screen width, or if it is
                        // not the first tab and its left edge is at or left of 0; the first tab is
                        // exempt from the left-edge test.
                        if ((i != 0 && rect.left <= 0) || rect.right > mine) {
                            continue;
                        }

                        JSONObject menuObject = menuList.optJSONObject(i);
                        JSONObject action = menuObject.optJSONObject("action");
                        JSONObject params = null == action ? null : action.optJSONObject("params");
                        if (null == params) {
                            continue;
                        }
                        if (ignoreSet || !exposedTabs.contains(params.optString("path"))) {
                            exposedTabs.add(params.optString("path"));
                            ActionToProbeHelper.exposeTopTab(params.optString("location"), params.optString("path"), i + 1);
                        }

                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Widens startPos and endPos over the on-screen tab indexes, using the same visibility test as
     * exposeTabData.
     */
    private void calculateTabPosition() {
        if (null != tabbar) {
            try {
                int mine = DeviceUtil.getDeviceWidth();
                Rect rect = new Rect();
                for (int i = 0; i < tabbar.getTabCount(); ++i) {
                    TabLayout.Tab menuTab = tabbar.getTabAt(i);
                    if (menuTab != null) {
                        View customView = menuTab.getCustomView();
                        customView.getGlobalVisibleRect(rect);
                        if ((i != 0 && rect.left <= 0) || rect.right > mine) {
                            continue;
                        }
                        startPos = startPos > i ? i : startPos;
                        endPos = endPos < i ? i : endPos;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 滑动后上报最后一个可见tab之前尚未曝光的tab
     */
    public void exposeTabDataBySlide() {
        // max ends as the highest on-screen index. Tabs 0 through max - 1 are then reported if
        // new, without a visibility check, so tabs scrolled off to the left are covered too. An
        // entry lacking action or params throws, and the catch ends the pass.
        if (null != tabbar) {
            try {
                JSONArray menuList = getLayout();
                int mine = DeviceUtil.getDeviceWidth();
                Rect rect = new Rect();
                int max = 0;
                for (int i = 0; i < tabbar.getTabCount(); ++i) {
                    TabLayout.Tab menuTab = tabbar.getTabAt(i);
                    if (menuTab != null) {
                        View customView = menuTab.getCustomView();
                        customView.getGlobalVisibleRect(rect);
                        if ((i != 0 && rect.left <= 0) || rect.right > mine) {
                            continue;
                        }

                        max = i;
                    }
                }

                for (int i = 0; i < max; ++i) {
                    JSONObject menuObject = menuList.optJSONObject(i);
                    JSONObject action = menuObject.optJSONObject("action");
                    JSONObject params = action.optJSONObject("params");

                    if (!exposedTabs.contains(params.optString("path"))) {
                        exposedTabs.add(params.optString("path"));
                        ActionToProbeHelper.exposeTopTab(params.optString("location"), params.optString("path"), i + 1);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Empties exposedTabs so the next pass reports every visible tab again.
     */
    public void resetNewStatus() {
        exposedTabs.clear();
    }

    /**
     * Always reports the section as loaded.
     */
    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * 将TabLayout的数据和PageIDWithProvince的数据合并
     *
     * @return 合并后需要展示的数据
     */
    private JSONArray getTabLayoutArray() {
        // Reads the page ID configuration as a JSON array string. The first entry whose compID
        // matches this component's id supplies, under the current province code, objects that are
        // inserted into the menus one at a time. With no match, no entries for the province, or a
        // parse error, the plain menus are returned.
        JSONObject extraData = dataObject.getData().optJSONObject("extraData");
        if (extraData == null) {
            return null;
        }
        JSONArray data = dataObject.getData().optJSONObject("extraData").optJSONArray("menus");
        String compId = dataObject.getData().optString("id");

        String provinceID = ProvinceSerivce.newInstance().getProvinceCode();
        try {
            JSONArray pageIdWithProvince = new JSONArray(VariableConstant.getInstance().getPageIdWithProvince());
            int length = pageIdWithProvince.length();
            for (int i = 0; i < length; i++) {
                String id = pageIdWithProvince.optJSONObject(i).optString("compID");

                if (id.equals(compId)) {
                    JSONArray JSONArray = pageIdWithProvince.optJSONObject(i).optJSONObject("pageIdWithProvince").optJSONArray(provinceID);
                    if (null == JSONArray || JSONArray.length() <= 0) {
                        return data;
                    }

                    // Each insert returns a new array, leaving the stored menus unchanged. Later
                    // inserts see earlier ones, so each index counts positions in the growing
                    // list.
                    JSONArray JSONArrayRes = data;

                    int arrayLength = JSONArray.length();
                    for (int j = 0; j < arrayLength; j++) {
                        JSONArrayRes = insert(JSONArrayRes, JSONArray.optJSONObject(j));
                    }
                    if (JSONArrayRes != null) {
                        return JSONArrayRes;
                    }

                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns a copy of array with inj placed at inj's index field, which is removed from inj
     * first. An index of 0 or less, or a missing one, prepends; an index past the last element
     * appends; otherwise inj goes before the element at that index. Inserting at 2 into [a, b, c]
     * gives [a, b, inj, c]; at 5 it gives [a, b, c, inj]. A null inj returns array itself.
     */
    private JSONArray insert(JSONArray array, JSONObject inj) {
        JSONArray result = new JSONArray();
        try {
            if (null == inj) {
                return array;
            }
            int position = inj.optInt("index");
            inj.remove("index");
            int originalLength = array.length();

            if (position <= 0) {
                result.put(0, inj);
                for (int i = 0; i < originalLength; i++) {
                    result.put(i + 1, array.optJSONObject(i));
                }
            } else if (position > originalLength - 1) {
                int i = 0;
                for (; i < originalLength; i++) {
                    result.put(i, array.optJSONObject(i));
                }
                result.put(i, inj);
            } else {
                for (int i = 0, len = originalLength + 1; i < len; i++) {
                    if (i < position) {
                        result.put(i, array.optJSONObject(i));
                    } else if (i == position) {
                        result.put(i, inj);
                    } else {
                        result.put(i, array.optJSONObject(i - 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 根据带入的路径和位置计算当前选中的tab
     */
    private int getCurrentPosition(JSONArray menuList, String currentPath, int position) {
        // A saved position past the end returns the last index: position 5 with 3 tabs gives 2.
        // With no menus that is -1, for which getTabAt returns null. Otherwise the position is not
        // used. An empty path selects 0, and a non-empty path is matched against each entry's
        // action params, falling back to 0.
        int length = menuList.length();
        int currentPos = 0;
        if ((length - 1) < position) {//当带过来的tab位置信息比数据多时默认返回最后一位
            return length - 1;
        }
        if (currentPath.equals("")) {
            return currentPos;
        } else {
            for (int x = 0; x < length; x++) {
                String path = menuList.optJSONObject(x).optJSONObject("action").optJSONObject("params").optString("path");
                if (path.equals(currentPath)) {
                    currentPos = x;
                    break;
                }
            }
        }
        return currentPos;
    }

    public boolean isNeedReload() {
        // True when the page ID configuration lists this component's id, meaning getLayout may
        // insert province entries. A parse failure gives false.
        String compId = dataObject.getData().optString("id");
        boolean isHasCompId = false;
        try {
            JSONArray pageIdWithProvince = new JSONArray(VariableConstant.getInstance().getPageIdWithProvince());
            for (int i = 0; i < pageIdWithProvince.length(); i++) {
                String id = pageIdWithProvince.optJSONObject(i).optString("compID");
                if (id.equals(compId)) {
                    isHasCompId = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isHasCompId;
    }

    /**
     * After reloadData, the first call selects tab 0 and clears isReload; later calls do nothing.
     */
    public void resetPosition() {
        if (null != tabbar) {
            if (isReload) {
                isReload = false;
                TabLayout.Tab tab = tabbar.getTabAt(0);
                if (null != tab) {
                    tab.select();
                }
            }
        }
    }

    private void resetTabLayoutBackground(int position) {
        // 修改底纹背景
        JSONObject menuMap = getLayout().optJSONObject(currentPosition);
        if (null != menuMap && null != backgroundView) {
            String backgroundImg = menuMap.optString("backgroundImg");
            backgroundView.setImageURI(backgroundImg);
            EventBus.getDefault().post(new TabBarStyleEvent(menuMap.optString("headBackgroundImg")));
        }
    }

    /**
     * 获取当前tab的头部背景
     *
     * @return headBackgroundImg
     */
    public String getCurrentTabBarBackgroundColor() {
        // Same lookup as the background refresh. It returns null when the entry is missing, or
        // when the menus are unavailable and the resulting exception is caught.
        try {
            JSONObject menuMap = getLayout().optJSONObject(currentPosition);
            if (null != menuMap) {
                return menuMap.optString("headBackgroundImg");
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Empty hooks for subclasses. onPageSelected runs before currentPosition is updated for the
     * new page.
     */
    protected void onPageScrollStateChanged(int state) {

    }

    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    protected void onPageSelected(int position) {

    }

    protected void setTextAlphaAndSize(boolean selected, TextView titleView) {

    }

    /**
     * Called from onTabSelected whenever the selected tab has a menu entry.
     */
    protected void tabSelected(JSONObject jsonObject) {

    }

    /**
     * Creates one page per menu entry, taken from the same array as the tabs. fragments keeps each
     * page getItem returns at its index so getSelectedFragment can find it.
     */
    public class Adapter extends FragmentStatePagerAdapter {
        protected JSONArray layout;
        private JSONObject mParams;
        public Fragment[] fragments;

        public Adapter(JSONArray menuList, JSONObject params, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.layout = menuList;
            this.mParams = params;
            fragments = new Fragment[menuList.length()];
        }

        @Override
        public Fragment getItem(int position) {
            // A HomeFragment is the default page.
            HomeFragment mf = new HomeFragment();
            JSONObject bean = layout.optJSONObject(position);
            // An entry with no action gets a blank Fragment, which is not recorded in fragments.
            if (null == bean.optJSONObject("action")) {
                return new Fragment();
            }
            String id = bean.optJSONObject("action").optJSONObject("params").optString("path");
            JSONObject extraParams = bean.optJSONObject("action").optJSONObject("params").optJSONObject("extra");
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            // locationStamp is the presenter's stamp followed by a two-digit index; position 3
            // appends "03".
            bundle.putString("locationStamp", presenter.getLocationStamp() + String.format("%02d", position));


            // The match list path always gets a schedule fragment, configured with its own action
            // params rather than the adapter's.
            if (id.equals("MIGUC_MATCH_LIST")) {
                MainMatchScheduleFragment matchScheduleFragment = new MainMatchScheduleFragment();
                matchScheduleFragment.setArguments(bundle);
                JSONObject params = bean.optJSONObject("action").optJSONObject("params");
                if (params != null)
                    matchScheduleFragment.setInitParams(params);
                fragments[position] = matchScheduleFragment;
                return matchScheduleFragment;
            }
            if (null != extraParams) {
                int isH5Page = extraParams.optInt("isH5Page");
                // An isH5Page value of 1 in the action's extra switches to a WebFragment, which
                // receives the same arguments and init params.
                if (isH5Page == 1) {
                    mf = new WebFragment();
                }
            }
            mf.setArguments(bundle);

            // Adapter-wide params are applied when present. Failures are logged, and the page is
            // still recorded and returned.
            try{
                if (mParams != null)
                    mf.setInitParams(mParams);
            } catch (Exception e){
                e.printStackTrace();
            }

            fragments[position] = mf;
            return mf;
        }

        @Override
        public int getCount() {
            // The page count comes from the array captured at construction.
            return layout.length();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles label the tabs during setupWithViewPager, before setCustomTabView
            // replaces each tab's view.
            return layout.optJSONObject(position).optString("title");
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no fragment state for this adapter.
            return null;
        }
    }
}

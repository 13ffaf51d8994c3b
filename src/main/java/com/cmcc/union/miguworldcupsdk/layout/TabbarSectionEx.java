/*
 * Filters and extends the tab list of a horizontally scrolling top-level tab bar for a match
 * detail page, then builds one fragment per tab and reacts to tab selection. getLayout passes the
 * inherited tab array through updateTabs, which picks the orderTabs, liveTabs or replayTabs config
 * for the current match stage, removes local tabs that config hides and appends configured
 * activity tabs. Adapter.getItem maps each surviving tab's action path to a fragment and records
 * it in the shared fragments array, which getSection later scans to reach the replay or live
 * sections inside loaded pages. tabSelected updates the host page background, the bottom divider
 * line and the activity's bottom input bar; bindData must run first so the divider view is known.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.TabbarSection;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.bean.TabBean;
import com.cmcc.union.miguworldcupsdk.comp.LookBackSection;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupLiveSetcion;
import com.cmcc.union.miguworldcupsdk.comp.bean.LookBackItemBean;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragment;
import com.cmcc.union.miguworldcupsdk.fragment.CommentFragment;
import com.cmcc.union.miguworldcupsdk.fragment.CompereFragment;
import com.cmcc.union.miguworldcupsdk.fragment.GuessListFragment;
import com.cmcc.union.miguworldcupsdk.fragment.HintLayerEmptyFragment;
import com.cmcc.union.miguworldcupsdk.fragment.MatchListFragment;
import com.cmcc.union.miguworldcupsdk.fragment.ReplayFragment;
import com.cmcc.union.miguworldcupsdk.fragment.WebBrowserFragment;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 横滑一级tab
 */
public class TabbarSectionEx extends TabbarSection {
    /**
     * External listener set through setOnPageChangeListener; onPageSelected forwards to it only
     * when it is non-null.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Bottom divider of the tab bar, looked up in bindData and shown or hidden by tabSelected
     * depending on whether the selected tab has a background image.
     */
    private View mViewLine;
    private TabCreationAdapter tabCreationAdapter;

    public TabbarSectionEx(NetworkManager networkManager, JSONObject compositeLayout, JSONObject params, MGGroup section, FragmentManager fragmentManager) {
        super(networkManager, compositeLayout, params, section, fragmentManager);
    }

    @Override
    protected SectionObject createDataObject() {
        return super.createDataObject();
    }

    /**
     * Every position uses the same container layout, so the tab bar always inflates one kind of
     * item view.
     */
    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_tab_container_ex;
    }

    /**
     * Chooses the tab config for the match stage read from initParams, then filters local tabs and
     * appends web tabs. A stage other than preview, live or replay leaves tabs as an empty array,
     * so only the programme tabs are dropped. A missing tabView throws inside the try, and the
     * caught exception returns ts. Both filters change ts in place, so removals made before an
     * exception stay in the array that is returned.
     */
    private JSONArray updateTabs(JSONArray ts) {
        try {
            JSONArray tabs = new JSONArray();
            JSONObject tabView = initParams.optJSONObject("tabView");
            int matchMatchStage = WorldCupTimeUtil.getMatchStage(initParams);
            if (matchMatchStage == WorldCupTimeUtil.Preview) {
                //预告
                tabs = tabView.optJSONArray("orderTabs");
            } else if (matchMatchStage == WorldCupTimeUtil.Live) {
                //直播
                tabs = tabView.optJSONArray("liveTabs");
            } else if (matchMatchStage == WorldCupTimeUtil.Replay) {
                tabs = tabView.optJSONArray("replayTabs");
            }
            // Native filtering has to come first so that createJsonObject later picks its template
            // and checks for duplicate titles against the already filtered tabs.
            ts = filterNativeTabLayout(ts, tabs);
            return filterWebTabLayout(ts, tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Removes local tabs from ts in place and returns the same array. With no config, or an empty
     * one, every programme tab (path starting with ENTERTAINMENT_PROGRAMMER or MATCH_PROGRAMME) is
     * dropped. Otherwise programme tabs are dropped only when the config names none, and then each
     * config entry removes the local tabs that filterSpecialTab matches.
     */
    public JSONArray filterNativeTabLayout(JSONArray ts, JSONArray orderTabs) {
        if (orderTabs == null || orderTabs.length() == 0) {
            for (int i = 0; i < ts.length(); i++) {
                if (ts.optJSONObject(i) != null && ts.optJSONObject(i).optJSONObject("action") != null
                        && ts.optJSONObject(i).optJSONObject("action").optJSONObject("params") != null) {
                    String path = ts.optJSONObject(i).optJSONObject("action").optJSONObject("params").optString("path");
                    if (StringUtils.isNotEmpty(path) && (path.startsWith("ENTERTAINMENT_PROGRAMMER") || path.startsWith("MATCH_PROGRAMME"))) {
                        // Stepping i back after remove makes the next pass read the element that
                        // moved into this index; without it the tab right after a removed one
                        // would be skipped.
                        ts.remove(i);
                        i--;
                    }
                }
            }
        } else {
            // Config that mentions a programme tab keeps the local programme tabs here; whether
            // they then stay depends on that entry's isShow value below.
            if (!isContainerCompere(orderTabs)) {
                for (int i = 0; i < ts.length(); i++) {
                    if (ts.optJSONObject(i) != null && ts.optJSONObject(i).optJSONObject("action") != null
                            && ts.optJSONObject(i).optJSONObject("action").optJSONObject("params") != null) {
                        String localPath = ts.optJSONObject(i).optJSONObject("action").optJSONObject("params").optString("path");
                        if (StringUtils.isNotEmpty(localPath) && (localPath.startsWith("ENTERTAINMENT_PROGRAMMER") || localPath.startsWith("MATCH_PROGRAMME"))) {
                            ts.remove(i);
                            i--;
                        }
                    }
                }
            }
            for (int j = 0; j < orderTabs.length(); j++) {
                JSONObject tabsJSONObject = orderTabs.optJSONObject(j);
                String tabType = tabsJSONObject.optString("tabType");
                // A missing isShow reads as 0, which means hidden, so a config entry without the
                // flag removes its matching local tab.
                int hidden = tabsJSONObject.optInt("isShow", 0);
                for (int i = 0; i < ts.length(); i++) {
                    if (ts.optJSONObject(i) != null && ts.optJSONObject(i).optJSONObject("action") != null
                            && ts.optJSONObject(i).optJSONObject("action").optJSONObject("params") != null) {
                        String localPath = ts.optJSONObject(i).optJSONObject("action").optJSONObject("params").optString("path");
                        // Tabs whose config type or local path is empty are never removed by this
                        // loop.
                        if (StringUtils.isNotEmpty(tabType) && StringUtils.isNotEmpty(localPath)) {
                            if (filterSpecialTab(localPath, hidden, tabType)) {
                                ts.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
        }

        return ts;
    }

    public boolean isContainerCompere(JSONArray orderTabs) {
        boolean isContainer = false;
        for (int j = 0; j < orderTabs.length(); j++) {
            String tabType = orderTabs.optJSONObject(j).optString("tabType");
            if (StringUtils.isNotEmpty(tabType) && (tabType.startsWith("ENTERTAINMENT_PROGRAMMER") || tabType.startsWith("MATCH_PROGRAMME"))) {
                isContainer = true;
                break;
            }
        }
        return isContainer;
    }

    /**
     * Returns true when a local tab should be removed for one config entry: the entry must be
     * hidden (isShow 0) and the paths must match. Programme, chatroom and comment types match by
     * family, ignoring the ENTERTAINMENT_ or MATCH_ prefix. For example, type MATCH_CHATROOM_A
     * with isShow 0 removes local path ENTERTAINMENT_CHATROOM_B. Any other type must equal the
     * local path exactly.
     */
    public boolean filterSpecialTab(String localPath, int hidden, String tabType) {
        boolean result = false;
        if (tabType.startsWith("ENTERTAINMENT_PROGRAMMER") || tabType.startsWith("MATCH_PROGRAMME")) {
            if ((localPath.startsWith("ENTERTAINMENT_PROGRAMMER") || localPath.startsWith("MATCH_PROGRAMME")) && hidden == 0) {
                result = true;
            }
        } else if (tabType.startsWith("ENTERTAINMENT_CHATROOM") || tabType.startsWith("MATCH_CHATROOM")) {
            if ((localPath.startsWith("ENTERTAINMENT_CHATROOM") || localPath.startsWith("MATCH_CHATROOM")) && hidden == 0) {
                result = true;
            }
        } else if (tabType.startsWith("ENTERTAINMENT_COMMENT") || tabType.startsWith("MATCH_COMMENT")) {
            if ((localPath.startsWith("ENTERTAINMENT_COMMENT") || localPath.startsWith("MATCH_COMMENT")) && hidden == 0) {
                result = true;
            }
        } else {
            if (tabType.equals(localPath) && hidden == 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Appends a tab to the end of ts for each config entry of type ACTIVITY_TAB whose isShow is 1;
     * isShow 1 here means shown, the opposite of the hidden test in the native filter. A null
     * config returns ts unchanged. Each new tab is added before the next entry is checked, so two
     * entries with the same name add only one tab.
     */
    public JSONArray filterWebTabLayout(JSONArray ts, JSONArray orderTabs) {
        if (orderTabs == null) {
            return ts;
        }
        for (int j = 0; j < orderTabs.length(); j++) {
            JSONObject tabsJSONObject = orderTabs.optJSONObject(j);
            if (tabsJSONObject != null) {
                String tabType = tabsJSONObject.optString("tabType");
                int hidden = tabsJSONObject.optInt("isShow", 0);
                if (StringUtils.isNotEmpty(tabType) && tabType.equals("ACTIVITY_TAB") && hidden == 1) {
                    JSONObject jsonObject = createJsonObject(tabsJSONObject, ts);
                    if (jsonObject != null) {
                        ts.put(jsonObject);
                    }
                }
            }
        }
        return ts;
    }

    /**
     * Builds the JSON for a new web tab by copying an existing tab as a template. The template is
     * the last tab in ts with an empty backgroundImg; when no such tab exists, or a tab already
     * has the config's name as its title, the result is null and nothing is added. Example: with
     * tabs A (no background) and B (background) and config name Vote, A is copied, its path
     * becomes the config tabType, its url the config url and its title Vote.
     */
    private JSONObject createJsonObject(JSONObject tabsJSONObject, JSONArray ts) {
        if (ts == null) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            for (int i = 0; i < ts.length(); i++) {
                JSONObject jsonObject1 = ts.optJSONObject(i);
                if (jsonObject1 != null) {
                    // Scanning continues after a match, so a later tab without a background image
                    // replaces an earlier one as the template.
                    if (StringUtils.isEmpty(jsonObject1.optString("backgroundImg"))) {
                        jsonObject = ts.optJSONObject(i);
                    }
                    String title = jsonObject1.optString("title");
                    if (StringUtils.isNotEmpty(title) && title.equals(tabsJSONObject.optString("name"))) {
                        return null;
                    }
                }
            }
            // The round trip through TabBean keeps only the fields TabBean maps; the edited bean
            // is serialised back to JSON so it can sit in the tab array next to the others.
            if (jsonObject != null) {
                Gson gson = new Gson();
                TabBean tabBean = gson.fromJson(jsonObject.toString(), TabBean.class);
                if (tabBean != null) {
                    TabBean.Params params = tabBean.getAction().getParams();
                    params.setPath(tabsJSONObject.optString("tabType"));
                    params.setUrl(tabsJSONObject.optString("url"));
                    tabBean.getAction().setParams(params);
                    tabBean.setTitle(tabsJSONObject.optString("name"));
                    String json = gson.toJson(tabBean);
                    return new JSONObject(json);
                }
            }
        } catch (Exception e) {
            // Any parse or null-field failure is logged and falls through to return null, so the
            // tab is simply not added.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected JSONArray getLayout() {
        // Every layout the base class asks for is stage-filtered here, so the adapter and
        // indicators only ever see the adjusted tab list.
        return updateTabs(super.getLayout());
    }

    /**
     * Created once and reused so that removeCallbacks can cancel a pending show of the divider
     * line when a tab with a background is selected before the 600 ms delay ends.
     */
    private Runnable mRunnable;

    @Override
    protected void tabSelected(JSONObject indicator) {
        try {
            // Background and divider handling applies only to the floating-window nav bar style;
            // the input-bar handling below runs for every style.
            if ("MATCH_FLOAT_WIN_NAV_BAR-01".equals(dataObject.getData().optString("compStyle"))) {

                // An empty backgroundImg on the selected tab means the page uses its plain
                // background, so setBg(false) is passed; any value switches the page background
                // on.
                String bg = indicator.optString("backgroundImg");

                if (getPresenter() != null && getPresenter() instanceof MainPageFragmentEx) {
                    MainPageFragmentEx mainPageFragment = (MainPageFragmentEx) getPresenter();
                    if (mainPageFragment != null) {
                        if (TextUtils.isEmpty(bg)) {
                            mainPageFragment.setBg(false);
                        } else {
                            mainPageFragment.setBg(true);
                        }
                    }
                }

                if (StringUtils.isEmpty(bg)) {
                    if (mRunnable == null) {
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mViewLine.setVisibility(View.VISIBLE);
                            }
                        };
                    }
                    // Showing the line is delayed by 600 ms while hiding is immediate. Posting the
                    // same Runnable again does not cancel an earlier post, so repeated selections
                    // can each trigger the show.
                    mViewLine.postDelayed(mRunnable, 600);
                } else {
                    if (mRunnable != null) mViewLine.removeCallbacks(mRunnable);
                    mViewLine.setVisibility(View.GONE);
                }

            }
            if (getPresenter() != null && getPresenter() instanceof MainPageFragmentEx) {
                MainPageFragmentEx mainPageFragment = (MainPageFragmentEx) getPresenter();

                // The activity is cast to WorldCupPlayDetailActivity below; any failure, including
                // a missing divider view before bindData has run, is caught by the outer handler
                // and only logged.
                if (mainPageFragment.getActivity() instanceof FragmentActivity) {
                    if (indicator != null && indicator.optJSONObject("action") != null
                            && indicator.optJSONObject("action").optJSONObject("params") != null) {
                        JSONObject params = indicator.optJSONObject("action").optJSONObject("params");
                        if (params != null && StringUtils.isNotEmpty(params.optString("path"))) {
                            // Comment tabs show the bottom input bar only while the
                            // hide-match-score setting is off, and always hide its praise button.
                            // Chatroom tabs scroll the tab section to the top and hide the bar.
                            // Every other tab, or a tab without a path, hides the bar.
                            if (params.optString("path").startsWith("ENTERTAINMENT_COMMENT") || params.optString("path").startsWith("MATCH_COMMENT")) {
                                //进入评论的时候，弹出自定义体育输入键盘页面
                                if (!SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                                        .getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
                                    ((WorldCupPlayDetailActivity) mainPageFragment.getActivity()).showOrHideBottomInputView(true);
                                } else {
                                    ((WorldCupPlayDetailActivity) mainPageFragment.getActivity()).showOrHideBottomInputView(false);
                                }
                                ((WorldCupPlayDetailActivity) mainPageFragment.getActivity()).showOrHideBottomInputViewPraiseBtn(false);
                            } else if (params.optString("path").startsWith("ENTERTAINMENT_CHATROOM") || params.optString("path").startsWith("MATCH_CHATROOM")) {
                                //小黄条置顶
                                mainPageFragment.tabSectionToTop();
                                //取消底部自定义输入键盘
                                ((WorldCupPlayDetailActivity) mainPageFragment.getActivity()).showOrHideBottomInputView(false);
                            } else {
                                ((WorldCupPlayDetailActivity) mainPageFragment.getActivity()).showOrHideBottomInputView(false);
                            }
                        } else {
                            ((WorldCupPlayDetailActivity) mainPageFragment.getActivity()).showOrHideBottomInputView(false);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Errors in selection handling are logged so that switching tabs never throws into the
            // caller.
            e.printStackTrace();
        }
    }


    @Override
    public void bindData(View view, int position) {
        if (view != null) {
            // The divider view is looked up before the inherited binding runs. A null view skips
            // binding entirely, including the call to the base class.
            mViewLine = view.findViewById(R.id.view_bottom_line);
            super.bindData(view, position);
        }
    }


    @Override
    public TabbarSection.Adapter createPageAdapter(JSONArray tabs, JSONObject data, FragmentManager fm) {
        // The section's initParams go to the adapter so that every tab fragment receives them as
        // the params string in its arguments.
        return new Adapter(tabs, data, fm, initParams);
    }

    /**
     * Page adapter that chooses a fragment class from each tab's action path and stores every
     * fragment it creates in the inherited fragments array, which getSection scans afterwards.
     */
    public class Adapter extends TabbarSection.Adapter {

        private JSONObject params;

        public Adapter(JSONArray tabs, JSONObject data, FragmentManager fm, JSONObject params) {
            super(tabs, data, fm);
            this.params = params;
        }

        /**
         * Path prefixes are checked in a fixed order and the first match wins, so
         * ENTERTAINMENT_DETAIL is tested before the programme, chatroom and comment families. A
         * tab without action or params gets an empty Fragment that is not stored in fragments. The
         * JUMP_H5_BY_WEB_VIEW action type is only reached when no path prefix matched.
         */
        @Override
        public Fragment getItem(int position) {
            JSONObject object = layout.optJSONObject(position);
            JSONObject action = object.optJSONObject("action");
            if (action == null || action.optJSONObject("params") == null) return new Fragment();
            Bundle bundle = new Bundle();
            if (params != null) {
                bundle.putString("params", params.toString());
            }

            // When the hide-match-score setting is on, programme, chatroom, comment and H5
            // web-view tabs get the empty hint fragment instead of their content.
            boolean switchStatus = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                    .getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE);

            if (action.optJSONObject("params").optString("path").startsWith("ENTERTAINMENT_DETAIL")) {
                HomeFragmentEx fragment = new HomeFragmentEx();
                bundle.putString("id", object.optJSONObject("action").optJSONObject("params").optString("path"));
                fragment.setArguments(bundle);
                fragments[position] = fragment;
                return fragment;
            } else if (action.optJSONObject("params").optString("path").startsWith("ENTERTAINMENT_PROGRAMMER") || action.optJSONObject("params").optString("path").startsWith("MATCH_PROGRAMME")) {
                if (!switchStatus) {
                    CompereFragment fragment = new CompereFragment();
                    try {
                        bundle.putString("location", action.optJSONObject("params").optString("location"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.setArguments(bundle);
                    fragments[position] = fragment;
                    return fragment;
                } else {
                    return getHintLayerFragment(position);
                }
            } else if (action.optJSONObject("params").optString("path").startsWith("ENTERTAINMENT_CHATROOM") || action.optJSONObject("params").optString("path").startsWith("MATCH_CHATROOM")) {
                if (!switchStatus) {
                    ChatNewFragment fragment = new ChatNewFragment();
                    try {
                        bundle.putString("location", action.optJSONObject("params").optString("location"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.setArguments(bundle);
                    fragments[position] = fragment;
                    // The chat room controller singleton is set up with the same arguments the
                    // chat fragment receives, each time this tab's fragment is created.
                    ChatRoomController.getInstance().initChatRoomController(bundle);
                    return fragment;
                } else {
                    return getHintLayerFragment(position);
                }
            } else if (action.optJSONObject("params").optString("path").startsWith("ENTERTAINMENT_COMMENT") || action.optJSONObject("params").optString("path").startsWith("MATCH_COMMENT")) {
                if (!switchStatus) {
                    CommentFragment fragment = new CommentFragment();
                    bundle.putString("id", action.optJSONObject("params").optString("path"));
                    try {
                        bundle.putString("location", action.optJSONObject("params").optString("location"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.setArguments(bundle);
                    fragments[position] = fragment;
                    return fragment;
                } else {
                    return getHintLayerFragment(position);
                }
            } else if (action.optJSONObject("params").optString("path").startsWith("WC_REVIEW")) {
                ReplayFragment fragment = new ReplayFragment();
                // The id argument for replay and statistics tabs is the fragment's class name
                // rather than the tab path.
                bundle.putString("id", fragment.getClass().getName());
                fragment.setArguments(bundle);
                fragments[position] = fragment;
                return fragment;
            } else if (action.optJSONObject("params").optString("path").startsWith("WC_DESC")) {
                DescriptionFragment fragment = new DescriptionFragment();
                fragment.setArguments(bundle);
                fragments[position] = fragment;
                return fragment;
            } else if (action.optJSONObject("params").optString("path").startsWith("MATCH_SCHEDULE")) {
                MatchListFragment fragment = new MatchListFragment();
                bundle.putString("id", action.optJSONObject("params").optString("path"));
                fragment.setArguments(bundle);
                fragments[position] = fragment;
                return fragment;
            } else if (action.optJSONObject("params").optString("path").startsWith("MATCH_BID")) {
                GuessListFragment fragment = new GuessListFragment();
                bundle.putString("id", action.optJSONObject("params").optString("path"));
                fragment.setArguments(bundle);
                fragments[position] = fragment;
                return fragment;
            } else if (action.optJSONObject("params").optString("path").startsWith("MATCH_DATA")) {
                // Statistics tabs and H5 web-view tabs share the StatisticsFragment class; only
                // the H5 case passes a url.
                StatisticsFragment fragment = new StatisticsFragment();
                bundle.putString("id", fragment.getClass().getName());
                fragment.setArguments(bundle);
                fragments[position] = fragment;
                return fragment;
            } else if (action.optString("type").equals("JUMP_H5_BY_WEB_VIEW")) {

                if (!switchStatus) {
                    StatisticsFragment fragment = new StatisticsFragment();
                    bundle.putString("url", action.optJSONObject("params").optString("url"));
                    bundle.putString("id", fragment.getClass().getName());
                    fragment.setArguments(bundle);
                    fragments[position] = fragment;
                    return fragment;
                } else {
                    return getHintLayerFragment(position);
                }
            } else {
                String url = action.optJSONObject("params").optString("url");
                String urlNew = url.toLowerCase();
                if (urlNew.startsWith("http://") || urlNew.startsWith("https://")) {
                    WebBrowserFragment browserFragment = new WebBrowserFragment();
                    Bundle bd = new Bundle();
                    bd.putString("url", url);
                    browserFragment.setArguments(bd);
                    fragments[position] = browserFragment;
                    return browserFragment;
                }

                // A tab with a non-web url loads a generic page whose id is the tab's path.
                HomeFragmentEx fragment = new HomeFragmentEx();
                if (object.optJSONObject("action") == null) {
                    return new Fragment();
                }
                bundle.putString("id", object.optJSONObject("action").optJSONObject("params").optString("path"));
                fragment.setArguments(bundle);
                fragments[position] = fragment;
                return fragment;
            }
        }

        /**
         * Stores the hint fragment at its position so the fragments array has an entry for every
         * tab that was replaced.
         */
        private Fragment getHintLayerFragment(int position) {
            HintLayerEmptyFragment fragment = new HintLayerEmptyFragment();
            fragments[position] = fragment;
            return fragment;
        }

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        mOnPageChangeListener = pageChangeListener;
    }

    /**
     * Selected indicators get the orange colour at alpha cc (about 80 percent opacity); unselected
     * ones are fully transparent. The same drawable is then set as the view background in both
     * cases.
     */
    @Override
    protected void changeIndicatorAttribute(View rootView, boolean isSelect, String imgDraw, GradientDrawable gradientDrawable) {
        if (isSelect) {
            gradientDrawable.setColor(Color.parseColor("#ccFF5A36"));
        } else {
            gradientDrawable.setColor(Color.parseColor("#00ffffff"));
        }
        rootView.setBackground(gradientDrawable);
    }

    @Override
    protected void setTextAlphaAndSize(boolean isSelect, TextView textView) {
        // Selected tab titles are drawn at 19sp and full opacity; unselected ones at 16sp and 74
        // percent opacity.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? 19 : 16);
        textView.setAlpha(isSelect ? 1.0f : 0.74f);
    }

    @Override
    protected void onPageSelected(int scrollState) {
        // The value from the base class is forwarded unchanged to the external listener.
        if (mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(scrollState);
    }

    /**
     * 获取回看视频VideoList数据
     */
    public List<LookBackItemBean> getReplayVideoListData() {
        // Returns null when no created page fragment holds a replay section yet.
        MGSection mgSection = getSection(1);

        if (mgSection != null && mgSection instanceof LookBackSection) {
            return ((LookBackSection) mgSection).getReplayVideoListData();
        }
        return null;
    }

    /*
     * 自动切换点击视频
     * */
    public void smoothScrollToPosition(int position) {
        // Does nothing when no replay section is found among the created fragments.
        MGSection mgSection = getSection(1);

        if (mgSection != null && mgSection instanceof LookBackSection) {
            ((LookBackSection) mgSection).smoothScrollToPosition(position);
        }
    }

    /*
     * 更新直播列表列表
     * */
    public void setLiveSetcionHighlight(String action) {
        // The action string is passed to the first live section found; nothing happens if there is
        // none.
        MGSection mgSection = getSection(2);

        if (mgSection != null && mgSection instanceof WorldCupLiveSetcion) {
            ((WorldCupLiveSetcion) mgSection).setLiveSetcionHighlight(action);
        }
    }

    /**
     * Refreshes the live section's list. Errors during lookup or refresh are logged and never
     * reach the caller.
     */
    public void setLiveSetcionChange() {
        try {
            MGSection mgSection = getSection(2);
            if (mgSection != null && mgSection instanceof WorldCupLiveSetcion) {
                ((WorldCupLiveSetcion) mgSection).updateAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获得sectionType 1回看 2直播
    private MGSection getSection(int sectionType) {
        // Searches only fragments the adapter has already created, in tab order, and returns the
        // first matching section across every group of each loaded page. Type 1 matches replay
        // sections and type 2 matches live sections; any other type, a missing adapter or a page
        // that has not loaded yet gives null.
        if (adapter != null && adapter.fragments != null) {
            Fragment[] fragments = adapter.fragments;
            if (fragments != null) {
                for (Fragment fragemnt : fragments) {
                    if (fragemnt instanceof HomeFragmentEx) {
                        MGPage page = ((HomeFragmentEx) fragemnt).getMGPage();
                        if (page != null) {

                            List<MGGroup> mgGroups = page.getGroups();
                            if (mgGroups != null) {
                                for (MGGroup mgGroup : mgGroups) {
                                    List<MGSection> sections = mgGroup.getSections();
                                    if (sections != null) {
                                        for (MGSection mgSection : sections) {
                                            if (sectionType == 1 && mgSection instanceof LookBackSection) {
                                                ((LookBackSection) mgSection).getReplayVideoListData();
                                                return mgSection;
                                            } else if (sectionType == 2 && mgSection instanceof WorldCupLiveSetcion) {
                                                return mgSection;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}

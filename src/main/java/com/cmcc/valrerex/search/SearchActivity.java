/*
 * Drives the search screen: a search bar switches one content panel between hot searches,
 * autocomplete and results fragments, and the screen also runs a keyword-triggered red-packet
 * promotion and shows a downloadable search-bar background. Text changes go through
 * onQueryTextChange and submissions through onQueryTextSubmit. Both end in selectFM or in an
 * in-place refresh of the visible fragment. autoKey, isTokenSearch, correctWordParam and
 * searchExtraParams are shared state, read whenever a fragment is created or refreshed. The
 * promotion config is loaded from cache and refreshed at startup; doRedPack matches a query
 * against it, a timer starts the redpackageRun stages, and a tap on the animation reaches
 * redpgkHandler, which records the draw and requests the prize.
 */
package com.cmcc.valrerex.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.SettingBean;
import com.cmcc.valrerex.foundation.network.model.PromotionObject;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.redpacket.RedPacketView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.bean.SearchHistory;
import com.cmcc.valrerex.search.bean.SearchRedPack;
import com.cmcc.valrerex.widget.SearchBarView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.gson.Gson;
import com.luoxudong.app.threadpool.ThreadPoolHelp;
import com.zendarel.uem.amberio.UEMAgent;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under a router path so other screens open it by route; caller param 1 gives the hint
 * text and param 2 says whether to search that text at once.
 */
@Route(path = "/main/search")
public class SearchActivity extends BaseActivity implements SearchBarView.SearchViewListener {
    @BindView(R.id.search_sv)
    SearchBarView searchSv;

    @BindView(R.id.contentPanel)
    RelativeLayout contentPanel;
    private HotSearchFragment hotSearchFragment;
    private AutoCompleteFragment autoCompleteFragment;
    private SearchResultFragment searchResultFragment;
    private FragmentManager fm;
    /**
     * fm and transaction are replaced on every selectFM call; hideAllFragments reads transaction,
     * so it only acts on the transaction selectFM has just begun.
     */
    private FragmentTransaction transaction;

    /**
     * Fragment selectors for selectFM; any other value hides every fragment and shows none,
     * because the switch has no default.
     */
    private static final int FLAG_HOT_SEARCH = 1;
    private static final int FLAG_AUTO_COMPL = 2;
    private static final int FLAG_SEARCH_RESULT = 3;
    /**
     * True when the last in-place results refresh used correctWordParam "0"; together with
     * lastSearchKey it makes a repeated submit of the same key keep "0".
     */
    private boolean lastFlag = false;
    private String lastSearchKey = "";

    private String autoKey;
    /**
     * Token handed to the results fragment; "0" by default, and a submit with token "99" is stored
     * as "0".
     */
    private String isTokenSearch = "0";
    /**
     * Raised only around the programmatic setText in setSearchText, so onQueryTextChange skips
     * autocomplete for that text.
     */
    private boolean isSkipAutoComp = false;
    /**
     * Starts at "1"; selectFM and onQueryTextSubmit reset it to "1" after each results refresh, so
     * a "0" applies to one search only.
     */
    private String correctWordParam = "1";

    private View redPackView;
    private WindowManager windowManager;
    private RedPacketView mRedPackageView;
    private Timer mRedPackTimer;
    private long mPageTime = 0;
    private long mRedpackageTime;
    /**
     * Red-packet stage read by redpackageRun: 0 and 2 show a notice and move to 1 and 3 after 5 s,
     * 1 and 3 play the animation, 3 also moves to 4, and 4 or above ends the cycle; -1 means
     * nothing has started.
     */
    private long mRedpackageState = -1;

    private PermissionUtils permissionUtils;
    /**
     * Cache and preference keys; SEARCH_PROM is also the setting key requested at startup and
     * required in the reply.
     */
    private static final String SEARCH_RED_PACK = "searchRedPack";
    private static final String BACKGROUND_SEARCH_BAR = "backgroundSearchBar";
    private static final String BACKGROUND_SEARCH_BAR_COLOR = "backgroundSearchBarColor";
    /**
     * The record under this key maps each user id to a JSON array of draw ids already tapped;
     * canShowRedPack uses it to skip those draws.
     */
    private static final String RED_PACK_RECORD = "redpackrecord";
    private static final String SEARCH_PROM = "SEARCHPROM";
    private SettingModel settingModel;
    /**
     * Raw promotion JSON, first loaded from cache and then replaced by the setting reply;
     * doRedPack does nothing while it is empty.
     */
    private String redpackData;
    /**
     * Set by doRedPack to the entry being checked, then read later by the runnable, the handler
     * and the prize overlay.
     */
    private SearchRedPack redPackBean;
    /**
     * Extras for the results fragment; replaced by the four-argument setSearchText, and given
     * searchScene=2 on a "99" submit.
     */
    private HashMap<String, String> searchExtraParams;

    /**
     * Receives messages from RedPacketView; only a tap message for an action equal to "Draw",
     * ignoring case, does anything. It returns false, so the message is never marked as handled.
     */
    Handler redpgkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                LogUtil.d("@@@@revmsg" + msg.what);
                if (msg.what == RedPacketView.MSG_CLIDKREDPACKAGE) {
                    if ("Draw".equalsIgnoreCase(redPackBean.getAction())) {
                        String drawId = redPackBean.getDrawId();
                        String drawKey = redPackBean.getDrawKey();
                        // The draw id is recorded before the request is sent, so canShowRedPack
                        // excludes this draw for the user even if the request fails.
                        saveRedpackInfo(drawId);
                        new PromotionObject(RetrofitNetworkManager.getInstance(SearchActivity.this), drawId, drawKey, "", "", new BaseObjectListener() {
                            @Override
                            public void dataObjectChanged(BaseObject baseObject, int status) {
                                try {
                                    LogUtil.d("@@@@@@@@@@@@" + status + "@@@@" + baseObject.getData());
                                    if (baseObject.getData() != null) {
                                        String code = baseObject.getData().getString("code");
                                        // A prize is shown only when code is "1" and tag.wareName
                                        // is non-empty. Every other path ends in the no-winning
                                        // message, including a missing tag, which throws and is
                                        // caught below.
                                        if ("1".equals(code)) {
                                            if (baseObject.getData().getJSONObject("tag") != null) {
                                                String prize = baseObject.getData().getJSONObject("tag").getString("wareName");
                                                if (prize == null || "".equals(prize)) {
                                                    UiUtil.showMessage(getString(R.string.app_no_winning));
                                                } else {
                                                    showRedPackResult(prize);
                                                }
                                            } else {
                                                UiUtil.showMessage(getString(R.string.app_no_winning));
                                            }
                                        } else {
                                            UiUtil.showMessage(getString(R.string.app_no_winning));
                                        }
                                    } else {
                                        UiUtil.showMessage(getString(R.string.app_no_winning));
                                    }
                                } catch (Exception e) {
                                    LogUtil.e("@@@deal res data exception", e);
                                    UiUtil.showMessage(getString(R.string.app_no_winning));
                                }
                            }

                            @Override
                            public void dataObjectFailed(BaseObject baseObject, int status, JSONObject errorBody) {
                                LogUtil.d("@@@@@@@@@@@@" + status + "@@@@@@" + errorBody + "@@@@@@@@@" + baseObject.getData());
                                UiUtil.showMessage(getString(R.string.app_no_winning));
                            }
                        }).refresh();
                    }
                }
            } catch (Exception e) {
                LogUtil.e("deal redpackage exception", e);
            }

            return false;
        }
    });

    /**
     * Advances the red-packet stages once per run; stages 0 and 2 re-post the runnable after 5000
     * ms, so a start at stage 0 shows the notice and the animation follows 5 s later.
     */
    private Runnable redpackageRun = new Runnable() {
        @Override
        public void run() {
            try {
                mRedpackageTime = System.currentTimeMillis();
                LogUtil.i("@@@stat redmackeage" + mRedpackageState + "," + (mRedpackageTime - mPageTime));
                if (mRedpackageState == 0) {
                    UiUtil.showMessage(getString(R.string.app_red_package_notice));
                    mRedpackageState = 1;
                    HandlerUtil.postDelay(redpackageRun, 5000);
                } else if (mRedpackageState == 1) {
                    if (mRedPackageView == null) {
                        mRedPackageView = new RedPacketView(SearchActivity.this, getRootView(), redpgkHandler);
                    }
                    mRedPackageView.startAnim();
                    // continueTime is in seconds: "3" stops the animation after 3000 ms, and an
                    // empty value leaves it running. A non-numeric value throws and is logged by
                    // the catch.
                    if (!TextUtils.isEmpty(redPackBean.getContinueTime())) {
                        mRedPackageView.stopAnim(Integer.valueOf(redPackBean.getContinueTime()) * 1000);
                    }

                } else if (mRedpackageState == 2) {
                    // Stage 2 first removes any prize overlay still on screen, then shows the
                    // second notice.
                    if (null != redPackView && null != windowManager) {
                        windowManager.removeView(redPackView);
                        redPackView = null;
                    }
                    UiUtil.showMessage(getString(R.string.app_red_package_notice));
                    mRedpackageState = 3;
                    HandlerUtil.postDelay(redpackageRun, 5000);
                } else if (mRedpackageState == 3) {
                    if (mRedPackageView == null) {
                        mRedPackageView = new RedPacketView(SearchActivity.this, getRootView(), redpgkHandler);
                    }
                    mRedPackageView.startAnim();
                    if (!TextUtils.isEmpty(redPackBean.getContinueTime())) {
                        mRedPackageView.stopAnim(Integer.valueOf(redPackBean.getContinueTime()) * 1000);
                    }
                    // Moving to 4 ends the cycle; the next branch re-posts only for stages below 4
                    // not handled above, such as -1.
                    mRedpackageState = 4;
                } else if (mRedpackageState < 4) {
                    HandlerUtil.postDelay(redpackageRun, 5000);
                }
            } catch (Exception e) {
                LogUtil.e("deal redpackage error", e);
            }
        }
    };

    /**
     * Handles the SEARCH_PROM setting reply by reading settingModel's data rather than the
     * callback argument, and parses its "body" string into a SettingBean.
     */
    private BaseObjectListener baseObjectListener = new BaseObjectListener() {
        @Override
        public void dataObjectChanged(BaseObject baseObject, int status) {
            JSONObject data = settingModel.getData();
            if (data != null) {
                SettingBean settingBean = new Gson().fromJson(data.optString("body"), SettingBean.class);
                // Only an active setting with the matching key is kept, in memory and in cache.
                // Any other reply clears both, so doRedPack stops until the setting is active
                // again; null data changes nothing.
                if ((settingBean != null) && (SEARCH_PROM.equals(settingBean.paramKey)) && (settingBean.active)) {
                    redpackData = settingBean.paramValue;
                    ACache.get(MGApplication.getInstance()).asyncPut(SEARCH_RED_PACK, settingBean.paramValue);
                } else {
                    redpackData = "";
                    ACache.get(MGApplication.getInstance()).remove(SEARCH_RED_PACK);
                }
            }
        }

        @Override
        public void dataObjectFailed(BaseObject baseObject, int status, JSONObject errorBody) {

        }
    };

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // When param 2 is true, the window is set to pan for the keyboard before super.onCreateBM
        // runs.
        if (getParam(2) != null && (boolean) getParam(2)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        // Param 1 is the hint text and, when param 2 is true, also the text searched at once with
        // token "1"; otherwise the hot-search list is shown.
        if (getParam(1) != null) {
            searchSv.setHintText((String) getParam(1));
        }
        if (getParam(2) != null && (boolean) getParam(2)) {
            setSearchText((String) getParam(1), "1");
        } else {
            selectFM(FLAG_HOT_SEARCH);
        }
        // A background is applied only when both the cached bitmap and its saved URL exist. A URL
        // without a bitmap is cleared, so that downLoadImg, which skips a URL equal to the saved
        // one, downloads it again.
        Bitmap bitmap = ACache.get(ApplicationContext.application).getAsBitmap(BACKGROUND_SEARCH_BAR);
        String searchBarUrl = SharedPreferencesHelper.getInstance(this).getValue(BACKGROUND_SEARCH_BAR);
        // -1 is the default when no color is stored, and setSearchBar leaves the colors unchanged
        // for it.
        int colorInt = SharedPreferencesHelper.getInstance(this).getIntValue(BACKGROUND_SEARCH_BAR_COLOR, -1);
        if (!TextUtils.isEmpty(searchBarUrl) && bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            setSearchBar(drawable, colorInt);
        } else if (!TextUtils.isEmpty(searchBarUrl) && bitmap == null) {
            SharedPreferencesHelper.getInstance(this).setValue(BACKGROUND_SEARCH_BAR, "");
        }
        // The cached promotion JSON is loaded first, so doRedPack can work before the setting
        // request answers.
        redpackData = ACache.get(MGApplication.getInstance()).getAsString(SEARCH_RED_PACK);
        settingModel = new SettingModel(getNetworkManager());
        settingModel.setListener(baseObjectListener);
        settingModel.getOneData(SEARCH_PROM);
    }

    /**
     * Each call opens a new transaction and hides every fragment. It then adds the chosen fragment
     * on first use, or shows it and refreshes it with the current autoKey and search state. The
     * commit allows state loss, so a call after the state is saved does not throw.
     */
    private void selectFM(int fragmentFlag) {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        hideAllFragments();
        switch (fragmentFlag) {
            case FLAG_HOT_SEARCH:
                if (hotSearchFragment == null) {
                    hotSearchFragment = new HotSearchFragment();
                    transaction.add(R.id.contentPanel, hotSearchFragment);
                } else {
                    transaction.show(hotSearchFragment);
                    hotSearchFragment.refreshData();
                }
                break;
            case FLAG_AUTO_COMPL:
                if (autoCompleteFragment == null) {
                    autoCompleteFragment = AutoCompleteFragment.newInstance(autoKey);
                    transaction.add(R.id.contentPanel, autoCompleteFragment);
                } else {
                    transaction.show(autoCompleteFragment);
                    autoCompleteFragment.refreshData(autoKey);
                }
                break;
            case FLAG_SEARCH_RESULT:
                // A new results fragment gets its arguments through newInstance and leaves
                // lastFlag unchanged; an existing one is refreshed, and lastFlag records whether
                // this search used correctWordParam "0".
                if (searchResultFragment == null) {
                    searchResultFragment = SearchResultFragment.newInstance(autoKey, isTokenSearch, correctWordParam, searchExtraParams);
                    transaction.add(R.id.contentPanel, searchResultFragment);
                } else {
                    transaction.show(searchResultFragment);
                    if ("0".equals(correctWordParam)) {
                        searchResultFragment.refreshData(autoKey, isTokenSearch, correctWordParam, searchExtraParams);
                        lastFlag = true;
                    } else {
                        searchResultFragment.refreshData(autoKey, isTokenSearch, correctWordParam, searchExtraParams);
                        lastFlag = false;
                    }
                }
                // Resetting to "1" limits a "0" to this search; lastSearchKey lets
                // onQueryTextSubmit spot a repeat of this key.
                correctWordParam = "1";
                lastSearchKey = autoKey;
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment隐藏，防止切换到某个fragment时其它fragment出现在界面上。
     */
    public void hideAllFragments() {
        // Uses the transaction field, so it must run after selectFM has begun a transaction;
        // fragments not yet created are skipped.
        if (hotSearchFragment != null) {
            transaction.hide(hotSearchFragment);
        }
        if (autoCompleteFragment != null) {
            transaction.hide(autoCompleteFragment);
        }
        if (searchResultFragment != null) {
            transaction.hide(searchResultFragment);
        }
    }

    /**
     * Passes null extras, which replaces any map set earlier.
     */
    public void setSearchText(String searchText, String tokenSearch, String correctWord) {
        setSearchText(searchText, tokenSearch, correctWord, null);
    }

    /**
     * Puts the text into the bar, stores the correction flag and extras, and runs the submit path.
     * It then reports a SEARCH_DATA action with the text as content id through the router's
     * intercept probe.
     */
    public void setSearchText(String searchText, String tokenSearch, String correctWord, HashMap<String, String> exParams) {
        // The flag is raised only around setText, so that if setText fires onQueryTextChange,
        // non-empty text returns early instead of switching to autocomplete.
        isSkipAutoComp = true;
        searchSv.setText(searchText);
        isSkipAutoComp = false;
        correctWordParam = correctWord;
        searchExtraParams = exParams;
        onQueryTextSubmit(searchText, tokenSearch);
        ActionBean action = ActionHolder.getInstance().getActionByType("SEARCH_DATA");
        action.params.pageID = "HOME_SEARCH";
        action.params.contentID = searchText;
        action.params.location = "HOME_SEARCH";
        RouterRule.getInstance().probeIntercepter(action);
    }

    public void setSearchText(String searchText, String tokenSearch) {
        // Uses correctWord "1", so the results fragment gets the default correction setting.
        setSearchText(searchText, tokenSearch, "1");
    }

    /**
     * Removes the config-init flag, all ACache entries, the image pipeline's memory and disk
     * caches, and every stored SettingBean row. Each environment command calls it before
     * finishing.
     */
    private void clearCache() {
        SharedPreferencesHelper.getInstance(MGApplication.getInstance()).remove("key_config_init");
        ACache.get(ApplicationContext.application).clear();
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        DBManager.getInstance(this).getSession().getSettingBeanDao().deleteAll();
    }

    /**
     * 搜索框的查询，搜索文字
     *
     * @param query
     */
    @Override
    public void onQueryTextSubmit(String query, String tokenSearch) {
        // Token "99" marks typed input: it resets the sid, records tracking data with source "3",
        // adds searchScene=2 to the extras, and is then treated as token "0".
        if ("99".equals(tokenSearch)) {
            // 重置sid
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid",
                    Amber.getInstance().getSid());

            // 设置搜索埋点数据
            Amber.getInstance().setSearchAmberData(query, "3", "", "", this);
            LogUtil.e("埋点搜索来源 - 文本输入 - isTokenSearch = " + tokenSearch);
            if (searchExtraParams == null) {
                searchExtraParams = new HashMap<>();
            }
            searchExtraParams.put("searchScene", "2");
            tokenSearch = "0";
        }
        LogUtil.e("isTokenSearch = " + tokenSearch);
        // The query is saved before the command checks, so a command string is stored too.
        SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("query", query);
        // An exact match of one of these command strings stores that string as
        // key_environment_config, shows a notice, clears the caches and closes the screen without
        // searching.
        if ("*#prs#*".equals(query)) {
            UiUtil.showMessage(getString(R.string.app_preview_invironment));
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_environment_config", "*#prs#*");
            clearCache();
            finish();
            return;
        } else if ("*#rs#*".equals(query)) {
            UiUtil.showMessage(getString(R.string.app_release_invironment));
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_environment_config", "*#rs#*");
            clearCache();
            finish();
            return;
        } else if ("*#srs#*".equals(query)) {
            UiUtil.showMessage(getString(R.string.app_static_invironment));
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_environment_config", "*#srs#*");
            clearCache();
            finish();
            return;
        }else if ("*#fsrs#*".equals(query)) {
            UiUtil.showMessage(getString(R.string.app_fuoshan_invironment));
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_environment_config", "*#fsrs#*");
            clearCache();
            finish();
            return;
        }else if ("*#sjrs#*".equals(query)) {
            UiUtil.showMessage(getString(R.string.app_songjiang_invironment));
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_environment_config", "*#sjrs#*");
            clearCache();
            finish();
            return;
        }else if ("*#pbsrs#*".equals(query)) {
            UiUtil.showMessage(getString(R.string.app_pengboshi_invironment));
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_environment_config", "*#pbsrs#*");
            clearCache();
            finish();
            return;
        }else if ("*#yrs#*".equals(query)) {
            UiUtil.showMessage(getString(R.string.app_cloud_invironment));
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("key_environment_config", "*#yrs#*");
            clearCache();
            finish();
            return;
        }

        // Blank input after trimming shows a prompt, empties the bar and returns to hot searches.
        // For any other input, the untrimmed query is what gets searched.
        if (TextUtils.isEmpty(query.trim().trim())) {
            UiUtil.showMessage(getString(R.string.app_please_input_search_key));
            searchSv.setText("");
            selectFM(FLAG_HOT_SEARCH);
            return;
        }

        autoKey = query;
        this.isTokenSearch = tokenSearch;
        // History is written off the main thread on a single-thread pool, using insertOrReplace
        // with the current time.
        ThreadPoolHelp.Builder.single().builder().execute(() -> {
            SearchHistory searchHistory = new SearchHistory(autoKey, System.currentTimeMillis());
            MGApplication.getInstance().getDaoSession().insertOrReplace(searchHistory);
        });

        // Example: a search for "tv" is refreshed with "0", then "tv" is submitted again with "1";
        // lastFlag is true and the keys match, so it is sent with "0" again.
        if (lastFlag && autoKey.equals(lastSearchKey)) {
            correctWordParam = "0";
        }

        // A visible results fragment is refreshed in place, with the same lastFlag and reset rules
        // as selectFM; otherwise selectFM switches to the results fragment.
        if (null != searchResultFragment && searchResultFragment.isVisible()) {
            if ("0".equals(correctWordParam)) {
                searchResultFragment.refreshData(autoKey, this.isTokenSearch, correctWordParam, searchExtraParams);
                lastFlag = true;
            } else {
                searchResultFragment.refreshData(autoKey, this.isTokenSearch, correctWordParam, searchExtraParams);
                lastFlag = false;
            }
            correctWordParam = "1";
            lastSearchKey = autoKey;
        } else {
            selectFM(FLAG_SEARCH_RESULT);
        }

    }

    @Override
    public void onQueryTextChange(String query) {
        // Empty or whitespace-only text always returns to hot searches, even during setSearchText.
        // Other text is trimmed and sent to autocomplete, which is refreshed in place when it is
        // visible.
        if (TextUtils.isEmpty(query.trim())) {
            selectFM(FLAG_HOT_SEARCH);
        } else {
            if (isSkipAutoComp)
                return;
            autoKey = query.trim();
            if (null != autoCompleteFragment && autoCompleteFragment.isVisible()) {
                autoCompleteFragment.refreshData(autoKey);
            } else {
                selectFM(FLAG_AUTO_COMPL);
            }
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    public void setSearchBarIcon(String url) {
        searchSv.setSearchIcon(url);
    }

    @Override
    protected void onStartBM() {
        super.onStartBM();
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Cancels the pending timer, clears handler messages, and removes any prize overlay so it
        // is not left attached to the window manager.
        if (mRedPackTimer != null) mRedPackTimer.cancel();
        // State 4 makes a runnable that is already posted do nothing when it runs.
        mRedpackageState = 4;
        redpgkHandler.removeCallbacksAndMessages(null);
        if (null != redPackView && null != windowManager) {
            windowManager.removeView(redPackView);
            redPackView = null;
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected BaseObject createDataObject() {
        // No base data object is created; the only request here goes through settingModel, whose
        // listener updates state directly, so refreshUI has nothing to do.
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int status) {

    }

    /**
     * Places the background under a translucent status bar by padding the bar with the status bar
     * height; after layout, it fixes the bar to its measured height and applies the background. A
     * null background does nothing.
     */
    public void setSearchBar(final Drawable background, final int bgColor) {
        if (null == background)
            return;
        //设置StatusBar透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        searchSv.setFitsSystemWindows(false);
        int statusBarHeight;
        // The height comes from the platform dimen resource; before KitKat, or when the resource
        // is missing, no padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 0;
        }
        searchSv.setPadding(0, statusBarHeight, 0, 0);
        // Posted so that getHeight returns the laid-out height, which includes the new padding.
        searchSv.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = searchSv.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = searchSv.getHeight();
                searchSv.setLayoutParams(params);
                searchSv.setRootBackground(background, false);
                // bgColor 1 gives white cancel text and clears the light-status-bar flag; 0 gives
                // black text and sets the flag. -1, the stored default, keeps the current colors.
                if (bgColor == 1) {
                    searchSv.setCancelTextColor(Color.WHITE);
                    setCommonUI(false);
                } else if (bgColor == 0) {
                    searchSv.setCancelTextColor(Color.BLACK);
                    setCommonUI(true);
                }
            }
        });
    }

    /**
     * Shows the prize in a centered, wrap-content, translucent overlay added straight to the
     * WindowManager. Every button removes it and nulls redPackView, so later cleanup does not
     * remove it a second time.
     */
    private void showRedPackResult(String perk) {
        redPackView = LayoutInflater.from(this).inflate(R.layout.fragment_red_pack_result, null, false);
        redPackView.setBackgroundColor(Color.parseColor("#00000000"));
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        windowManager.addView(redPackView, params);

        ImageView closeButton = redPackView.findViewById(R.id.close_button);
        TextView viewButton = redPackView.findViewById(R.id.view_button);
        TextView iKnowButton = redPackView.findViewById(R.id.i_know_button);
        TextView perkText = redPackView.findViewById(R.id.perk_text);
        // Long prize names shrink the text: 80 / length gives 8 for a 10-character name, which is
        // under 15 and so is applied. A 4-character name gives 20 and keeps the layout size. The
        // length is never 0, because an empty name takes the no-winning path instead.
        int textSize = 80 / perk.length();
        if (textSize < 15) {
            perkText.setTextSize(textSize);
        }
        perkText.setText(perk);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                windowManager.removeView(redPackView);
                redPackView = null;
            }
        });
        // Without a rule URL the rules button is hidden; otherwise it closes the overlay and opens
        // the URL in a web view through the router.
        if (TextUtils.isEmpty(redPackBean.getRuleUrl())) {
            viewButton.setVisibility(View.GONE);
        } else {
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    windowManager.removeView(redPackView);
                    redPackView = null;
                    if (!TextUtils.isEmpty(redPackBean.getRuleUrl())) {
                        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                        action.params.url = redPackBean.getRuleUrl();
                        RouterRule.getInstance().processAction(SearchActivity.this, action);
                    }
                }
            });
        }
        // Without a share URL the button only closes the overlay; with one, it closes the overlay
        // and opens the share URL the same way.
        if (TextUtils.isEmpty(redPackBean.getShareUrl())) {
            iKnowButton.setText(getString(R.string.app_iknow));
            iKnowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    windowManager.removeView(redPackView);
                    redPackView = null;
                }
            });
        } else {
            iKnowButton.setText(getString(R.string.app_share_to_firend));
            iKnowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    windowManager.removeView(redPackView);
                    redPackView = null;
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                    action.params.url = redPackBean.getShareUrl();
                    RouterRule.getInstance().processAction(SearchActivity.this, action);
                }
            });
        }
    }

    /**
     * Checks a search against the cached promotion, whose entries sit in an array under the key
     * "10000". time must be a numeric timestamp string; it is compared with each entry's start and
     * end stamps. The first entry that passes the user and keyword checks starts the sequence.
     */
    public void doRedPack(String query, String time) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(time) || TextUtils.isEmpty(redpackData)) {
            return;
        }
        try {
            long currentTime = Long.parseLong(time);
            JSONArray jsonArray = new JSONObject(redpackData).optJSONArray("10000");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                redPackBean = gson.fromJson(jsonObject.toString(), SearchRedPack.class);
                if (redPackBean != null) {
                    if (isNeedRedPack(redPackBean.getIsVIP()) && canShowRedPack(redPackBean, query, currentTime)) {
                        // The timer fires once after 500 ms on its own thread, so it only sets
                        // stage 0 and hands the runnable to HandlerUtil; break stops at the first
                        // match.
                        mRedPackTimer = new Timer();
                        mRedPackTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mRedpackageState = 0;
                                HandlerUtil.post(redpackageRun);
                            }
                        }, 500);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("start redrain error");
        }

    }

    /**
     * isVIP "-1" allows everyone, "0" needs a signed-in account, and "1" needs a VIP account; any
     * other value, including null, refuses.
     */
    private boolean isNeedRedPack(String isVip) {
        if ("-1".equals(isVip)) {
            return true;
        } else if ("0".equals(isVip)) {
            return UserService.getInstance(this).hasActiveAccount();
        } else if ("1".equals(isVip)) {
            return UserService.getInstance(this).getActiveAccountInfo().isVip();
        } else {
            return false;
        }
    }

    private boolean canShowRedPack(SearchRedPack bean, String searchKey, long currentTime) {
        // All of these must hold: the query matches the entry's keywords; the time lies within
        // start and end inclusive (start 1000 and end 2000 accept 2000 and refuse 2001); the entry
        // has a draw id and key; the user has a uid; and that uid's record lacks this draw id.
        if (wordContains(bean.getSearchKey(), searchKey) && currentTime >= bean.getStartStamp() && currentTime <= bean.getEndStamp()) {
            if (!TextUtils.isEmpty(bean.getDrawId()) && !TextUtils.isEmpty(bean.getDrawKey())) {
                User user = UserService.getInstance(this).getActiveAccountInfo();
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    JSONObject blackJson = ACache.get(ApplicationContext.application).getAsJSONObject(RED_PACK_RECORD);
                    //判断黑名单
                    if (blackJson != null) {
                        JSONArray ids = blackJson.optJSONArray(user.getUid());
                        if (ids != null && ids.length() > 0) {
                            for (int i = 0; i < ids.length(); i++) {
                                String id = ids.optString(i);
                                if (bean.getDrawId().equals(id)) {
                                    return false;
                                }
                            }
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Opens the keyboard on the bar's tipTv on each resume while the bar's isInit is false.
        if (null != searchSv && null != searchSv.tipTv && !searchSv.isInit) {
            searchSv.showSoftInputFromWindow(searchSv.tipTv);
        }
    }

    @Override
    public boolean isBindParam() {
        return true;
    }

    /**
     * Appends the draw id to the current user's array in the record, creating the record or the
     * array when absent, and writes it back asynchronously. Without a signed-in uid nothing is
     * saved; an id already present is appended again.
     */
    private void saveRedpackInfo(String drawId) {
        String userId = "";
        JSONObject blackJson = ACache.get(ApplicationContext.application).getAsJSONObject(RED_PACK_RECORD);
        if (blackJson == null) {
            blackJson = new JSONObject();
        }
        User user = UserService.getInstance(this).getActiveAccountInfo();
        if (user != null) {
            userId = user.getUid();
        }
        if (!TextUtils.isEmpty(userId)) {
            try {
                JSONArray ids = blackJson.optJSONArray(userId);
                if (ids == null) {
                    ids = new JSONArray();
                }
                ids.put(drawId);
                blackJson.put(userId, ids);
                ACache.get(ApplicationContext.application).asyncPut(RED_PACK_RECORD, blackJson);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Exact, case-sensitive match of words against srcWords, or against each ';'-separated part of
     * it: "phone;tv" matches "tv" but not "t" or "phone;tv". Either side empty gives false.
     */
    private boolean wordContains(String srcWords, String words) {
        if (!TextUtils.isEmpty(srcWords) && !TextUtils.isEmpty(words)) {
            if (srcWords.contains(";")) {
                String[] oldWords = srcWords.split(";");
                for (String oldWord : oldWords) {
                    if (words.equals(oldWord)) {
                        return true;
                    }
                }
                return false;
            } else {
                return words.equals(srcWords);
            }
        } else {
            return false;
        }
    }

    public void downLoadImg(final String imgUrl, final int bgColor) {
        // An empty URL clears the stored background through saveImage, with a null bitmap, an
        // empty URL and color -1.
        if (TextUtils.isEmpty(imgUrl)) {
            saveImage(null, "", -1);
            return;
        }
        final String lastUrl = SharedPreferencesHelper.getInstance(this).getValue(BACKGROUND_SEARCH_BAR);
        // A URL equal to the saved one is skipped, since its bitmap is already stored.
        if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(imgUrl)) {
            return;
        }
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().url(imgUrl).build();
            //建立连接
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    LogUtil.d("download searchbar background --onFailure--");
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        if (bitmap != null) {
                            final Drawable background = new BitmapDrawable(bitmap);
                            saveImage(bitmap, imgUrl, bgColor);
                            if (TextUtils.isEmpty(lastUrl)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSearchBar(background, bgColor);
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        LogUtil.d("download searchbar background--BitmapFactory.decodeStream,onFailure--");
                    } finally {
                        // The body is closed in finally, whether or not decoding worked.
                        try {
                            response.body().close();
                        } catch (Exception e) {
                            LogUtil.d("download searchbar background--close body,onFailure--");
                        }
                    }

                }
            });
        } catch (Exception e) {
            LogUtil.d("download searchbar background ,onFailure--");
        }

    }


    /**
     * Writes the bitmap, its URL and its color together, since initView applies a background only
     * when both bitmap and URL are present and reads the color with -1 as default.
     */
    private void saveImage(Bitmap bitmap, String url, int bgColor) {
        ACache.get(ApplicationContext.application).put(BACKGROUND_SEARCH_BAR, bitmap);
        SharedPreferencesHelper.getInstance(this).setValue(BACKGROUND_SEARCH_BAR, url);
        SharedPreferencesHelper.getInstance(this).setValue(BACKGROUND_SEARCH_BAR_COLOR, bgColor);
    }


    /**
     * On Android M and later, sets the light-status-bar flag when isWhite is true or clears it
     * when false, and returns true; earlier versions, or no decor view, return false.
     */
    private boolean setCommonUI(boolean isWhite) {
        // Marshmallow+ can do this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (isWhite) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                // Writes only when the flags actually change.
                if (decorView.getSystemUiVisibility() != vis) {
                    decorView.setSystemUiVisibility(vis);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if ((ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)
                    && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtil.e("搜索Activity的dispatchTouchEvent抛出异常");
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

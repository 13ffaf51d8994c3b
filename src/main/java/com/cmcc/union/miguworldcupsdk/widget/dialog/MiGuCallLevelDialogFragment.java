/*
 * A bottom-anchored dialog fragment shows two swipeable pages for one match id: a team ranking
 * list and a contribution ranking list. Each page is filled by its own network request object and
 * can be refreshed by pulling down. show() packs the id, period and window size into arguments,
 * onCreate reads them back, onCreateView builds both pages into a ViewPager with custom tabs, and
 * onStart applies the size and gravity to the window. The user's chosen team is stored through
 * MiguUtils under the match id, and updateCallView and updateDevoteView read it back to redraw the
 * user's own row on each page. A login-success event arriving over EventBus reloads both lists,
 * and onDestroy posts an EventClose and unregisters.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.LogInMessage;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.CropsCallBean;
import com.cmcc.union.miguworldcupsdk.comp.CropsCallObject;
import com.cmcc.union.miguworldcupsdk.comp.CropsDevotedObject;
import com.cmcc.union.miguworldcupsdk.comp.CropsLevelObject;
import com.cmcc.union.miguworldcupsdk.comp.CropsRuleObject;
import com.cmcc.union.miguworldcupsdk.controller.event.EventClose;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.widget.dialog.adapter.CallCropsAdapter;
import com.cmcc.union.miguworldcupsdk.widget.dialog.adapter.CallDevoteAdapter;
import com.facebook.drawee.generic.RoundingParams;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.header.progresslayout.MgLogoLoading;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class MiGuCallLevelDialogFragment extends WorldCupBaseDialogFragment {

    private ImageView mImgClose;
    private LinearLayout ll_close;
    /**
     * Fetched in onCreate and shared by every request object this dialog creates: the team list,
     * the rules, the contribution ranking and the level lookup.
     */
    private NetworkManager mNetWorkManager;
    /**
     * Match id read from the arguments in onCreate. It is passed to every request and both
     * adapters, and it keys the stored team choice in MiguUtils.
     */
    private String mgdbID;
    public static final String EXTRA_MGDB_ID = "mgdbID";
    public static final String EXTRA_LIST_BEAN = "call_list";
    public static final String EXTRA_PERIOD = "period";
    /**
     * Period read from the arguments. It is compared with WorldCupTimeUtil.Live to decide whether
     * the exit, join and login buttons and the user rows are shown.
     */
    private int mPeriod;
    /**
     * Static, so every instance shares the latest value passed to show(). It is read when the call
     * adapter is set up, when a tab is selected and when the rule row is clicked.
     */
    private static String location;
    /**
     * Holds the last rule or exit dialog opened from the call page, so onDestroyView can dismiss
     * it if it is still showing.
     */
    private Dialog mDialog;
    /**
     * Content area of the call page. It is hidden when a pull-to-refresh starts and shown again by
     * getCropsList once a non-null team list arrives.
     */
    private LinearLayout ll_content;
    private RelativeLayout userCallLayout;
    private RecyclerView callRecyclerView;
    private RecyclerView devotedRecyclerView;

    private TextView tvCallToast;
    private MGSimpleDraweeView mCallImgUser;
    private TextView tvCallUserName;
    private TextView tvCallLoginCrops;

    private RelativeLayout userDevotedLayout;
    private LinearLayout mLlStarLayout;
    private TextView tvStarNumber;
    private MGSimpleDraweeView mStarUserImg;
    private MGSimpleDraweeView mDevoteImgUser;
    private TextView tvDevotedLoginCrops;
    /**
     * Root view of the contribution page. onEvent needs it to reload the podium, and onDestroyView
     * sets it to null, after which onEvent skips that reload.
     */
    private View callDevotedView = null;
    private TabLayout mTabLayout;
    private TextView tvToastNumber;
    private TextView tvDevotedUserName;
    /**
     * Page views and tab titles are appended pairwise in onCreateView, so index 0 is the team list
     * and index 1 the contribution list in both lists. MyPagerAdapter indexes these same two lists
     * by position.
     */
    private List<View> fragmentList = new ArrayList<>();
    private List<String> lisTitle = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Account cache used by getUserInfo. It is fetched again whenever it is null or has an empty
     * uid.
     */
    private User mUser;

    /**
     * Does nothing when the activity is null. Width and height go into the arguments under
     * "dialogWidth" and "dialogHeight"; onCreate copies them into fields and onStart applies them
     * to the window. The fragment is added without a container view, so it appears only as a
     * dialog. commitAllowingStateLoss lets the add go through even after the activity has saved
     * its state.
     */
    public static void show(FragmentActivity fragmentActiviy, String mgdbID, int period, int w,
        int h, String mLocation) {
        if (fragmentActiviy != null) {
            MiGuCallLevelDialogFragment popup = new MiGuCallLevelDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_MGDB_ID, mgdbID);
            bundle.putInt(EXTRA_PERIOD, period);
            bundle.putInt("dialogWidth", w);
            bundle.putInt("dialogHeight", h);
            bundle.putString(EXTRA_MGDB_ID, mgdbID);
            popup.setArguments(bundle);
            FragmentTransaction fragmentTransaction =
                fragmentActiviy.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(popup, "MiGuCallLevelDialogFragment");
            fragmentTransaction.commitAllowingStateLoss();
            // Stored in the static field, so it replaces the location of any instance that is
            // already open.
            location = mLocation;
        }
    }

    /**
     * The isRegistered check keeps EventBus registration to a single entry, which onEvent needs in
     * order to receive login messages; onDestroy undoes it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mNetWorkManager =  RetrofitNetworkManager.getInstance(getActivity());
        // The arguments must be read here, before onCreateView, because createCallView and
        // createPutView pass mgdbID and mPeriod to their adapters and requests.
        if (getArguments() != null) {
            dialogWidth = getArguments().getInt("dialogWidth");
            dialogHeight = getArguments().getInt("dialogHeight");
            mgdbID = getArguments().getString(EXTRA_MGDB_ID);
            mPeriod = getArguments().getInt(EXTRA_PERIOD);
        }
    }

    /**
     * When the device turns to landscape, the dialog closes instead of laying itself out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    /**
     * Both pages are built eagerly, and each one starts its first request as it is created. The
     * tabs are then derived from the pager, and every tab is restyled through
     * setDefaultOrSelectColor.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView =
            inflater.inflate(R.layout.dialog_call_level, container, false);
        ll_close = (LinearLayout) rootView.findViewById(R.id.ll_close);
        mImgClose = (ImageView) rootView.findViewById(R.id.img_close);

        // The whole close row is clickable, not only the icon inside it, and it simply dismisses
        // the dialog.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {UEMAgent.onClick(v);
                dismiss();
            }
        });

        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.fragment_container);
        // The call page is added before the contribution page, so tab 0 is the team list. The
        // click handler in createPutView selects tab 0 to send the user there.
        fragmentList.add(createCallView(inflater, container));
        lisTitle.add(getString(R.string.wdcup_play_call_band));
        fragmentList.add(createPutView(inflater, container));
        lisTitle.add(getString(R.string.wdcup_contribution_band));
        mViewPager.setAdapter(new MyPagerAdapter(fragmentList, lisTitle));
        // setupWithViewPager creates one tab per page, titled by getPageTitle. The loop that
        // follows therefore sees exactly the two tabs added above.
        mTabLayout.setupWithViewPager(mViewPager, true);
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            // Each tab gets a custom layout whose item_title and view_indicator children are
            // restyled by setDefaultOrSelectColor. Tab 0 starts in the selected style to match the
            // pager's first page.
            tab.setCustomView(R.layout.tab_indicator_view_call_float);
            if (index == 0) {
                setDefaultOrSelectColor(tab, true);
            } else {
                setDefaultOrSelectColor(tab, false);
            }
        }
        // Selecting a tab restyles it and sends a probe event with the static location and the
        // match id. Unselecting restores the plain style, and reselecting keeps the selected
        // style.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                setDefaultOrSelectColor(tab, true);
                ActionToProbeHelper.MGHCommonPro("MGH_CALL_CLICK", MiGuCallLevelDialogFragment.location, mgdbID);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                setDefaultOrSelectColor(tab, false);
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
                setDefaultOrSelectColor(tab, true);
            }
        });

        return rootView;
    }

    /**
     * Inflates the team list page and stores its views in fields for updateCallView. It wires
     * refresh, rule, exit and login handling around one final CallCropsAdapter. The first load
     * runs here with no refresh listener, so it only fills the list.
     */
    public View createCallView(LayoutInflater inflater, ViewGroup container) {
        View rootView =
            inflater.inflate(R.layout.fragment_call_item, container, false);
        final TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_header);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        userCallLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_layout);
        tvCallToast = (TextView) rootView.findViewById(R.id.tv_call_toast);
        tvCallLoginCrops = (TextView) rootView.findViewById(R.id.tv_login_crops);
        tvCallUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
        mCallImgUser = (MGSimpleDraweeView) rootView.findViewById(R.id.image_user_header);
        callRecyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
        LinearLayout ruleLayout = (LinearLayout) rootView.findViewById(R.id.ll_rule_layout);
        final CallCropsAdapter callCropsAdapter =
            new CallCropsAdapter(getContext(), mgdbID, mPeriod);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        callRecyclerView.setNestedScrollingEnabled(false);
        callRecyclerView.setLayoutManager(layoutManager);
        // The location must be set before any rows are bound, so that the adapter has it for its
        // own use.
        callCropsAdapter.setLocation(location);
        refreshLayout.setHeaderView(new MgLogoLoading(getContext()));
        // Only the pull-down refresh is used; load more is turned off.
        refreshLayout.setEnableLoadmore(false);
        getCropsList(callCropsAdapter, null);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The content stays hidden until getCropsList receives a non-null list. Only then
                // does it show the content again and call the listener, which ends the refresh
                // animation.
                ll_content.setVisibility(View.GONE);
                getCropsList(callCropsAdapter, new RefreshListener() {
                    @Override public void success(boolean bsuccess) {
                        refreshLayout.finishRefreshing();
                    }
                });
            }
        });

        // A click logs a probe event and requests the rules for this match. A dialog appears only
        // when the returned "rule" string is non-empty. It is kept in mDialog so that
        // onDestroyView can close it.
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {UEMAgent.onClick(v);
                ActionToProbeHelper.MGHCommonPro2("INTERACTION_CALL_CLICK", location, mgdbID);
                CropsRuleObject cropsRuleObject = new CropsRuleObject(mNetWorkManager,
                    mgdbID, new CropsRuleObject.CropsRuleListener() {
                    @Override public void onSuccess(JSONObject jsonData) {
                        try {
                            if (!TextUtils.isEmpty(jsonData.optString("rule"))) {
                                //展示规则dialog
                                mDialog = MiguUtils.showRuleDialog(v.getContext(),jsonData.optString("rule"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                cropsRuleObject.refresh();
            }
        });

        // The first callback receives a team choice from the adapter and passes it to
        // updateCallAdapter together with the adapter's current data. The second callback closes
        // this dialog.
        callCropsAdapter.setListener(new CallListener() {
            @Override public void success(boolean bsuccess, CropsCallBean.DataBean dataBean) {
                updateCallAdapter(bsuccess, dataBean, callCropsAdapter.getData());
            }
        }, new CallBack() {
            @Override public void success(boolean bsuccess) {
                dismiss();
            }
        });

        // Without a logged-in uid, the click starts the SDK login, and a successful login comes
        // back through onEvent. Otherwise it opens the exit dialog; on a successful result,
        // updateCallAdapter(false, ...) clears the stored team. The exit dialog is dismissed
        // either way.
        tvCallLoginCrops.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {UEMAgent.onClick(v);
                if (getUserInfo() == null || getUserInfo().getUid() == null) {
                    LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                    loginUtil.startSDKLogin(ApplicationContext.application);
                } else {
                    mDialog = MiguUtils.showExitDialog(getContext(), mgdbID, new MiguUtils.DataListener() {
                        @Override public void success(boolean bsuccess, Dialog dialog) {
                            if (bsuccess) {
                                updateCallAdapter(false, null, callCropsAdapter.getData());
                            }
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        return rootView;
    }

    /**
     * Returns early before the page is built, or once onDestroyView has set callRecyclerView to
     * null. The adapter is cleared before the request is sent. On a non-null response, the content
     * is shown and the refresh listener is called. The adapter then binds the result of
     * notifyDataUpdate, is set on the RecyclerView again, and the user's row is redrawn from the
     * same list. onFail does nothing, so the list stays as it was after clearData.
     */
    public void getCropsList(final CallCropsAdapter callCropsAdapter, final RefreshListener refreshListener) {
        if (callRecyclerView == null || callCropsAdapter == null) {
            return;
        }
        callCropsAdapter.clearData();
        CropsCallObject cropsCallObject =
            new CropsCallObject(mNetWorkManager, mgdbID,
                new CropsCallObject.CropsCallListener() {
                    @Override public void onSuccess(List<CropsCallBean.DataBean> dataBeenList) {
                        if (dataBeenList != null) {
                            ll_content.setVisibility(View.VISIBLE);
                            if (refreshListener != null) {
                                refreshListener.success(true);
                            }
                            callCropsAdapter.bindData(callCropsAdapter.notifyDataUpdate(dataBeenList), false);
                            // The adapter is attached only after a response arrives. onEvent and
                            // updateCallAdapter rely on this: they treat an attached
                            // CallCropsAdapter as a sign that the list has loaded.
                            callRecyclerView.setAdapter(callCropsAdapter);
                            updateCallView(dataBeenList);
                        }
                    }

                    @Override public void onFail() {
                    }
                });
        cropsCallObject.refresh();
    }

    /**
     * Saves or removes the user's team choice for this match. It then redraws the user rows on
     * both pages from the stored value and rebinds the team list with setTag(bsuccess) and a bind
     * flag of true. Example: (true, bean) saves bean under mgdbID, so updateCallView can find its
     * likemindedId in the list and show the rank; (false, null) removes it. Exceptions are printed
     * and swallowed.
     */
    private void updateCallAdapter(boolean bsuccess, CropsCallBean.DataBean dataBean,
        List<CropsCallBean.DataBean> mData) {
        try {
            if (bsuccess) {
                MiguUtils.saveLikemindedInfo(getContext(), mgdbID, dataBean);
            } else {
                MiguUtils.removeLikemindedInfo(getContext(), mgdbID);
            }
            updateCallView(mData);
            updateDevoteView();
            // The adapter is taken from the RecyclerView instead of a parameter, so nothing is
            // rebound before the first response attaches it.
            if (callRecyclerView != null && callRecyclerView.getAdapter() != null
                && callRecyclerView.getAdapter() instanceof CallCropsAdapter) {
                CallCropsAdapter callCropsAdapter =
                    (CallCropsAdapter) callRecyclerView.getAdapter();
                callCropsAdapter.setTag(bsuccess);
                callCropsAdapter.bindData(callCropsAdapter.notifyDataUpdate(callCropsAdapter.getData()), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the contribution page: the podium slots, the user row, and a list for entries beyond
     * the top three. The ranking and the user row load immediately, and again on each
     * pull-to-refresh.
     */
    public View createPutView(LayoutInflater inflater, ViewGroup container) {
        callDevotedView = inflater.inflate(R.layout.fragment_devote_item, container, false);
        final CallDevoteAdapter callDevoteAdapter = new CallDevoteAdapter(getContext(), mgdbID);
        final TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) callDevotedView.findViewById(R.id.refresh_header);
        userDevotedLayout = (RelativeLayout) callDevotedView.findViewById(R.id.rl_user_layout);
        tvDevotedLoginCrops = (TextView) callDevotedView.findViewById(R.id.tv_login_crops);
        mLlStarLayout = (LinearLayout) callDevotedView.findViewById(R.id.ll_star_layout);
        tvToastNumber = (TextView) callDevotedView.findViewById(R.id.tv_toast);
        tvStarNumber = (TextView) callDevotedView.findViewById(R.id.tv_star_number);
        mStarUserImg = (MGSimpleDraweeView) callDevotedView.findViewById(R.id.user_star_image);
        tvDevotedUserName = (TextView) callDevotedView.findViewById(R.id.tv_user_name);
        mDevoteImgUser = (MGSimpleDraweeView) callDevotedView.findViewById(R.id.image_user_header);
        devotedRecyclerView = (RecyclerView) callDevotedView.findViewById(R.id.item_list);
        // Both run at creation. getDevotedList starts the ranking request, and updateDevoteView
        // reads the stored team and, if there is one, starts its own level request.
        getDevotedList(callDevotedView, callDevoteAdapter, null);
        updateDevoteView();
        refreshLayout.setHeaderView(new MgLogoLoading(getContext()));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getDevotedList(callDevotedView, callDevoteAdapter, new RefreshListener() {
                    @Override public void success(boolean bsuccess) {
                        refreshLayout.finishRefreshing();
                    }
                });
                // updateDevoteView runs right after the ranking request is sent, not inside its
                // callback, so the user row and the ranking reload independently of each other.
                updateDevoteView();
            }
        });
        devotedRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devotedRecyclerView.setLayoutManager(layoutManager);
        // Logged-out users are sent to login. For logged-in users, the button switches to tab 0,
        // the team list, only when its text equals the join string, which updateDevoteView sets in
        // the live period when no team is stored.
        tvDevotedLoginCrops.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {UEMAgent.onClick(v);
                if (getUserInfo() == null || getUserInfo().getUid() == null) {
                    LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                    loginUtil.startSDKLogin(ApplicationContext.application);
                } else {
                    String btnName = tvDevotedLoginCrops.getText().toString();
                    if (getString(R.string.wdcup_to_join_team).equals(btnName)){
                        mTabLayout.getTabAt(0).select();
                    }
                }
            }
        });

        return callDevotedView;
    }

    /**
     * Looks up the podium views from the given root on every call, then requests the contribution
     * ranking. The first three entries fill the fixed podium slots, and entries from index 3 on go
     * to the adapter. Example: a six-item array fills slots one to three and binds three list
     * rows.
     */
    public void getDevotedList(View rootView, final CallDevoteAdapter callDevoteAdapter, final RefreshListener refreshListener) {
        final MGSimpleDraweeView mImgOneLevel = (MGSimpleDraweeView) rootView.findViewById(R.id.image_level);
        final MGSimpleDraweeView mImgTwoLevel = (MGSimpleDraweeView) rootView.findViewById(R.id.image_level_two);
        final MGSimpleDraweeView mImgThreeLevel = (MGSimpleDraweeView) rootView.findViewById(R.id.image_level_three);
        final MGSimpleDraweeView mImgStarHead = (MGSimpleDraweeView) rootView.findViewById(R.id.image_star_head);
        final MGSimpleDraweeView mImgTwoStarHead = (MGSimpleDraweeView) rootView.findViewById(R.id.image_two_star_head);
        final MGSimpleDraweeView mImgThreeStarHead = (MGSimpleDraweeView) rootView.findViewById(R.id.image_three_star_head);
        final TextView tvStarName = (TextView) rootView.findViewById(R.id.tv_star_name);
        final TextView tvTwoStarName = (TextView) rootView.findViewById(R.id.tv_two_star_name);
        final TextView tvThreeStarName = (TextView) rootView.findViewById(R.id.tv_three_star_name);
        final TextView tvDevoteName = (TextView) rootView.findViewById(R.id.tv_devote_name);
        final TextView tvTwoDevoteName = (TextView) rootView.findViewById(R.id.tv_devote_name_two);
        final TextView tvThreeDevoteName = (TextView) rootView.findViewById(R.id.tv_devote_name_three);
        final TextView tvNumber = (TextView) rootView.findViewById(R.id.tv_devote_number);
        final TextView tvTwoNumber = (TextView) rootView.findViewById(R.id.tv_devote_number_two);
        final TextView tvThreeNumber = (TextView) rootView.findViewById(R.id.tv_devote_number_three);
        final ImageView imgVip = (ImageView) rootView.findViewById(R.id.img_isVip);
        final ImageView imgTwoVip = (ImageView) rootView.findViewById(R.id.img_two_isVip);
        final ImageView imgThreeVip = (ImageView) rootView.findViewById(R.id.img_three_isVip);
        CropsDevotedObject cropsDevotedObject =
            new CropsDevotedObject(mNetWorkManager, mgdbID,
                new CropsDevotedObject.CropsDevotedListener() {
                    @Override public void onSuccess(JSONArray jsonArray) {
                        try {
                            // The refresh listener is called before parsing, so the refresh header
                            // stops even if parsing then throws into the catch below.
                            if (refreshListener != null) {
                                refreshListener.success(true);
                            }
                            // The list is cleared for each response. The podium views are not
                            // reset, only overwritten.
                            callDevoteAdapter.clearData();
                            List<JSONObject> jsonObjectList = new ArrayList<>();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                if (index < 3) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                                    String logo = jsonObject.optString("logo");
                                    String name = jsonObject.optString("name");
                                    String num = jsonObject.optString("num");
                                    String userName = jsonObject.optString("userName");
                                    String userLogo = jsonObject.optString("userLogo");
                                    String memberLevel = jsonObject.optString("memberLevel");
                                    if (TextUtils.isEmpty(userName) || TextUtils.equals(
                                        "null", userName)) {
                                        userName = getString(R.string.wdcup_migu_user);
                                    }
                                    if (TextUtils.isEmpty(userLogo) || TextUtils.equals(
                                        "null", userLogo)) {
                                        userLogo = "res://" + getContext().getPackageName() + "/" + R.drawable.icon_chat_avatar_default;
                                    }

                                    // Each field is set only when its value is non-empty, so a
                                    // blank value leaves the slot's previous text or image in
                                    // place. The number and VIP views are only ever made visible
                                    // in this method.
                                    if (index == 0) {
                                        if (!TextUtils.isEmpty(logo)) {
                                            mImgStarHead.setImageURI(logo);
                                        }
                                        if (!TextUtils.isEmpty(userLogo)) {
                                            mImgOneLevel.setImageURI(userLogo);
                                        }
                                        if (!TextUtils.isEmpty(name)) {
                                            tvStarName.setText(name);
                                        }
                                        if (!TextUtils.isEmpty(num)) {
                                            tvNumber.setText(num);
                                            tvNumber.setVisibility(View.VISIBLE);
                                        }
                                        if (!TextUtils.isEmpty(userName)) {
                                            tvDevoteName.setText(userName);
                                        }
                                        // The VIP badge appears only when memberLevel is exactly
                                        // "1".
                                        if (StringUtils.isNotEmpty(memberLevel)
                                            && "1".equals(memberLevel)){
                                            imgVip.setVisibility(View.VISIBLE);
                                        }
                                    } else if (index == 1) {
                                        if (!TextUtils.isEmpty(logo)) {
                                            mImgTwoStarHead.setImageURI(logo);
                                        }
                                        if (!TextUtils.isEmpty(userLogo)) {
                                            mImgTwoLevel.setImageURI(userLogo);
                                        }
                                        if (!TextUtils.isEmpty(name)) {
                                            tvTwoStarName.setText(name);
                                        }
                                        if (!TextUtils.isEmpty(num)) {
                                            tvTwoNumber.setText(num);
                                            tvTwoNumber.setVisibility(View.VISIBLE);
                                        }
                                        if (!TextUtils.isEmpty(userName)) {
                                            tvTwoDevoteName.setText(userName);
                                        }
                                        if (StringUtils.isNotEmpty(memberLevel)
                                            && "1".equals(memberLevel)){
                                            imgTwoVip.setVisibility(View.VISIBLE);
                                        }
                                    } else if (index == 2) {
                                        if (!TextUtils.isEmpty(logo)) {
                                            mImgThreeStarHead.setImageURI(logo);
                                        }
                                        if (!TextUtils.isEmpty(userLogo)) {
                                            mImgThreeLevel.setImageURI(userLogo);
                                        }
                                        if (!TextUtils.isEmpty(name)) {
                                            tvThreeStarName.setText(name);
                                        }
                                        if (!TextUtils.isEmpty(num)) {
                                            tvThreeNumber.setText(num);
                                            tvThreeNumber.setVisibility(View.VISIBLE);
                                        }
                                        if (!TextUtils.isEmpty(userName)) {
                                            tvThreeDevoteName.setText(userName);
                                        }
                                        if (StringUtils.isNotEmpty(memberLevel)
                                            && "1".equals(memberLevel)){
                                            imgThreeVip.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                                    jsonObjectList.add(jsonObject);
                                }
                            }
                            // The remaining entries are bound with flag false, and the adapter is
                            // attached again on every response. onEvent then finds it on the
                            // RecyclerView.
                            callDevoteAdapter.bindData(jsonObjectList, false);
                            devotedRecyclerView.setAdapter(callDevoteAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onFail() {
                    }
                });
        cropsDevotedObject.refresh();
    }

    /**
     * Acts only on login-success messages. Each list reloads only if its RecyclerView already
     * holds the expected adapter, which is true only after its first response and before
     * onDestroyView. The adapter instance is reused from the RecyclerView. updateDevoteView then
     * redraws the user row with the newly active account.
     */
    @Subscribe
    public void onEvent(LogInMessage logInMessage) {
        if (logInMessage != null && logInMessage.isbLoginSuccess()) {
            try {
                //刷新
                if (callRecyclerView != null && callRecyclerView.getAdapter() != null
                    && callRecyclerView.getAdapter() instanceof CallCropsAdapter) {
                    CallCropsAdapter callCropsAdapter =
                        (CallCropsAdapter) callRecyclerView.getAdapter();
                    getCropsList(callCropsAdapter, null);
                }

                if (callDevotedView != null && devotedRecyclerView != null
                    && devotedRecyclerView.getAdapter() != null
                    && devotedRecyclerView.getAdapter() instanceof CallDevoteAdapter) {
                    CallDevoteAdapter callDevoteAdapter =
                        (CallDevoteAdapter) devotedRecyclerView.getAdapter();
                    getDevotedList(callDevotedView, callDevoteAdapter, null);
                }
                updateDevoteView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by getCropsList and getDevotedList when a response arrives, so that a pull-to-refresh
     * can end its animation.
     */
    public interface RefreshListener {
        void success(boolean bsuccess);
    }

    /**
     * Passed to CallCropsAdapter, which reports a team choice result and its bean through it.
     */
    public interface CallListener {
        void success(boolean bsuccess, CropsCallBean.DataBean dataBean);
    }

    /**
     * The second adapter callback; this dialog responds by closing itself.
     */
    public interface CallBack {
        void success(boolean bsuccess);
    }

    /**
     * Selected tabs get a white bold title and a visible indicator drawable. Other tabs get a gray
     * normal title and a fully transparent indicator background. The method returns early if the
     * tab has no custom view yet, and any lookup failure is printed and ignored.
     */
    private void setDefaultOrSelectColor(TabLayout.Tab tab, boolean isSeletor) {
        try {
            if (mTabLayout == null || tab == null || tab.getCustomView() == null) {
                return;
            }
            TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.item_title);
            View viewIndicator = tab.getCustomView().findViewById(R.id.view_indicator);
            if (isSeletor) {
                tv_title.setTextColor(getResources().getColor(R.color.white));
                tv_title.setText(tab.getText());
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                Drawable drawable =
                    getResources().getDrawable(R.drawable.shape_ff5853_rectangle);
                viewIndicator.setBackground(drawable);
                viewIndicator.setVisibility(View.VISIBLE);
            } else {
                tv_title.setTextColor(getResources().getColor(R.color.color_B1B1B1));
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_title.setText(tab.getText());
                viewIndicator.setBackgroundColor(Color.parseColor("#00000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pages are the prebuilt views themselves. instantiateItem adds the view to the container
     * and returns it as the key, so isViewFromObject can compare by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private List<View> mViewList;
        private List<String> mTabList;

        public MyPagerAdapter(List<View> viewList, List<String> tabList) {
            this.mViewList = viewList;
            this.mTabList = tabList;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.remove(position));
        }

        @Override public int getCount() {
            return mViewList.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return mTabList.get(position);
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Window attributes are applied here because getDialog() is available by onStart. The dialog
     * is anchored to the bottom, sized from the argument values, given a transparent background,
     * and set to close on a touch outside it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = dialogWidth;
            params.height = dialogHeight;
            params.windowAnimations = R.anim.slide_in_up;
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setAttributes(params);
        }
    }

    /**
     * Draws the user's row on the team page. Logged-out users get no row. For a logged-in user,
     * the name and avatar are set first. The list is then searched for the stored team's
     * likemindedId, and the first match shows a rank message with NO.(index+1). The exit button is
     * visible only in the live period. Example: a match at index 2 reads NO.3. If nothing matches,
     * the row's visibility is left unchanged.
     */
    private void updateCallView(List<CropsCallBean.DataBean> listBeen) {
        try {
            JSONObject jsonObject =
                MiguUtils.getJsonLikemindedInfo(getContext(), mgdbID);
            if (getUserInfo() != null && getUserInfo().getUid() != null) {
                User user = getUserInfo();
                tvCallUserName.setText(
                    StringUtils.isNotEmpty(user.getUname()) ? user.getUname() : "");
                if (StringUtils.isNotEmpty(user.getUserHead())) {
                    mCallImgUser.setImageURI(user.getUserHead());
                } else {
                    // Without a head URL, the placeholder is set as the view's background rather
                    // than its image.
                    mCallImgUser.setBackgroundResource(R.drawable.img_head_comment);
                }
                // Having no list or no stored team hides the row, even though the name and avatar
                // were already set.
                if (listBeen == null || jsonObject == null) {
                    userCallLayout.setVisibility(View.GONE);
                    return;
                }
                String likemindedId = jsonObject.optString("likemindedId");
                for (int index = 0; index < listBeen.size(); index++) {
                    CropsCallBean.DataBean data = listBeen.get(index);
                    if (data != null && StringUtils.isNotEmpty(data.getLikemindedId()) && StringUtils.isNotEmpty(likemindedId)
                        && data.getLikemindedId().equals(likemindedId)) {
                        String toastString =
                            "<font color=\"#EBEEF3\">我们战队目前排名 </font>"
                                + "<font color=\"#FF5A36\">" + "NO." + (index + 1) + "</font>";
                        tvCallToast.setText(Html.fromHtml(toastString));
                        tvCallToast.setVisibility(View.VISIBLE);
                        userCallLayout.setVisibility(View.VISIBLE);
                        if (mPeriod == WorldCupTimeUtil.Live) {
                            tvCallLoginCrops.setVisibility(View.VISIBLE);
                        } else {
                            tvCallLoginCrops.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
            } else {
                userCallLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the user row on the contribution page in three states: logged in with a stored team,
     * logged in without one, and logged out. With a team, a level request fills in the gap text
     * and the contribution value. Exceptions are printed and swallowed.
     */
    private void updateDevoteView() {
        try {
            JSONObject jsonObject = MiguUtils.getJsonLikemindedInfo(getContext(), mgdbID);
            if (getUserInfo() != null && getUserInfo().getUid() != null) {
                User user = getUserInfo();
                tvDevotedUserName.setText(StringUtils.isNotEmpty(user.getUname()) ? user.getUname() : "");
                if (StringUtils.isNotEmpty(user.getUserHead())) {
                    mDevoteImgUser.setImageURI(user.getUserHead());
                } else {
                    // Without a head URL, an android.resource URI pointing to the bundled default
                    // head is loaded as the image.
                    Uri uri = Uri.parse("android.resource://"
                        + getActivity().getApplicationContext().getPackageName()
                        + "/" + R.drawable.icon_default_head);
                    mDevoteImgUser.setImageURI(uri);
                }
                // The rounding params are read and set again unchanged, which reapplies the
                // hierarchy's existing rounding.
                RoundingParams roundingParams =
                    mDevoteImgUser.getHierarchy().getRoundingParams();
                mDevoteImgUser.getHierarchy().setRoundingParams(roundingParams);
                if (jsonObject != null
                    && StringUtils.isNotEmpty(jsonObject.optString("likemindedId"))) {
                    userDevotedLayout.setVisibility(View.VISIBLE);
                    tvDevotedLoginCrops.setVisibility(View.GONE);
                    mLlStarLayout.setVisibility(View.VISIBLE);
                    CropsLevelObject cropsLevelObject =
                        new CropsLevelObject(mNetWorkManager, mgdbID,
                            jsonObject.optString("likemindedId"),
                            new CropsLevelObject.CropsLevelListener() {
                                @Override public void onSuccess(JSONObject jsonObject) {
                                    String title = jsonObject.optString("title");
                                    String difference = jsonObject.optString("difference");
                                    String contributionValue = jsonObject.optString("contributionValue");
                                    // A difference of "0" shows the in-band string. Otherwise,
                                    // title followed by the difference in color is shown, but only
                                    // when title is non-empty. Example: title "X" and difference
                                    // "120" renders X and then a colored 120. An empty difference
                                    // leaves the text hidden or unchanged.
                                    if (StringUtils.isNotEmpty(difference)) {
                                        if ("0".equals(difference)) {
                                            tvToastNumber.setText(getString(R.string.wdcup_in_band));
                                        } else if (StringUtils.isNotEmpty(title)) {
                                            String toastString =
                                                title + "<font color=\"#FF5A36\">" + difference + "</font>";
                                            tvToastNumber.setText(Html.fromHtml(toastString));
                                        }
                                        tvToastNumber.setVisibility(View.VISIBLE);
                                    }
                                    if (StringUtils.isNotEmpty(contributionValue)) {
                                        tvStarNumber.setText(contributionValue);
                                    }
                                }
                            });
                    cropsLevelObject.refresh();
                    // The team logo comes from the stored info, not from the level response, so it
                    // shows before the request returns.
                    if (jsonObject != null && StringUtils.isNotEmpty(jsonObject.optString("logo"))) {
                        mStarUserImg.setImageURI(jsonObject.optString("logo"));
                    }
                } else {
                    // No stored team. The button is shown, and in the live period it reads the
                    // join string that the click handler in createPutView checks. Outside the live
                    // period, the whole row is hidden again.
                    userDevotedLayout.setVisibility(View.VISIBLE);
                    tvDevotedLoginCrops.setVisibility(View.VISIBLE);
                    mLlStarLayout.setVisibility(View.GONE);
                    tvToastNumber.setVisibility(View.GONE);
                    if (mPeriod == WorldCupTimeUtil.Live) {
                        tvDevotedLoginCrops.setText(getString(R.string.wdcup_to_join_team));
                    }else {
                        userDevotedLayout.setVisibility(View.GONE);
                    }
                }
            }else {
                // Logged out. In the live period, the row prompts the user to log in; otherwise it
                // is hidden.
                if (mPeriod == WorldCupTimeUtil.Live) {
                    userDevotedLayout.setVisibility(View.VISIBLE);
                    tvDevotedUserName.setText(getString(R.string.wdcup_login_to_check_playcall_banc));
                    tvDevotedLoginCrops.setText(getString(R.string.wdcup_now_login));
                } else {
                    userDevotedLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the active account lazily. A cached user without a uid is fetched again on every call,
     * so the first call after a login picks up the new account. Callers check both for null and
     * for a null uid.
     */
    public User getUserInfo() {
        if (mUser == null || StringUtils.isEmpty(mUser.getUid())) {
            mUser = UserService.getInstance(ApplicationContext.application)
                .getActiveAccountInfo();
        }
        return mUser;
    }

    /**
     * Dismisses any dialog still showing from the adapter or from this fragment, then sets the
     * page and list fields to null. getCropsList and onEvent check these fields, so no further
     * reloads start once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callRecyclerView != null && callRecyclerView.getAdapter() != null) {
            CallCropsAdapter callCropsAdapter = (CallCropsAdapter) callRecyclerView.getAdapter();
            if (callCropsAdapter != null && callCropsAdapter.mDialog != null && callCropsAdapter.mDialog.isShowing()) {
                callCropsAdapter.mDialog.dismiss();
            }
        }
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }

        callDevotedView = null;
        callRecyclerView = null;
        devotedRecyclerView = null;
    }

    /**
     * Clears the image view references and dismisses the dialog. It then posts an EventClose with
     * close set to true for other subscribers. Unregistering last balances the registration made
     * in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mStarUserImg = null;
        mCallImgUser = null;
        mDevoteImgUser = null;
        dismiss();
        EventClose eventClose = new EventClose();
        eventClose.setClose(true);
        EventBus.getDefault().post(eventClose);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

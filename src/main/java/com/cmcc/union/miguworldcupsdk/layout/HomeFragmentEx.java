/*
 * Hosts the match page built by the layout framework: it parses page params and match info from
 * the fragment arguments, builds or reuses the page data object, and reacts to EventBus messages
 * by refreshing the page or updating single sections. Sections are found by walking the page's
 * groups and taking the first of a given class. The fragment registers on the default EventBus in
 * onCreateBM and unregisters in onDestroy, where pending runnables of live-match sections are also
 * removed. A load failure leads to login, a message or a tap-to-reload overlay, chosen by the
 * response code.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.eventbus.EventInfoType;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.message.RefreshUI;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.EventInformationObject;
import com.cmcc.union.miguworldcupsdk.comp.EventInformationSetcion;
import com.cmcc.union.miguworldcupsdk.comp.IxveVikInfoSetcion;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupReserveSection;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSummary;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.header.progresslayout.MgLogoLoading;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeFragmentEx extends HomeFragment {
    /**
     * Parsed from the params argument; stays null when that argument is missing or empty. Passed
     * to new pages and used to find the match stage on destroy.
     */
    public JSONObject params;
    private MGPage mMGPage;
    /**
     * Parsed from the matchInfo argument; stays null when that argument is missing or empty.
     */
    public JSONObject matchDetailsInfo;
    /**
     * Created by lockUI and closed by unlockUI.
     */
    private Dialog mLoadingDialog;

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        try {
            // The check keeps a repeated onCreateBM from registering the same subscriber twice,
            // which EventBus rejects with an exception.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onStartBM() {
        try {
            // Parsed before super.onStartBM so the fields are set when the superclass start logic
            // runs. A parse error in params also skips matchInfo; it is only printed and the
            // superclass call still happens.
            String paramsString = getArguments().getString("params");
            if (paramsString != null && paramsString.length() != 0) {
                params = new JSONObject(paramsString);
            }
            String matchInfoString = getArguments().getString("matchInfo");
            if (matchInfoString != null && matchInfoString.length() != 0) {
                matchDetailsInfo = new JSONObject(matchInfoString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStartBM();
    }

    @Override
    protected void setupView() {
        // The loading animation starts before the superclass builds the rest of the view;
        // afterwards the scroll flag is cleared and the pull-to-refresh header gets the logo
        // loading view with load-more turned off.
        showLoadingView();
        super.setupView();
        hasScrool = false;
        refreshHeader.setHeaderView(new MgLogoLoading(getContext()));
        refreshHeader.setEnableLoadmore(false);
    }

    @Override
    public void showLoadingView() {
        // Returns quietly when the layout has no loading_view.
        FrameLayout loadingView = (FrameLayout) mRootView.findViewById(R.id.loading_view);
        if (loadingView == null) {
            return;
        }
        ImageView loadingImage = mRootView.findViewById(R.id.loading_image);
        ImageView loadingPlayer = mRootView.findViewById(R.id.loading_player);

        // Built once and reused: a full turn about the view's centre every 800 ms, repeated
        // without end at constant speed.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotateAnimation);
        rotateAnimation.startNow();

        // Reloaded on every call and attached to the player image only when that view exists.
        scaleAnimation = AnimationUtils.loadAnimation(mRootView.getContext(), com.zendarel.mgfoundation.R.anim.scale_anim);

        if (loadingPlayer != null) {
            loadingPlayer.setAnimation(scaleAnimation);
        }

        scaleAnimation.startNow();
    }

    @Override
    protected BaseObject createDataObject() {
        // A page already registered under pageId is reused; otherwise a new MGPageEx is made with
        // the parsed params. Either way it is kept for getMGPage.
        MGPage MGPage = com.cmcc.valrerex.layout.MGPage.getPageById(pageId);
        if (MGPage == null) {
            MGPage = new MGPageEx(getNetworkManager(), pageId, params);
        }
        this.mMGPage = MGPage;
        return MGPage;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshUI refreshUI) {
        // Runs on the main thread. The data object is re-initialised and, when it is a
        // CachedObject, forced to read from the network so the refresh skips cached data.
        initDataObject();
        if (getDataObject() != null) {
            if (getDataObject() instanceof CachedObject) {
                ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
            }
            getDataObject().refresh();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_ex;
    }

    /**
     * Null until createDataObject has run.
     */
    public MGPage getMGPage(){
        return mMGPage;
    }

    @Subscribe
    public void onEvent(EventInfoType event) {
        try {
            // Only EVENT_INFO_UPDATE is handled; it makes the first reserve section redraw its
            // score.
            if ("EVENT_INFO_UPDATE".equals(event.eventType)) {
                if(getSingleReserveComp() != null) {
                    getSingleReserveComp().showScore();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventChatSummary event) {
        // Chat summary events pass their current count to the first IxveVikInfoSetcion as its
        // watch times.
        updatePlayerTimes(event);
    }

    public void updatePlayerTimes(EventChatSummary event) {
        if(event == null){
            return;
        }
        try {
            IxveVikInfoSetcion section = getIxveVikInfoSetcion();
            if(section != null) {
                section.setWatchTimes(event.getCurrentCount());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks groups in order and each group's sections in order, returning the first
     * WorldCupReserveSection. Any exception, such as a data object that is not an MGPage, is
     * swallowed and gives null, as does finding no match.
     */
    public WorldCupReserveSection getSingleReserveComp() {
        try {
            MGPage page = (MGPage) getDataObject();
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            for (int x = 0; x < groups.size(); x++) {
                List<MGSection> sections = groups.get(x).getSections();
                for (int y = 0; y < sections.size(); y++) {
                    MGSection section = sections.get(y);
                    if (section instanceof WorldCupReserveSection) {
                        return (WorldCupReserveSection) section;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same search as getSingleReserveComp, for the first IxveVikInfoSetcion.
     */
    public IxveVikInfoSetcion getIxveVikInfoSetcion() {
        try {
            MGPage page = (MGPage) getDataObject();
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            for (int x = 0; x < groups.size(); x++) {
                List<MGSection> sections = groups.get(x).getSections();
                for (int y = 0; y < sections.size(); y++) {
                    MGSection section = sections.get(y);
                    if (section instanceof IxveVikInfoSetcion) {
                        return (IxveVikInfoSetcion) section;
                    }
                }
            }
        } catch (Exception e){
        }
        return null;
    }

    /**
     * Same search, for the first EventInformationSetcion.
     */
    public EventInformationSetcion getSingleEventComp() {
        try {
            MGPage page = (MGPage) getDataObject();
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            for (int x = 0; x < groups.size(); x++) {
                List<MGSection> sections = groups.get(x).getSections();
                for (int y = 0; y < sections.size(); y++) {
                    MGSection section = sections.get(y);
                    if (section instanceof EventInformationSetcion) {
                        return (EventInformationSetcion) section;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering comes first so no further events reach the fragment while it is torn
            // down.
            if(EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
            // Only in the Live stage are the repeating runnables of the first reserve section's
            // score object and of the first event section's data object removed from HandlerUtil,
            // so they are not run after the page is gone.
            if(WorldCupTimeUtil.getMatchStage(params) == WorldCupTimeUtil.Live) {
                WorldCupReserveSection section = getSingleReserveComp();
                if (section != null) {
                    if (section.mScoreObject != null && section.mScoreObject.mRunnable != null) {
                        HandlerUtil.removeCallbacks(section.mScoreObject.mRunnable);
                    }
                }
                EventInformationSetcion eventSection = getSingleEventComp();
                if (eventSection != null) {
                    EventInformationObject eventInformationObject = (EventInformationObject) eventSection.getDataObject();
                    if (eventInformationObject != null && eventInformationObject.mRunnable != null) {
                        HandlerUtil.removeCallbacks(eventInformationObject.mRunnable);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reached even when the cleanup above throws, since that exception is caught and printed.
        super.onDestroy();
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int errorTag, JSONObject rawResult) {
        // The loading dialog is closed first, whatever the failure.
        unlockUI();
        try {
            // The code picks the reaction: 401 starts the SDK login when an activity is attached,
            // 1 shows the server's msg text, and any other value, including 0 when code is absent,
            // adds a reload overlay over the root view.
            int code = rawResult.optInt("code");
            if (code == 401
                    && getActivity() != null) {
                LoginUtil mLoginUtil = new LoginUtil(getActivity());
                mLoginUtil.startSDKLogin(getActivity());
            } else if (code == 1) {
                UiUtil.showMessage(rawResult.optString("msg"));
            } else {
                LayoutInflater inflater = LayoutInflater.from(ApplicationContext.application);
                if(mRootView != null) {
                    // Inflated with attachToRoot false and added by hand so the click listener can
                    // later remove this exact view.
                    final View view = inflater.inflate(R.layout.fragment_reload_ex, (ViewGroup) mRootView, false);

                    ((ViewGroup) mRootView).addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // A tap removes the overlay and reruns the load, forcing network data
                            // when the data object caches.
                            if (mRootView != null) {
                                ((ViewGroup) mRootView).removeView(view);
                            }
                            if (getDataObject() != null) {
                                if (getDataObject() instanceof CachedObject) {
                                    ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
                                }
                                getDataObject().refresh();
                            }
                        }
                    });
                }
            }
            // Stops any pull-to-refresh or load-more spinner. A null rawResult throws before this
            // point and is only logged, so in that case the header is left as it was.
            if (refreshHeader != null) {
                refreshHeader.finishLoadmore();
                refreshHeader.finishRefreshing();
            }
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
    }

    @Override
    public void lockUI(String message) {
        if(getContext() == null){
            return;
        }
        // A new dialog is made only when none is showing; the message argument is not used and an
        // empty text is passed instead.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = UiUtil.createLoadingDialog(getContext(), "", false);
        }
    }

    @Override
    public void unlockUI() {
        // Does nothing when lockUI never created a dialog.
        if (mLoadingDialog != null) {
            UiUtil.closeLoadingDialog(mLoadingDialog);
        }
    }
}

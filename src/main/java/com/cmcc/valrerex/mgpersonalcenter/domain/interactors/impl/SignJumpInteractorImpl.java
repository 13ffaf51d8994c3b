/*
 * Turns a personal-center jump code into navigation: run posts jump to the main thread, jump picks
 * a page id for the code, and openPage either starts SDK login or routes a JUMP_INNER_NEW_PAGE
 * action carrying that page id. The register, cache, favourite and profile-edit pages need an
 * active account; the member center and view history do not. The ActionBean passed in is routed as
 * given for the member-index and PERSONAL_CENTER_OTHER codes only; the other codes ignore it.
 * Nothing is loaded, so the data callbacks are empty.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.SignJumpInteractor;

import org.json.JSONObject;

/**
 * Opens the page behind one entry of the personal center. The jump type is one of the
 * GlobalParam.PERSONAL_CENTER_* codes; an entry that carries its own ActionBean (the member
 * renew entry, the service grid) is routed as given. Pages whose route requires login open the
 * SDK login instead while no account is active.
 */
public class SignJumpInteractorImpl extends AbstractInteractor implements SignJumpInteractor {

    private Context mContext;
    private int mJumpType;
    private ActionBean mActionBean;

    public SignJumpInteractorImpl(Executor threadExecutor, MainThread mainThread, Context context,
                                  int jumpType, ActionBean actionBean) {
        super(threadExecutor, mainThread);
        this.mContext = context;
        this.mJumpType = jumpType;
        this.mActionBean = actionBean;
    }

    @Override
    public void run() {
        // jump runs on the main thread, not on the executor thread that calls run.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                jump();
            }
        });
    }

    private void jump() {
        switch (mJumpType) {
            case GlobalParam.PERSONAL_CENTER_USER_MEMEBER_INDEX:
                if (mActionBean != null) {
                    RouterRule.getInstance().processAction(mContext, mActionBean);
                } else {
                    // Without an action the member center opens, with no login check.
                    openPage("MEMBER_CENTER", false);
                }
                break;
            case GlobalParam.PERSONAL_CENTER_GK_REGISTER_INDEX:
                openPage("GK_REGISTER", true);
                break;
            case GlobalParam.PERSONAL_CENTER_MY_CACHE_INDEX:
                openPage("MY_LOCALCACHE", true);
                break;
            case GlobalParam.PERSONAL_CENTER_MY_RECORD_INDEX:
                openPage("MY_VIEW_HISTORY", false);
                break;
            case GlobalParam.PERSONAL_CENTER_MY_COLLECT_INDEX:
                openPage("MY_FAVORITE", true);
                break;
            case GlobalParam.PERSONAL_CENTER_DETAIL_EDIT:
                openPage("EDIT_USER_PROFILE", true);
                break;
            case GlobalParam.PERSONAL_CENTER_OTHER:
                // With no action this code opens nothing.
                if (mActionBean != null) {
                    RouterRule.getInstance().processAction(mContext, mActionBean);
                }
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }

    private void openPage(String pageID, boolean needLogin) {
        if (needLogin && !UserService.getInstance(mContext).hasActiveAccount()) {
            // Login replaces the page: after login this method does not open the requested page.
            new LoginUtil(mContext).startSDKLogin(mContext);
            return;
        }
        // Only pageID is set on the action from ActionHolder; its other params stay as
        // ActionHolder returns them.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = pageID;
        RouterRule.getInstance().processAction(mContext, actionBean);
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject errorJsonObject) {
    }
}

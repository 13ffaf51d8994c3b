/*
 * Shows a page of guess and vote items built from one WorldCupGuessAndVoteObject holding one group
 * with one section configured from the inherited params. When data arrives, refreshUI hides the
 * loader, presents the page and wires the record button. Logged-in users then go to the
 * "WC_MY_GUESS" page and a "MORE_INTERACTION" action is probed with the mgdb id. Other users are
 * sent to the login screen. If building the object fails, the parent's default data object is used
 * instead.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.view.View;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupGuessAndVoteObject;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupGuessAndVoteSection;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.layout.HomeFragmentEx;
import com.cmcc.union.miguworldcupsdk.layout.MGGroupEx;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class GuessListFragment extends HomeFragmentEx {

    private String mgdbId;

    @Override
    public void refreshUI(BaseObject dataObject, int reqcode) {
        // The loader is removed before the page is presented.
        removeLoadingView();
        present((MGPage) dataObject);

        ImageView record = (ImageView) mRootView.findViewById(R.id.btn_record);
        // This runs on every refreshUI call, so each refresh replaces the previous listener.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                UserInfo loginUserInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(ApplicationContext.application);
                // A user counts as logged in only when the user info and its uid are both
                // non-null.
                if (loginUserInfo != null && loginUserInfo.getUid() != null) {
                    goMyGuessList();
                    try {
                        // getString throws if "mgdbId" is missing. The navigation has already
                        // happened by then, and the exception is only printed.
                        addMoreInteraction(params.getString("mgdbId"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    WrapinterfaceHelper wrapinterfaceHelper = new WrapinterfaceHelper();
                    wrapinterfaceHelper.getUserInterface().startlogin(v.getContext());
                }
            }
        });
    }

    @Override
    protected BaseObject createDataObject() {
        try {
            // The tag "GuessListFragment" and a null third argument go to the data object.
            WorldCupGuessAndVoteObject object = new WorldCupGuessAndVoteObject(getNetworkManager(), "GuessListFragment", null);
            MGGroup group = new MGGroupEx(getNetworkManager(), null, object, null);
            object.addGroup(group);
            JSONObject jsonObject = new JSONObject();
            try {
                // If params is null, org.json's put drops the key. getJSONObject("params") below
                // then throws, and the catch falls back to super.
                jsonObject.put("params", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WorldCupGuessAndVoteSection section = new WorldCupGuessAndVoteSection(getNetworkManager(),
                    jsonObject, params, group);
            section.setParam(jsonObject.getJSONObject("params"));
            // The section shows no title and lists every item.
            section.showTitle = false;
            section.showAllItems = true;
            group.addSection(section);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the object falls back to the parent's data object.
            return super.createDataObject();
        }
    }


    private void goMyGuessList() {
        try {
            // A null action from getActionByType fails on the next line, and that failure is only
            // printed.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "WC_MY_GUESS";
            RouterRule.getInstance().processAction(getContext(), actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMoreInteraction(String mgdbId) {
        try {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("MORE_INTERACTION");
            actionBean.params.pageID = "WC_MORE_INTERACTION";
            actionBean.params.location = "World_Cup_Detail_Page";
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId", mgdbId);
            // Unlike goMyGuessList, this action goes to probeIntercepter rather than
            // processAction.
            RouterRule.getInstance().probeIntercepter(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStartBM() {
        super.onStartBM();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_guess_list;
    }

}

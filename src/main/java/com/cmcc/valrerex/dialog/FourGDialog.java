/*
 * Runs a chain of network requests about the user's 4G service and shows hint dialogs chosen from
 * the replies. get4GInfo stores the callback, takes the shared network manager and sends a
 * FourGInfoObject query with action id "1". Every reply returns through dataObjectChanged and is
 * routed by request type: 1801 forwards the reply body to a confirm request, 1802 branches on the
 * action id echoed in the body, and 1803 stores the mobile number and opens the dialog for the
 * saved mType. Buttons inside those dialogs send follow-up action "3" or "2" requests, whose
 * results come back as toast messages. mType, mMobile, mMobileSubTime, mHintListArray and
 * mActionId carry state between these callbacks.
 */
package com.cmcc.valrerex.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FourGInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FourGInfoStateBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FourGMobileNumBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.FourGConfirmObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.FourGGetMobileObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.FourGInfoObject;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog.HintBuyFlowDetailDialog;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog.HintBuyFlowDialog;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog.HintFlowDialog;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog.HintFlowNoPhoneContinueDialog;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog.HintFlowNoPhoneDialog;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog.HintFlowUnsubsribeDialog;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 流水相关的类实现
 */

public class FourGDialog implements BaseObjectListener, View.OnClickListener {
    /**
     * Starts as the app_getting_phonenum resource text. It is overwritten only when a 1803 reply
     * has a non-null body, and the unsubscribe and buy dialogs read it at the moment they are
     * built.
     */
    String mMobile = MGApplication.getInstance().getString(R.string.app_getting_phonenum);
    /**
     * Replaced by the subTime of each action "3" or "2" reply, and passed to every unsubscribe
     * dialog built afterwards.
     */
    String mMobileSubTime = MGApplication.getInstance().getString(R.string.app_getting_meal_time);
    private HintFlowNoPhoneDialog mHintFlowNoPhoneDialog;
    /**
     * A second HintFlowNoPhoneDialog, used only by the type 2 notice so that it never overwrites
     * the type 1 dialog chain.
     */
    private HintFlowNoPhoneDialog mHintFlowNoPhoneCanDialog;
    private HintFlowNoPhoneContinueDialog mHintFlowNoPhoneContinueDialog;
    private HintFlowUnsubsribeDialog mHintFlowUnsubscribeDialog;
    private HintBuyFlowDialog mHintBuyFlowDialog;
    private HintBuyFlowDetailDialog mHintBuyFlowDetailDialog;
    /**
     * Holds the hret code parsed from the last action "1" reply. The 1803 success and failure
     * paths both pass it to show4GAddDialog, which handles 1, 2 and 4; value 9 reaches that method
     * only from an action "5" reply.
     */
    int mType = 0;
    /**
     * Set by getFourGInfoObject before each request. dataObjectFailed reads it to choose a failure
     * message. The action "5" and mobile requests sent directly from dataObjectChanged do not
     * update it, so a failure there is judged by the id that was sent before them.
     */
    private String mActionId;
    private Context mContext;
    String tmpaction = "";
    private FourGCallback mFourGCallback;
    /**
     * Filled from the threshold text of an action "5" reply with state 9. It is read by the type 9
     * branch of show4GAddDialog.
     */
    JSONArray mHintListArray;
    private String mHintList = "";

    /**
     * finishOnclick casts this context to Activity, so the context must be an Activity if a dialog
     * that uses that button is shown.
     */
    public FourGDialog(Context context){
        mContext = context;
    }

    /**
     * Assigned only in get4GInfo. Every request in this class, including the ones sent later from
     * dialog buttons, reuses it, so get4GInfo has to run first.
     */
    NetworkManager mNetworkManager; //注意这个变量是数据请求的时候要用到，所以需要保存一下。
    public interface FourGCallback{
        void onCallback();
    }

    /**
     * Entry point. It saves the callback, fetches the shared manager and starts the chain with an
     * action "1" status query.
     */
    public void get4GInfo(FourGCallback callback){
        this.mFourGCallback = callback;
        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
        getFourGInfoObject("1");
    }

    /**
     * Shared confirm action for the two no-phone dialogs. It reports the click and finishes the
     * hosting Activity.
     */
    public View.OnClickListener finishOnclick = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            UEMAgent.onClick(view);
            ((Activity)mContext).finish();
        }
    };

    /**
     * Records the id in mActionId before building the request, so that a later failure callback
     * knows which action failed. The fixed "3" and the device string go into every query. If
     * building or refreshing the request throws, the exception is only logged and no listener
     * callback follows.
     */
    private void getFourGInfoObject(String id) {
        mActionId = id;
        FourGInfoObject getFourGInfoObject = null;
        try {
            getFourGInfoObject = new FourGInfoObject(mNetworkManager, "3", DeviceUtil.getDeviceString(mContext),id);
            getFourGInfoObject.setListener(this);
            getFourGInfoObject.refresh();
            tmpaction = id;
        }catch (Exception e){
            LogUtil.e(e.toString());
        }

    }

    /**
     * Dispatches on requestType. A null object ends the call at once, and any exception thrown in
     * a branch is caught by the outer try, which stops that step of the chain.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestType) {
        if(baseObject == null){
            return;
        }
        try{
            // First stage of the chain. A code other than "200" ends it silently. Otherwise the
            // whole body of the parsed FourGInfoBean is posted as a FourGConfirmObject, whose
            // reply comes back here as 1802.
            if(requestType == 1801){
                JSONObject object = baseObject.getData();
                LogUtil.i("error", baseObject.getData().toString());
                if(object == null){
                    return;
                }
                if(!TextUtils.equals("200",object.optString("code"))){
                    return;
                }
                LogUtil.i("error", baseObject.getData().toString());
                Gson gson = new Gson();
                FourGInfoBean bean = gson.fromJson(baseObject.getData().toString(), FourGInfoBean.class);
                // The confirm request uses its own RetrofitNetworkManager instance instead of
                // mNetworkManager.
                NetworkManager netWorkManager2=new RetrofitNetworkManager("https://passport.example");
                FourGConfirmObject conrfimObj = new FourGConfirmObject(netWorkManager2, bean.getBody().toString());
                conrfimObj.setListener(this);
                conrfimObj.refresh();
            }else if(requestType == 1802) {
                Gson gson = new Gson();
                FourGInfoStateBean bean = gson.fromJson(baseObject.getData().toString(), FourGInfoStateBean.class);
                if (bean.getBody() == null) {
                    return;
                }
                if (bean.getBody().getActionid() == null) {
                    return;
                }
                // Action "1" reply. hret becomes mType, and a non-numeric hret is caught and
                // logged, leaving mType unchanged.
                if(TextUtils.equals(bean.getBody().getActionid(),"1")) {
                    if (bean.getBody().getHret() != null) {
                        try {
                            mType = Integer.parseInt(bean.getBody().getHret());
                            // When hret is 4 and the stored key_4g_plus_title preference is true,
                            // the chain stops here and no dialog is shown.
                            if (4 == mType && SharedPreferencesHelper.getInstance(MGRuntimeInfoHelper.getApplicationContext()).getBoolValue("key_4g_plus_title")) {
                                return;
                            }
                            // For hret 0, the code requests action "5" to fetch the threshold
                            // list. Any other value requests the mobile number for the body's
                            // mobile field, and the 1803 reply then shows the dialog for mType.
                            // For example, hret "1" gives mType 1, then a mobile lookup, then
                            // show4GAddDialog(1).
                            if (mType == 0) {
                                FourGInfoObject getFourGInfoObject = null;
                                getFourGInfoObject = new FourGInfoObject(mNetworkManager, "3", DeviceUtil.getDeviceString(mContext), "5");
                                getFourGInfoObject.setListener(this);
                                getFourGInfoObject.refresh();
                            } else {
                                FourGGetMobileObject fourGGetMobileObject = new FourGGetMobileObject(mNetworkManager, bean.getBody().getMobile());
                                fourGGetMobileObject.setListener(this);
                                fourGGetMobileObject.refresh();
                            }
                        } catch (Exception e) {
                            LogUtil.e("error " + e.toString());
                        }
                    }
                }else if(TextUtils.equals(bean.getBody().getActionid(),"3")) {
                    if (bean.getBody().getHret() != null) {
                        try {
                            int state = Integer.parseInt(bean.getBody().getHret());
                            mMobileSubTime = bean.getBody().getSubTime();
                            if(state == 9){
                                UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_opt_success));
                            }else if(state == 10){
                                UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_opt_fail));
                            }

                        } catch (Exception e) {
                            LogUtil.e("error " + e.toString());
                        }
                    }
                }else if(TextUtils.equals(bean.getBody().getActionid(),"2")) {
                    if (bean.getBody().getHret() != null) {
                        try {
                            int state = Integer.parseInt(bean.getBody().getHret());
                            mMobileSubTime = bean.getBody().getSubTime();
                            if(state == 7){
                                UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_order_success));
                            }else if(state == 8){
                                UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_order_fail));
                            }

                        } catch (Exception e) {
                            LogUtil.e("error " + e.toString());
                        }
                    }
                }else if(TextUtils.equals(bean.getBody().getActionid(),"5")) {
                    if (bean.getBody().getHret() != null) {
                        try {
                            int state = Integer.parseInt(bean.getBody().getHret());
                            if (state == 9) {
                                try {
                                    mHintList  = bean.getBody().getThreshold();
                                    // Backslashes are stripped so that escaped quotes parse as
                                    // JSON; for example, the text [\"a\"] becomes ["a"]. A parse
                                    // failure is logged, and show4GAddDialog(9) still runs with
                                    // whatever array was held before.
                                    mHintList = mHintList.replace("\\","");
                                    mHintListArray = new JSONArray(mHintList);
                                }catch (Exception e){
                                    LogUtil.e(e.toString());
                                }
                                show4GAddDialog(9);
                            } else if (state == 10) {
                                UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_opt_fail));
                            }
                        } catch (Exception e) {
                            LogUtil.e("error " + e.toString());
                        }

                    }
                }
            }else if(requestType == 1803) {
                Gson gson = new Gson();
                FourGMobileNumBean bean = gson.fromJson(baseObject.getData().toString(), FourGMobileNumBean.class);
                if (bean != null && bean.getBody() != null) {
                    mMobile = bean.getBody();
                }
                show4GAddDialog(mType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only request types 1802 and 1803 react to failures; a failed 1801 ends the chain with
     * nothing shown.
     */
    @Override
    public void dataObjectFailed(BaseObject baseObject, int requestType, JSONObject resultObject) {
        try {
            if(requestType == 1801){

            }else if(requestType == 1802){
                // An action "1" failure shows nothing. For action "3" or "2", the matching failure
                // toast is shown.
                if (!TextUtils.equals(mActionId, "1")) {
                    if(TextUtils.equals(mActionId,"3")){
                        UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_opt_fail));
                    }else if(TextUtils.equals(mActionId,"2")){
                        UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_order_fail));
                    }
                }

            }else if(requestType == 1803){
                // A failed mobile lookup still opens the dialog, using the mMobile text as it
                // stands.
                show4GAddDialog(mType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses a dialog set by type: 9 opens the hint list dialog only when the array is not empty,
     * 1 opens the no-phone chain, 2 opens a single notice, and 4 opens the buy flow. Any other
     * type shows nothing.
     */
    private void show4GAddDialog(int type){
        if(type == 9) {
            if (mHintListArray.length() != 0){
                HintFlowDialog.Builder hintBuilder = new HintFlowDialog.Builder(mContext).setHintList(mHintListArray);
                hintBuilder.createHintFlowDialog().show();
            }
        }else if(type == 1){
            // All three builders are created first. The listeners read the dialog fields when
            // clicked, not when built, so all three fields must be assigned before the first show
            // call below.
            HintFlowNoPhoneContinueDialog.Builder hintContinueBuilder = new HintFlowNoPhoneContinueDialog.Builder(mContext);
            HintFlowNoPhoneDialog.Builder hintBuilder = new HintFlowNoPhoneDialog.Builder(mContext);
            HintFlowUnsubsribeDialog.Builder hintUnsubscribeBuilder = new HintFlowUnsubsribeDialog.Builder(mContext,mMobile,mMobileSubTime);
            mHintFlowNoPhoneContinueDialog = hintContinueBuilder.setHintFlowConfirmButton(finishOnclick)
                    .setHintFlowContinueButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UEMAgent.onClick(view);
                            // Sends the action "3" request, then shows the unsubscribe dialog at
                            // once without waiting for the result. The outcome arrives later as a
                            // toast from the 1802 branch.
                            getFourGInfoObject("3");
                            mHintFlowNoPhoneContinueDialog.dismiss();
                            mHintFlowUnsubscribeDialog.show();
                        }
                    }).createHintFlowDialog();

            mHintFlowUnsubscribeDialog = hintUnsubscribeBuilder.setHintFlowConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mHintFlowUnsubscribeDialog.dismiss();
                }
            }).createHintFlowDialog();

            // This is the first dialog shown for type 1. Its continue button moves to the continue
            // dialog, and its confirm button finishes the Activity.
            mHintFlowNoPhoneDialog = hintBuilder.setHintFlowConfirmButton(finishOnclick)
                    .setHintFlowContinueButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UEMAgent.onClick(view);
                            mHintFlowNoPhoneDialog.dismiss();
                            mHintFlowNoPhoneContinueDialog.show();
                        }
                    }).createHintFlowDialog();
            mHintFlowNoPhoneDialog.show();
        }else if(type == 2){
            HintFlowNoPhoneDialog.Builder hintCanBuilder = new HintFlowNoPhoneDialog.Builder(mContext);
            // The type 2 notice hides the continue button and leaves a single centered OK button
            // that only dismisses the dialog.
            mHintFlowNoPhoneCanDialog = hintCanBuilder.setHintFlowContinueButtonVisible(View.GONE)
                    .setHintFlowText(MGApplication.getInstance().getString(R.string.app_free_flows_meal_notice))
                    .setHintFlowConfirmButtonCenter()
                    .setHintFlowConfirmButtonText(MGApplication.getInstance().getString(R.string.app_ok))
                    .setHintFlowConfirmButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UEMAgent.onClick(view);
                            mHintFlowNoPhoneCanDialog.dismiss();
                        }
                    }).createHintFlowDialog();
            mHintFlowNoPhoneCanDialog.show();
        }else if(type == 4){
            HintBuyFlowDialog.Builder hintBuyBuilder = new HintBuyFlowDialog.Builder(mContext,mMobile);
            HintBuyFlowDetailDialog.Builder hintBuyFlowDetailBuilder = new HintBuyFlowDetailDialog.Builder(mContext);
            // Replaces any unsubscribe dialog left from a type 1 chain, so that it carries the
            // current mMobile and mMobileSubTime.
            mHintFlowUnsubscribeDialog = new HintFlowUnsubsribeDialog.Builder(mContext,mMobile,mMobileSubTime).setHintFlowConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mHintFlowUnsubscribeDialog.dismiss();
                }
            }).createHintFlowDialog();

            // The read button on the detail dialog returns to the buy dialog. Together with the
            // buy dialog's text buttons, this lets the user switch back and forth between the two.
            mHintBuyFlowDetailDialog = hintBuyFlowDetailBuilder.setHintBuyFlowReadTextButton(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mHintBuyFlowDetailDialog.dismiss();
                    mHintBuyFlowDialog.show();
                }
            }).createHintFlowDialog();
            mHintBuyFlowDialog = hintBuyBuilder.setHintBuyFlowConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Ordering is gated by the builder's bAlreadyRead flag. When it is true, the
                    // code sends action "2" and shows the unsubscribe dialog; otherwise it shows
                    // the app_meal_rule message and the buy dialog stays open.
                    if (hintBuyBuilder.bAlreadyRead == true) {
                        getFourGInfoObject("2");
                        mHintFlowUnsubscribeDialog.show();
                        mHintBuyFlowDialog.dismiss();
                    } else {
                        UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_meal_rule));
                    }
                }
            }).setHintBuyFlowContinueButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mHintBuyFlowDialog.dismiss();
                }
            }).setHintBuyFlowReadTextButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mHintBuyFlowDialog.dismiss();
                    mHintBuyFlowDetailDialog.show();
                }
            }).setHintBuyFlowTextButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mHintBuyFlowDialog.dismiss();
                    mHintBuyFlowDetailDialog.show();
                }
            }).createHintFlowDialog();
            mHintBuyFlowDialog.show();
        }
    }

    /**
     * Only reports the click to UEMAgent.
     */
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }
}

/*
 * Completes a follow action for one user id. On success it marks the button selected, records
 * relation 1 in the static FollowStateObject map, informs the listener or shows a message, stores
 * focus data and may post a refresh event. A failed response starts the SDK login when no account
 * uid exists. Otherwise, when isAttention() is true, it applies the same followed state without
 * telling the listener. After either followed path, a button with no listener set is rearmed so
 * the next tap asks to confirm an unfollow through UnfollowGeekObject.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cmcc.valrerex.foundation.CommonDialog;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.RefreshGGuestCompEvent;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.model.GGuestAddRelationObject;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;

public class FollowGeekObject extends GGuestAddRelationObject {

    private View followButton;

    /**
     * Defaults to true. It controls the refresh event posted here and is copied to the unfollow
     * request.
     */
    private boolean needRefresh = true;

    /**
     * Set only by the second constructor and handed to the listener; null otherwise.
     */
    private String mGkeAvatar;
    private String mGkeName;

    /**
     * When set, it replaces the success message and stops onFollowClick from rearming the button.
     */
    private OnFollowSuccessListener mFollowSuccessListener;


    public FollowGeekObject(NetworkManager networkManager, String mGGuestId, View followButton) {
        super(networkManager, mGGuestId);

        this.followButton = followButton;

    }

    public FollowGeekObject(NetworkManager networkManager, String mGGuestId, View followButton,String avatar,String name) {
        super(networkManager, mGGuestId);

        this.followButton = followButton;
        this.mGkeAvatar = avatar;
        this.mGkeName = name;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setOnFollowSuccessListener(OnFollowSuccessListener listener) {
        this.mFollowSuccessListener = listener;
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int token, String result) {
        // Base handling runs first, and isSuccess() is read only after it.
        super.onSuccess(networkManager, networkSession, token, result);
        if(isSuccess()) {

            if (followButton != null) {
                followButton.setSelected(true);
            }

            // The map is static and shared with all FollowStateObject readers; 1 is the value this
            // class writes for a followed id.
            FollowStateObject.setRelationWithUser(mGGuestId, 1);
            if (mFollowSuccessListener != null) {
                mFollowSuccessListener.onFollowSuccess(mGkeName, mGkeAvatar);
            } else {
                UiUtil.showMessage("关注成功");
            }

            Amber.getInstance().setFocusAmberData(mGGuestId, ApplicationContext.application);

            // Rearms the button so a later tap leads to the unfollow confirmation.
            onFollowClick();

            if (needRefresh) {
                EventBus.getDefault().post(new RefreshGGuestCompEvent());
            }
        }else{
            // An empty uid is taken as no signed-in account, so login starts and no state changes.
            if(TextUtils.isEmpty(UserService.getInstance(ApplicationContext.mainActivity).getActiveAccountInfo().getUid())){
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.mainActivity);
                loginUtil.startSDKLogin(ApplicationContext.mainActivity);
            }else{
                // Applies the same state as success plus a focus probe event, but with no listener
                // call, message or refresh event.
                if(isAttention()){
                    if(followButton != null) {
                        followButton.setSelected(true);
                    }
                    FollowStateObject.setRelationWithUser(mGGuestId, 1);
                    Amber.getInstance().setFocusAmberData(mGGuestId,ApplicationContext.application);
                    ActionToProbeHelper.gkFocusPro(true, mGGuestId);
                    onFollowClick();
                }
            }
        }
    }


    /**
     * Does nothing when a listener is set or the button is null; otherwise it replaces the
     * button's click listener.
     */
    private void onFollowClick() {
        if (mFollowSuccessListener == null) {
            if (followButton != null) {
                followButton.setOnClickListener(new OnceClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        CommonDialog gkCommonDialog = new CommonDialog(followButton.getContext(), R.style.custom_dialog);
                        gkCommonDialog.show();
                        // Back presses and outside taps do not close the dialog; only confirm or
                        // cancel do.
                        gkCommonDialog.setCancelable(false);
                        gkCommonDialog.setGkDialogListen(new CommonDialog.GKDialogListen() {
                            @Override
                            public void comfirm() {
                                // Reuses this object's network manager, id and button and carries
                                // needRefresh over, then calls refresh() on it and sends the
                                // unfollow probe.
                                UnfollowGeekObject unfollowGKObject = new UnfollowGeekObject(networkManager, mGGuestId, followButton);
                                unfollowGKObject.setNeedRefresh(needRefresh);
                                unfollowGKObject.refresh();
                                ActionToProbeHelper.gkFocusPro(false, mGGuestId);
                                gkCommonDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                gkCommonDialog.dismiss();
                            }
                        });
                        Window dialogWindow = gkCommonDialog.getWindow();
                        WindowManager m = ApplicationContext.mainActivity.getWindowManager();
                        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
                        // Example: a display 1080 pixels wide gives a dialog 756 pixels wide; the
                        // height is left as it is.
                        p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
                        dialogWindow.setAttributes(p);     //设置生效
                    }
                });
            }
        }
    }

    /**
     * Receives the name and avatar given to the second constructor, which may be null.
     */
    public interface OnFollowSuccessListener{
        void onFollowSuccess(String mGkeName,String mGkeAvatar);
    }



}

/*
 * Sends an unfollow request for one guest and, on the response, syncs the shared follow state, the
 * button's selected look and its click handler. On success it records relation -1 for the guest,
 * notifies the optional listener, deselects the button and, unless turned off, posts a refresh
 * event. On failure it starts login when the active account has no uid. If instead the server
 * reports the user was not following, it applies the same unfollowed state. Once unfollowed and
 * with no listener set, the button is rewired so that a tap sends a follow request.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.RefreshGGuestCompEvent;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.model.GGuestCancelRelationObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;

public class UnfollowGeekObject extends GGuestCancelRelationObject {

    /**
     * May be null; every use below checks it first.
     */
    public View followButton;
    private UnFollowSuccessListener unFollowSuccessListener;
    /**
     * Defaults to true and is handed on to the follow object, so both directions agree on posting
     * the refresh event.
     */
    private boolean needRefresh = true;

    public UnfollowGeekObject(NetworkManager networkManager, String guestId, View followButton) {
        super(networkManager, guestId);
        this.followButton = followButton;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setUnFollowSuccessListener(UnFollowSuccessListener unFollowSuccessListener) {
        this.unFollowSuccessListener = unFollowSuccessListener;
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int whatSession, String extData) {
        super.onSuccess(networkManager, networkSession, whatSession, extData);
        if (isSuccess()) {   //取消关注成功
            // The not-following branch below writes the same -1, so both paths leave the shared
            // state identical.
            FollowStateObject.setRelationWithUser(mGGuestId, -1);
            if (null != unFollowSuccessListener) {
                // The listener runs before the button is deselected and rewired.
                unFollowSuccessListener.unFollowSuccess();
            }
            if (followButton != null) {
                followButton.setSelected(false);
            }
            // Rewires the button only when no listener was set; with a listener, the next tap is
            // left to the caller.
            onFollowClick();

            if (needRefresh) {
                RefreshGGuestCompEvent event = new RefreshGGuestCompEvent();
                EventBus.getDefault().post(event);
            }
        } else {    //取消关注不成功
            // An empty uid is treated as not logged in, so the SDK login flow is launched from the
            // main activity.
            if (TextUtils.isEmpty(UserService.getInstance(ApplicationContext.mainActivity).getActiveAccountInfo().getUid())) {   //未登录
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.mainActivity);
                loginUtil.startSDKLogin(ApplicationContext.mainActivity);
            } else if (isNotAttention()) {  //未关注，已经取消关注状态同步
                FollowStateObject.setRelationWithUser(mGGuestId, -1);
                if (followButton != null) {
                    followButton.setSelected(false);
                }
                onFollowClick();
            }
        }
    }

    private void onFollowClick() {
        if (null == unFollowSuccessListener && null != followButton) {
            followButton.setOnClickListener(new OnceClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    //关注
                    FollowGeekObject followGeekObject = new FollowGeekObject(networkManager, mGGuestId, followButton);
                    followGeekObject.setNeedRefresh(needRefresh);
                    followGeekObject.refresh();
                }
            });
        }
    }

    /**
     * 取消关注成功监听
     */
    public interface UnFollowSuccessListener {
        /**
         * Called only after a successful unfollow, never in the not-following branch.
         */
        void unFollowSuccess();
    }
}

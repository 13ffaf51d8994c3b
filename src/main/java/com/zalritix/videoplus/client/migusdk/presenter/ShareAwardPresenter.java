/*
 * Connects the share-invite screen to InviteModel. Each public call starts a model request, and
 * its callback maps the reply onto the view's success or failure method. A state query counts as
 * success only on result code SHARE-120, and sending invites only on 000. Any other code forwards
 * the server's result message, and a null reply reports an empty message.
 */
package com.zalritix.videoplus.client.migusdk.presenter;

import com.zalritix.videoplus.client.migusdk.bean.FriendShareInviteBean;
import com.zalritix.videoplus.client.migusdk.contract.ShareAwardContract;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;
import com.zalritix.videoplus.client.migusdk.model.InviteModel;

/*
 * ShareAwardPresenter
 * descript: 用户分享获得礼品功能的Presenter层
 */

public class ShareAwardPresenter implements ShareAwardContract.Presenter {
    ShareAwardContract.View mView;
    InviteModel mModel;

    /**
     * Builds its own InviteModel, so each presenter owns a separate model; the view is kept for
     * the presenter's lifetime and is called from every callback.
     */
    public ShareAwardPresenter(ShareAwardContract.View view) {
        this.mModel = new InviteModel();
        this.mView = view;
    }

    @Override
    public void getShareInviteState() {
        mModel.getInviteState(new BaseModelCallBack<FriendShareInviteBean>() {
            @Override
            public void onFailure(String error) {
                mView.onStateFailure(error);
            }

            @Override
            public void onResponse(FriendShareInviteBean response) {
                if (response != null) {
                    // Only the exact code SHARE-120 means success here; a reply of 000, which
                    // counts as success for sending, goes to onStateFailure with the server
                    // message.
                    if (response.getResultCode().equals("SHARE-120")) {
                        mView.onStateSuccess();
                    } else {
                        mView.onStateFailure(response.getResultMessage());
                    }
                } else {
                    mView.onStateFailure("");
                }
            }
        });
    }

    @Override
    public void sendShareInvite(String phones) {
        mModel.sendInvite(phones, new BaseModelCallBack<FriendShareInviteBean>() {
            @Override
            public void onFailure(String error) {
                mView.onSendFailure(error);
            }

            @Override
            public void onResponse(FriendShareInviteBean response) {
                if (response != null) {
                    if (response.getResultCode().equals("000")) {
                        mView.onSendSuccess();
                    } else {
                        mView.onSendFailure(response.getResultMessage());
                    }
                } else {
                    mView.onSendFailure("");
                }
            }
        });
    }
}

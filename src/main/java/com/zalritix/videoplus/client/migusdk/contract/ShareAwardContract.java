/*
 * Pairs view callbacks with presenter actions: the presenter either fetches the invite state or
 * sends an invite to a phone number, and reports each outcome through the matching View success or
 * failure method.
 */
package com.zalritix.videoplus.client.migusdk.contract;

import com.zalritix.videoplus.client.migusdk.presenter.BasePresenter;

public class ShareAwardContract {

    public interface View {

        void onNoNetWork();

        void onStateSuccess();

        void onStateFailure(String detailMessage);

        void onSendSuccess();

        void onSendFailure(String detailMessage);
    }

    public interface Presenter extends BasePresenter {

        void getShareInviteState();

        void sendShareInvite(String phoneNumber);
    }
}

package com.cmcc.union.miguworldcupsdk.callback.userinterface;

/**
 * Callback handed to UserInterface.getUserInfoById.
 */
public interface UserInfoCallBack {
}

/*
 * Receives one boolean telling whether the current user is a VIP.
 */
package com.cmcc.union.miguworldcupsdk.callback.userinterface;

/**
 * Result of AppCustomInterface.isVip.
 */
public interface UserVipCallback {
    void userVip(boolean isVip);
}

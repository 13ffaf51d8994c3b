package com.cmcc.union.miguworldcupsdk.callback.videointerface;

/**
 * Result callback of the VideoInfoInterface / VideoPayInterface method that takes it.
 */
public interface BookingStatusCallBack {
}

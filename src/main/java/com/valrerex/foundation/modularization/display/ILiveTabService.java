/*
 * Declares an ARouter provider that returns hot-channel data for an id directly as a
 * HotChannelItemResponse, not through a callback.
 */
package com.valrerex.foundation.modularization.display;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.data.display.HotChannelItemResponse;

public interface ILiveTabService extends IProvider {

    HotChannelItemResponse getHotChannelData(String id);

}

/*
 * Callback invoked when the filter changes, passing the affected MGFilterEngine.
 */
package com.zendarel.mgvideo.listener;

import com.zendarel.mgvideo.filter.MGFilterEngine;

public interface MGVideoFilterListener {
    /**
     * 滤镜切换
     */
    void onFilterChanged(MGFilterEngine filterEngine);

}

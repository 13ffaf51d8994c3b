/*
 * Callbacks for configured popup buttons: one opens the pocket, the other shares through a
 * channel.
 */
package com.cmcc.valrerex.foundation.marking.listener;

import com.cmcc.valrerex.foundation.marking.model.ShareInfo;

public interface ConfigButtonActionListener {
    void openPocket();
    void sharePocket(String channel, ShareInfo shareInfo);
}

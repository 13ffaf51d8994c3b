// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): what a play screen hears from
// its HmcpVideoView. The view finds the listener through its Context.
package com.haima.hmcp.listeners;

import com.haima.hmcp.beans.Message;
import com.haima.hmcp.enums.ErrorType;
import com.haima.hmcp.enums.NetWorkState;

public interface HmcpPlayerListener {

    /**
     * A status of the session, as JSON {"status": code, "data": text}.
     */
    void HmcpPlayerStatusCallback(String message);

    /**
     * The play request was accepted.
     */
    void onSuccess();

    void onError(ErrorType errorType, String errorMessage);

    void onPlayerError(String errorCode, String errorMessage);

    void onExitQueue();

    void onMessage(Message message);

    /**
     * A scene of the session, as JSON {"sceneId": id, "extraInfo": text}.
     */
    void onSceneChanged(String scene);

    /**
     * Once a second while streaming: state 1, the time played in ms.
     */
    void onPlayStatus(int state, long currentTime, String msg);

    void onInputMessage(String message);

    void onNetworkChanged(NetWorkState state);
}

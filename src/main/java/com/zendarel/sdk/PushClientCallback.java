package com.zendarel.sdk;

/**
 * Receives the push connection's events: server messages, registration results, logs, errors and
 * disconnects.
 */
public abstract class PushClientCallback {

    /**
     * A pushed message.
     *
     * @param svrSign the service that sent it
     * @param msgType its type
     * @param msg     its text (already uncompressed)
     * @param msgId   its id
     * @param ts      its time stamp
     */
    public abstract void messageCallback(String svrSign, int msgType, String msg, String msgId, long ts);

    /** The answer to a registration: the operation type, "SUCC" or another result, and a reason. */
    public abstract void optCallback(int optType, String result, String reason);

    /** A log line of the push connection. */
    public abstract void outputLogs(String msg);

    /** An error of the push connection, and whether it still counts as connected. */
    public abstract void outputError(String msg, boolean connected);

    /** The connection ended; unconnected is true when it had already lost its registration. */
    public abstract void disconnect(String msg, boolean unconnected);
}

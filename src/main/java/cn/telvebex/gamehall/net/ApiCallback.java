package cn.telvebex.gamehall.net;

/**
 * Result of a request made through {@link NetworkClient}; delivered on the main thread.
 */
public interface ApiCallback {

    /**
     * The server answered with a success code; data is the parsed response bean.
     */
    void success(Object data);

    /**
     * The server answered, but with an error code and its description.
     */
    void fail(String code, String message);

    /**
     * The request never got an answer (no network, refused, timed out).
     */
    void connectFail(String message);
}

package cn.telvebex.gamehall.util.web;

/**
 * What a web page in the in-app browser asks of the app through the JS bridge.
 */
public interface WebActionListener {

    void onShare(String url);

    void requestNativeLogin();

    void requestUserId();
}

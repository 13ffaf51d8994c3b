package cn.telvebex.gamehall.ui.activity.user;

import android.os.Bundle;

import cn.telvebex.gamehall.ui.activity.web.WebBrowserAty;

/**
 * Help for a game that failed to start or a code that could not be redeemed: the in-app browser
 * on the game hall's question page.
 */
public class CustomerServiceActivity extends WebBrowserAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("WEB_URL", "http://cloudgame.example/h5/cloudgame/faq/index.html");
        getIntent().putExtra("WEB_TITLE", "在线客服");
        super.onCreate(savedInstanceState);
    }
}

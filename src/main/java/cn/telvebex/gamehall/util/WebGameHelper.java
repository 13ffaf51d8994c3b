package cn.telvebex.gamehall.util;

import java.util.UUID;

public class WebGameHelper {

    /**
     * A fresh token that names one web-game session.
     */
    public static String createToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

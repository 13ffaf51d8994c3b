package com.cmcc.union.miguworldcupsdk.util;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Danmaku sources of the player's danmaku layer.
 */
public class DanmakuUtil {

    /**
     * A parser for the danmaku layer's start: the live danmaku arrive at run time, so it starts
     * with none; the given source is only closed.
     */
    public static BaseDanmakuParser createParser(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
    }
}

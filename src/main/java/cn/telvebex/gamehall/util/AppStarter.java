package cn.telvebex.gamehall.util;

import android.content.Context;
import android.content.Intent;

import cn.telvebex.gamehall.service.BIService;

/**
 * Starts the background work of the game hall when its home screen opens.
 */
public class AppStarter {

    public void start() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        try {
            context.startService(new Intent(context, BIService.class));
        } catch (RuntimeException e) {
            Logger.logException(e);
        }
    }
}

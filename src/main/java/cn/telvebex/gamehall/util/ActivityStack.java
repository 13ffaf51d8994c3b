/*
 * Keeps one shared list of live activities: add registers an activity once and also seeds
 * AppContextHolder, and remove drops it.
 */
package cn.telvebex.gamehall.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game-hall activities that are alive, in creation order.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        // The first activity added supplies the application context that other helpers read.
        AppContextHolder.init(activity);
        // Adding the same activity twice still leaves one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}

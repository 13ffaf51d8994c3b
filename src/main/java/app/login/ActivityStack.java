/*
 * A single, lazily created registry of activities kept in push order; every method is synchronized
 * so threads can share it. peek returns the most recently pushed activity still stored, or null
 * when none is. A pushed activity stays referenced until remove is called with that same instance.
 */
package app.login;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activities;

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public final synchronized void push(Activity activity) {
        if (this.activities == null) {
            this.activities = new Stack();
        }

        this.activities.add(activity);
    }

    public final synchronized Activity peek() {
        Activity activity = null;
        if (this.activities != null) {
            if (this.activities.isEmpty()) {
                return null;
            }

            activity = this.activities.lastElement();
        }

        return activity;
    }

    public final synchronized void remove(Activity activity) {
        if (activity != null) {
            this.activities.remove(activity);
        }
    }

    private ActivityStack() {
    }
}

package com.valrerex.capability.mgkit.util;

import android.app.Activity;
import android.app.Application;

/**
 * The application and the activity on top, for the capability layer's helpers.
 */
public class BaseApplicationContext {
    public static Application application;
    public static Activity mainActivity;
}

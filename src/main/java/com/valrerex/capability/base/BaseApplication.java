/*
 * An Application subclass that adds no behaviour of its own.
 */
package com.valrerex.capability.base;

import android.app.Application;

public class BaseApplication extends Application {
}

/*
 * A Function0 that looks up a view by id in the held activity. BaseKotlinActivity.bindView wraps
 * it in Kotlin's lazy, so the lookup happens on first access.
 */
package cn.telvebex.gamehall.base;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewFinder extends Lambda implements Function0 {
    final Activity activity;
    final int resId;

    @Override
    public final View invoke() {
        return this.activity.findViewById(this.resId);
    }

    ViewFinder(Activity activity, int resId) {
        super(0);
        this.activity = activity;
        this.resId = resId;
    }
}

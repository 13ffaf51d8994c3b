package cn.telvebex.gamehall.base;

import android.app.Activity;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily looks up a view of the given activity by id.
 */
@Metadata
public abstract class BaseKotlinActivity extends BaseActivity {
    /**
     * The view is looked up on the Lazy's first access, so only access it after setContentView.
     */
    public final <T extends View> Lazy<T> bindView(Activity receiver, int resId) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        return LazyKt.lazy(new ViewFinder(receiver, resId));
    }
}

/*
 * Callback pair receiving a request's successful output or its failure.
 */
package com.valrerex.capability.base;

import android.support.annotation.NonNull;

public interface Observer<T> {
    void onComplete(@NonNull T output);
    void onError(@NonNull Throwable throwable);
}

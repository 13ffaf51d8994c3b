/*
 * Delivers a result of type T to a listener through onResult.
 */
package com.cmcc.valrerex.foundation.asimplecache;

public interface Callback<T> {
    void onResult(T result);
}

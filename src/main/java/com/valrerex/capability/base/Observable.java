/*
 * Source of results that pushes them to a subscribed Observer.
 */
package com.valrerex.capability.base;

public interface Observable<T> {
    void subscribe(Observer<T> observer);
}

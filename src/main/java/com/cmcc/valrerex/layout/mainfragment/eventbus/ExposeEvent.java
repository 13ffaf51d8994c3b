/*
 * Plain holder for one public string, clazz, set in the constructor.
 */
package com.cmcc.valrerex.layout.mainfragment.eventbus;

public class ExposeEvent {
    public String clazz;

    public ExposeEvent(String clazz) {
        this.clazz = clazz;
    }

}

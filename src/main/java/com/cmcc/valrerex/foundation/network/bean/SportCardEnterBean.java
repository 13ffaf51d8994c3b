/*
 * Holds an entry's title and icon URL and its SportMatchBean.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class SportCardEnterBean {

    public String title;
    public String iconUrl;
    public SportMatchBean sportMatch;
}

/*
 * Groups a SportCardBean list under one sport type, with regular and vip content text.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

public class SportMatchBean {

    public String sportType;
    public String sportContent;
    public String vipSportContent;
    public List<SportCardBean> sportCards;

}

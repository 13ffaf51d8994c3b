/*
 * Event that carries only a mobile number; the no-argument constructor leaves mobile null.
 */
package com.cmcc.valrerex.foundation.login.event;

public class BindPhoneEvent {
    public String mobile;
    public BindPhoneEvent(String mobile){
        this.mobile = mobile;
    }
    public BindPhoneEvent() {
        super();
    }
}

/*
 * Event whose constructor stores its type argument in the loginType field.
 */
package com.valrerex.foundation.modularization.login.event;

public class UserProtocolEvent {
    public boolean loginType;

    public UserProtocolEvent( boolean type) {
        this.loginType = type;
    }

}

/*
 * Serializable action: a type, a Parameter that starts non-null, and a millisecond timestamp
 * filled in by setTimeStamp.
 */
package com.valrerex.foundation.bean.arouter;

import java.io.Serializable;

public class Action implements Serializable {

    public long timeStamp;
    public String type;
    public Parameter params=new Parameter();

    public void setTimeStamp() {
        this.timeStamp = System.currentTimeMillis();
    }

}

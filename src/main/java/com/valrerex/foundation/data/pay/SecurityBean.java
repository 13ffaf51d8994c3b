/*
 * A named security entry with a code and a description.
 */
package com.valrerex.foundation.data.pay;

public class SecurityBean {

    public String name;

    public String code;

    public String desc;
}

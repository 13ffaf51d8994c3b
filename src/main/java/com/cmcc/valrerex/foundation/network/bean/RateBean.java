/*
 * Holds a rate as an integer numerator and denominator, with a description.
 */
package com.cmcc.valrerex.foundation.network.bean;

/**
 * 付费积分
 */
public class RateBean {

    public String desc;
    public int numerator;
    public int denominator;
}

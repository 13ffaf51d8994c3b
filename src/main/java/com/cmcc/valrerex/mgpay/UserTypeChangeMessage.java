/*
 * A message type with no fields; an instance carries nothing beyond its type.
 */
package com.cmcc.valrerex.mgpay;

/**
 * 用户类型变更
 */
public class UserTypeChangeMessage {

    public UserTypeChangeMessage() {
    }
}

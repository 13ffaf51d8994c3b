package com.valrerex.foundation.data.im;

/**
 * A chat user.
 */
public class UserInfo {
}

package com.cmcc.valrerex.player.bean;

/**
 * The answer to a like or unlike request.
 */
public class LikeBean {
}

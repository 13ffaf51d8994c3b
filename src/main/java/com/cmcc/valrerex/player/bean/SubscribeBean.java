package com.cmcc.valrerex.player.bean;

/**
 * One entry of the user's subscription list (body.subscribeList).
 */
public class SubscribeBean {
}

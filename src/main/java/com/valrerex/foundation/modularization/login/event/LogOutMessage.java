package com.valrerex.foundation.modularization.login.event;

/**
 * 登出事件
 */
public class LogOutMessage {
}

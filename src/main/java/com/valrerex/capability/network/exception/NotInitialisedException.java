package com.valrerex.capability.network.exception;

/**
 * NetworkManager未初始化（未设置Factory）
 */
public class NotInitialisedException extends Exception {
}

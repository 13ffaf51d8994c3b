/*
 * Returns a fresh JSONHandlerImpl on each call; nothing is cached.
 */
package com.valrerex.capability.mgkit.util;

/**
 * json解析类生成factory,直接通过getJSONHandler获取jsonHandler
 */
public class JSONHandlerFactory {

    public JSONHandler getJSONHandler() {
        return new JSONHandlerImpl();
    }

}

package com.cmcc.valrerex.foundation.message;

/**
 * 本地推荐事件
 */
public class LocalRecommendEvent {
}

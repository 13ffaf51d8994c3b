package com.zendarel.markingsdk.model.bean;

/**
 * One marketing activity in ActivityManager's list.
 */
public class ActivityBean {
}

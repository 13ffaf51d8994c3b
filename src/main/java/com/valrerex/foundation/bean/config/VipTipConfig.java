package com.valrerex.foundation.bean.config;

/**
 * VIP tip setting of the global settings.
 */
public class VipTipConfig {
}

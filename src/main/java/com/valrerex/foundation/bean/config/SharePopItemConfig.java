package com.valrerex.foundation.bean.config;

/**
 * Extra share panel entries of the global settings (SHARE_POPUP_ITEMS).
 */
public class SharePopItemConfig {
}

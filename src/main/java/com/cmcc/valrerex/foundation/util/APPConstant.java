package com.cmcc.valrerex.foundation.util;

/**
 * Marker interface of the third-party share and login classes (IShare, ILogin, ThirdPartContext,
 * WXEntryActivity). It declares no constants: the app ids are written where each SDK is set up.
 */
public interface APPConstant {
}

package com.valrerex.capability.mgkit;

/**
 * 裸类，不被混淆
 *
 */

public interface NOProguard {
}

package com.valrerex.foundation.modularization.share.callback;

/**
 * Told when the collect entry of the share panel is used.
 */
public interface ICollectBack {
}

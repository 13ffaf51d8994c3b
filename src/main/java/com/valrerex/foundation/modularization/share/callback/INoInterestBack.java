package com.valrerex.foundation.modularization.share.callback;

/**
 * Told when the "not interested" entry of the share panel is used.
 */
public interface INoInterestBack {
}

/*
 * Ad model exposing a single call to continue ad playback.
 */
package com.valrerex.foundation.modularization.advertisement.interfaces;

public interface IADModel {
    void continuePlayAD();
}

/*
 * Callback type with no methods, so implementing it requires no code.
 */
package com.valrerex.foundation.modularization.exact_market.icallback;

public interface OnActivityExposeCallback {
}

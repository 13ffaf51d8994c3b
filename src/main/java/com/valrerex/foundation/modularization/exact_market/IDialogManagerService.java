/*
 * Declares no methods, so implementing it requires no code.
 */
package com.valrerex.foundation.modularization.exact_market;

public interface IDialogManagerService {
}

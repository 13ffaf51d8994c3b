/*
 * Has no fields or methods, so an instance carries nothing beyond its class.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class RestartEvent {
}

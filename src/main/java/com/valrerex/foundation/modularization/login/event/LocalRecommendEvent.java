/*
 * Event class with no fields; its type alone carries the signal.
 */
package com.valrerex.foundation.modularization.login.event;

public class LocalRecommendEvent {
}

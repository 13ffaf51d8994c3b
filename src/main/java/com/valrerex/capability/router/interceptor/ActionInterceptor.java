/*
 * Declares an interceptor class that has no fields or methods.
 */
package com.valrerex.capability.router.interceptor;

public class ActionInterceptor {
}

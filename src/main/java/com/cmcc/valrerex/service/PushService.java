/*
 * Declares a public class with no fields or methods in the service package.
 */
package com.cmcc.valrerex.service;

public class PushService {
}

/*
 * Declares an empty public class with no members.
 */
package com.cmcc.valrerex.config;

public class DebugConfig {

}

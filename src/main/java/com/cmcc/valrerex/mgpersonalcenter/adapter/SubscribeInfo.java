/*
 * Declares an empty public class with no fields, methods or data.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

public class SubscribeInfo {
}

/*
 * Empty class with no members, fields or behaviour of its own.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

public class CacheAdapter {
}

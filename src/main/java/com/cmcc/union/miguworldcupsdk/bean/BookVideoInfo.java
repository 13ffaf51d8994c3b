/*
 * Bean class that declares no fields and no methods.
 */
package com.cmcc.union.miguworldcupsdk.bean;

public class BookVideoInfo {
}

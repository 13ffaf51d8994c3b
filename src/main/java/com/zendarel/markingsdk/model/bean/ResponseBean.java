/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zendarel.markingsdk.model.bean;

public class ResponseBean{
}

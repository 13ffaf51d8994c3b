/*
 * Holds no fields, so receivers can react only to its type.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

public class EventConfiguration {
}

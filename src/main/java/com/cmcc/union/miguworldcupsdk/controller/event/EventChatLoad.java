/*
 * Holds no fields, so only its type can tell a receiver anything.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

public class EventChatLoad {
}

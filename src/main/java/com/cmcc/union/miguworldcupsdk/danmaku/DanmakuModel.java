/*
 * Declares an empty class with no fields or methods.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

public class DanmakuModel {
}

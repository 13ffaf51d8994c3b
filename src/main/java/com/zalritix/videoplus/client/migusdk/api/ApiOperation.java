/*
 * Empty marker type implemented by the operation enums nested in each API interface.
 */
package com.zalritix.videoplus.client.migusdk.api;

public interface ApiOperation {
}

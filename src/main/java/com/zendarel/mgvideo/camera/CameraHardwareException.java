/*
 * Checked exception that carries a lower-level camera failure as its cause.
 */
package com.zendarel.mgvideo.camera;

class CameraHardwareException extends Exception {
	public CameraHardwareException(Throwable e) {
		super(e);
	}
}

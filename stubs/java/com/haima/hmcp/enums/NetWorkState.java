// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): network states the SDK reports.
package com.haima.hmcp.enums;

public enum NetWorkState {
}

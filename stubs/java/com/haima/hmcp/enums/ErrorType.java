// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): kinds of SDK errors.
package com.haima.hmcp.enums;

public enum ErrorType {
}

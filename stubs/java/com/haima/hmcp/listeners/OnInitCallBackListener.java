// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native).
package com.haima.hmcp.listeners;

public interface OnInitCallBackListener {

    void success();

    void fail(String message);
}

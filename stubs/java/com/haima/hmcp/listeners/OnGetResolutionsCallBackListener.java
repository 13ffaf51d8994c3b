// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native).
package com.haima.hmcp.listeners;

import java.util.List;

public interface OnGetResolutionsCallBackListener {

    void success(List list);

    void fail(String message);
}

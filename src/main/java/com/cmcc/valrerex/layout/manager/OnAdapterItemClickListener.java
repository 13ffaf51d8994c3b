/*
 * A single callback with no arguments, so the call itself does not tell the implementer which item
 * was clicked.
 */
package com.cmcc.valrerex.layout.manager;

/**
 * 类描述：item点击监听
 */

public interface OnAdapterItemClickListener {
    void onClick();
}

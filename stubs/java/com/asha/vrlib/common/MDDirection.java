// Stand-in for MD360Player4Android's com.asha.vrlib.common.MDDirection: the direction a
// projection is laid out in.
package com.asha.vrlib.common;

public enum MDDirection {
    HORIZONTAL,
    VERTICAL
}

// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), which no registry serves: carries the answer
// of a bridge call back to the side that made it.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}

package com.cmcc.valrerex.foundation.marking.config;

/**
 * Description 播完后是否关闭特效
 */
public interface FloatPocketCloseEffect {
    /**
     * Values are case-sensitive plain strings, so matching must use the exact text.
     */
    String NONE = "NONE";//不执行特效
    String KEEP = "KEEP";//执行落盒特效
    String FADE_OUT = "FADE_OUT";//执行渐隐特效
}

/*
 * Serializable contract for a bean that receives data of type D through setRcu.
 */
package com.valrerex.foundation.data.danmaku;

import java.io.Serializable;

public interface DanmakuDataToBean<D> extends Serializable{

    public void setRcu(D rcuData);

}

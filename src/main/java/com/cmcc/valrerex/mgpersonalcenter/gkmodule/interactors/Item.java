/*
 * List item contract that pairs a payload, set as any Object but read back as T, with a type code,
 * an ownership flag, a ggid and a DelDynamic.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;

public interface Item<T> {
    int getType();
    void setData(Object data);
    void setMine(boolean value);
    void setDelDynamic(DelDynamic delDynamic);
    boolean getMine();
    void setGgid(String value);
    DelDynamic getDelDynamic();
    String getGgid();

    T getData();
}

/*
 * Declares the two click callbacks an item can carry: deleting by id with a mine flag, and
 * attention.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

public interface DelDynamic {
    void onClickDelDynamic(String id, boolean mine);

    void onClickAttention();
}

/*
 * Five item kinds, each holding a fixed int value equal to its declaration position.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

public enum ItemType {
    BOX(0),
    TAG(1),
    MEAL_SHOW(2),
    TALENT_SHOW(3),
    NORMAL_SHOW(4);

    private int value;

    public int getValue() {
        return value;
    }

    private ItemType(int index) {
        this.value = index;
    }
}

/*
 * Maps the two user types to the integers getValue returns: audience 1, anchor 2.
 */
package cn.valrerex.message;

/**
 * User types carried in LiveUser.type.
 */
public enum LiveUserType {

    audience(1),

    anchor(2);

    private int value;

    LiveUserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.valrerex.foundation.bean;

/**
 * A programme as lists show it: id, type and name.
 */
public interface Programme {
    String getPId();

    String getProgrammeType();

    String getName();
}

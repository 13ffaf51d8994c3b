package com.valrerex.foundation.data.layout;

/**
 * Marks the data objects a page item can be built from (programmes, groups, components...).
 */
public interface ItemData {
}

/*
 * Plain data holder for an order's goods: a type, an id and a map of string properties.
 */
package com.valrerex.foundation.data.order;

import java.util.Map;

public class GoodsInfoBean {

    public String type;

    public String id;

    public Map<String, String> properties;
}

/*
 * Layout group with an id and name, holding a list of components; it is the top of the group,
 * component, programme nesting.
 */
package com.valrerex.foundation.data.layout;

import java.util.List;

public class GroupDataBean implements ItemData {

    public String id;
    public String name;

    public List<CompDataBean> components;

}

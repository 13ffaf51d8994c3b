/*
 * Layout component with an id and name, holding a list of programme items.
 */
package com.valrerex.foundation.data.layout;

import java.util.List;

public class CompDataBean implements ItemData {

    public String id;
    public String name;

    public List<ProgrammeData> data;
}

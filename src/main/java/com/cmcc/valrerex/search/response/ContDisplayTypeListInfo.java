package com.cmcc.valrerex.search.response;

/**
 * One result-type tab of a search reply: its label and the type code sent back as contDisplayType.
 */
public class ContDisplayTypeListInfo {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

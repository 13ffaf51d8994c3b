/*
 * Groups a list item type with an array of picture ids and an array of text descriptions. The
 * fields are package-private with no accessors, so code in the same package reads them directly.
 * The two arrays are not checked against each other for length.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

public class EndListrViewListData {
    //listviewitem类型
    ItemType endListrViewListDataType;
    //对应pic数组
    int[] endListrViewListDataInt;
    //对应文字描述数组
    String[] endListrViewListDataString;

    public EndListrViewListData(ItemType endListrViewListDataType,
                                int[] endListrViewListDataInt,
                                String[] endListrViewListDataString) {
        this.endListrViewListDataType = endListrViewListDataType;
        this.endListrViewListDataInt = endListrViewListDataInt;
        this.endListrViewListDataString = endListrViewListDataString;
    }


}

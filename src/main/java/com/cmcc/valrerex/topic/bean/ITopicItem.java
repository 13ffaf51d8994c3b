/*
 * Contract for list items that expose a settable integer view type.
 */
package com.cmcc.valrerex.topic.bean;

public interface ITopicItem {
    public int getItemViewType();

    public void setItemViewType(int itemViewType);

}

/*
 * Holds one category's id, name and game count, all as strings.
 */
package cn.telvebex.gamehall.model.bean.search;

public class ClassifyBean {
    public String classifyId;
    public String classifyName;
    public String gameCount;
}

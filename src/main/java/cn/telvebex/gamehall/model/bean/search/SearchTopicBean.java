/*
 * Serializable topic record holding id, name, background, follow fields and an integer follow
 * status.
 */
package cn.telvebex.gamehall.model.bean.search;

import java.io.Serializable;

public class SearchTopicBean implements Serializable {

    public long id;
    public String name;
    public String background;
    public String followUser;
    public String followArticle;
    public int followStatus;


}

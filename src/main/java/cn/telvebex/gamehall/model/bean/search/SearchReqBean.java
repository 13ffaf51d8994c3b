/*
 * Request body carrying one search keyword, set through the constructor.
 */
package cn.telvebex.gamehall.model.bean.search;

public class SearchReqBean {

    public SearchReqBean(String searchName){
        this.searchName = searchName;
    }
    /**
     * 游戏关键词搜索
     */
    public String searchName;

}

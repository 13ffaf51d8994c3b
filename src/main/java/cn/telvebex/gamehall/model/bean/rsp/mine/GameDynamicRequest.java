/*
 * Request body for game-dynamic queries that pairs a list of game ids with paging values through
 * plain getters and setters.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import java.util.List;

public class GameDynamicRequest {
    private List<String> gameList;

    /**
     * Both paging ints start at 0 and the setters store any value unchecked, including negative
     * numbers.
     */
    private int pageNumber ;
    private int pageSize  ;

    public List<String> getGameList() {
        return gameList;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setGameList(List<String> gameList) {
        this.gameList = gameList;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

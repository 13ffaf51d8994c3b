/*
 * History response whose data is a list of groups, each with a title, an int type and its own list
 * of games.
 */
package cn.telvebex.gamehall.model.bean.rsp.history;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class HistoryGameBean extends BaseRspBean<ArrayList<HistoryGameBean.ResultDataEntity>> {




    /**
     * Inner, non-static class, so building one outside the bean needs an enclosing HistoryGameBean
     * instance.
     */
    public class ResultDataEntity {

        private String title;
        private int type;
        private ArrayList<GameDetail> history;

        /**
         * Returns the stored list itself, so changes made through it show in this entity.
         */
        public ArrayList<GameDetail> getHistory() {
            return history;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setHistory(ArrayList<GameDetail> history) {
            this.history = history;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Response bean that names itself as its own payload type. The payload returned by the base type
 * is therefore another GameDynamicIconBean, and its gameList holds the icon and id entries. Each
 * entry keeps private fields that are reached only through getters and setters.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class GameDynamicIconBean extends BaseRspBean<GameDynamicIconBean> {

    /**
     * When this object is the payload, this list holds the entries; it stays null until assigned.
     */
    public List<DataBean> gameList;

    /**
     * gameIcon : http://203.0.113.8:8317/member_app/upload/2022/12/15/ad9e1665851d4c60953701f7af3cbb80.jpg
     * gameId : 3000470
     */

    public class DataBean {
        /**
         * The game id is kept as a String, so numeric ids keep their original text form.
         */
        private String gameIcon;
        private String gameId;

        public String getGameIcon() {
            return gameIcon;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }
    }
}

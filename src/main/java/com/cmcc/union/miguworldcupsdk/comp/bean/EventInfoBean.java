package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

/**
 * Answer of a match's events (goals, cards, substitutions) with the interval to refresh them.
 */
public class EventInfoBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String refreshInterval;
        private List<EventBean> eventList;

        public String getRefreshInterval() {
            return refreshInterval;
        }

        public List<EventBean> getEventList() {
            return eventList;
        }
    }

    /**
     * One event: the team (teamFlg "1" or "2"), time, kind (event "4" a substitution) and players.
     */
    public static class EventBean {
        private String teamFlg;
        private String eventTime;
        private String event;
        private String eventPlayerName;
        private String relatePlayerName;

        public String getTeamFlg() {
            return teamFlg;
        }

        public String getEventTime() {
            return eventTime;
        }

        public String getEvent() {
            return event;
        }

        public String getEventPlayerName() {
            return eventPlayerName;
        }

        public String getRelatePlayerName() {
            return relatePlayerName;
        }
    }
}

/*
 * Holds a match's basic data answer as a code plus a body, and the body carries the match details
 * and a list of Team entries. Only the reservation state and each team's supported flag have
 * setters, so these are the only values that can be changed locally after the user acts.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import java.util.List;

/**
 * Answer of a match's basic data: title, competition, the two teams (with their support state) and
 * the reservation count and state.
 */
public class TeamInfoBean {
    private int code;
    private Body body;

    public int getCode() {
        return code;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String mgdbId;
        private String title;
        private String description;
        private String keyword;
        private String competitionLogo;
        private long startTime;
        /**
         * The reservation count is text. It must be parsed before any arithmetic, and
         * Integer.parseInt throws NumberFormatException on non-numeric text.
         */
        private String reservations;
        private int subscribeStatus;
        /**
         * Null when the answer leaves it out; callers that read both teams should check the size
         * before get(0) and get(1).
         */
        private List<Team> confrontTeams;

        public String getMgdbId() {
            return mgdbId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getCompetitionLogo() {
            return competitionLogo;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getReservations() {
            return reservations;
        }

        public int getSubscribeStatus() {
            return subscribeStatus;
        }

        /**
         * Lets the page switch the reservation state after a booking call without reloading the
         * whole answer.
         */
        public void setSubscribeStatus(int subscribeStatus) {
            this.subscribeStatus = subscribeStatus;
        }

        public List<Team> getConfrontTeams() {
            return confrontTeams;
        }

        public static class Team {
            private String id;
            private String name;
            private String image;
            /**
             * Whether the viewer backs this team, kept as text; supports, the team's count, is
             * text too.
             */
            private String supported;
            private String supports;
            private String score;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getSupported() {
                return supported;
            }

            public void setSupported(String supported) {
                this.supported = supported;
            }

            public String getSupports() {
                return supports;
            }

            public String getScore() {
                return score;
            }
        }
    }
}

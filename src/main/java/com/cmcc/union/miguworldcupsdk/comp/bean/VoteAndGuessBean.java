/*
 * Models the guess-and-vote answer as a list of DataBean entries, each with a title, guess
 * settings, both teams and a list of options. Counts, units and shares are all kept as strings, so
 * a caller parses them itself. OptionsBean.show is the only field that can be changed in place;
 * every other field is read through its getter.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

/**
 * Answer of a match's guesses and votes: type "0" a guess (bet coins on an option), "1" a vote
 * between the two teams.
 */
public class VoteAndGuessBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string, so a check against "0" or "1" must use equals rather than ==; a missing type
         * gives null.
         */
        private String type;
        private String title;
        private String marketingId;
        private String rule;
        /**
         * minUnit, guesses and guessingSwitch are strings as well, so a caller that needs a number
         * parses them and must handle null or non-numeric text.
         */
        private String minUnit;
        private String guesses;
        private String guessingSwitch;
        private String teamAName;
        private String teamAImg;
        private String teamBName;
        private String teamBImg;
        private List<OptionsBean> options;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getMarketingId() {
            return marketingId;
        }

        public String getRule() {
            return rule;
        }

        public String getMinUnit() {
            return minUnit;
        }

        public String getGuesses() {
            return guesses;
        }

        public String getGuessingSwitch() {
            return guessingSwitch;
        }

        public String getTeamAName() {
            return teamAName;
        }

        public String getTeamAImg() {
            return teamAImg;
        }

        public String getTeamBName() {
            return teamBName;
        }

        public String getTeamBImg() {
            return teamBImg;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * One option: its id (lv2Opid), name, picture, supporters, share of votes; show marks an
         * option whose result is shown.
         */
        public static class OptionsBean {
            private String lv2Opid;
            private String name;
            private String img;
            private String supports;
            /**
             * A string share that is null when absent, so display code either parses it or shows
             * it as it stands.
             */
            private String votePercent;
            /**
             * Starts false. This is the only field in these beans with a setter, so a list can
             * mark the options whose result it shows without needing a new answer.
             */
            private boolean show;

            public String getLv2Opid() {
                return lv2Opid;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getSupports() {
                return supports;
            }

            public String getVotePercent() {
                return votePercent;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }
}

/*
 * Maps the answer for one team. body holds its names, logo links, country, city, founding time,
 * venue and contact details, all as strings, along with its titles. Only getters exist, so the
 * fields are filled by reflection, and any of them is null when absent.
 */
package com.cmcc.valrerex.ppsport.model.bean;

import java.util.List;

/**
 * Answer of a team's data.
 */
public class PPTeamInfoBean {
    /**
     * Null when the answer has no body, so check it before reading any team field.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String teamName;
        private String teamEnName;
        private String teamLogo;
        private String countryName;
        private String countryLogo;
        private String cityName;
        private String setupTime;
        private String venueName;
        private String telephone;
        private String email;
        private String address;
        /**
         * Uses the same HonorBean as a player's titles and is null unless the answer lists some.
         */
        private List<HonorBean> honorList;

        public String getTeamName() {
            return teamName;
        }

        public String getTeamEnName() {
            return teamEnName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryLogo() {
            return countryLogo;
        }

        public String getCityName() {
            return cityName;
        }

        public String getSetupTime() {
            return setupTime;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public List<HonorBean> getHonorList() {
            return honorList;
        }
    }
}

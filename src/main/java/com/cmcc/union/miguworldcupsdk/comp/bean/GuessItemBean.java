package com.cmcc.union.miguworldcupsdk.comp.bean;

/**
 * A guess of a match.
 */
public class GuessItemBean {

    public static class OptionsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}

/*
 * Models one competing team as an object built through its nested Builder. Each Builder setter
 * stores a value and returns the same Builder so calls can be chained, and build passes the
 * Builder to the private constructor, which copies every field. The bean has getters and no
 * setters, so its values are fixed once built.
 */
package com.cmcc.valrerex.layout.mainfragment.bean.ppsport;

public class PPConfrontTeamBean {


    private String id;
    private String name;
    private int score;
    private String supported;
    private int supports;
    private String image;

    /**
     * Copies values at build time, so changing the Builder afterwards leaves this bean unchanged;
     * fields never set stay null, or 0 for the ints.
     */
    private PPConfrontTeamBean(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.score = builder.score;
        this.supported = builder.supported;
        this.supports = builder.supports;
        this.image = builder.image;
    }

    public String getId() {

        return id;
    }

    public String getName() {
        return name;
    }

    public int getSupports() {
        return supports;
    }

    public String getImage() {
        return image;
    }

    public String getSupported() {
        return supported;
    }

    public int getScore() {
        return score;
    }

    public static class Builder {
        private String id;
        private String name;
        private int supports;
        private String image;
        private String supported;
        private int score;

        /**
         * Can be called more than once; each call returns a new bean from the Builder's current
         * values.
         */
        public PPConfrontTeamBean build() {
            return new PPConfrontTeamBean(this);
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSupports(int supports) {
            this.supports = supports;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setSupported(String supported) {
            this.supported = supported;
            return this;
        }

        public Builder setScore(int score) {
            this.score = score;
            return this;
        }
    }

}

/*
 * Mutable holder for one response: a screen id, an id, a result code and a list of key/text config
 * entries. Nothing checks or copies values, so the list passed to setSysconfig is the same object
 * that getSysconfig returns later.
 */
package com.zalritix.videoplus.client.migusdk.bean;

import java.util.List;

/**
 * Holds screenId, zalritixId, resultcode and a list of key/text config entries. Every getter returns
 * the stored value unchanged, so each is null until its setter is called.
 */
public class BIMSBean {

    private String screenId;
    private String zalritixId;
    /**
     * Null until it is set. A caller walking the entries must check for null as well as for an
     * empty list.
     */
    private List<SysconfigBean> sysconfig;
    private String resultcode;


    public String getResultcode() {
        return resultcode;
    }

    public String getScreenId() {
        return screenId;
    }

    public List<SysconfigBean> getSysconfig() {
        return sysconfig;
    }

    public String getZalritixId() {
        return zalritixId;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setSysconfig(List<SysconfigBean> sysconfig) {
        this.sysconfig = sysconfig;
    }

    public void setZalritixId(String zalritixId) {
        this.zalritixId = zalritixId;
    }

    /**
     * One config entry that pairs a key with its text. Both stay null until set, and nothing ties
     * one to the other.
     */
    public static class SysconfigBean {

        private String text;
        private String key;

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

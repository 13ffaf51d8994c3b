/*
 * Holds the reply to a danmaku query: ret, three sensitivity fields, the bantopost flag and the
 * list of returned entries. Every value except bantopost and the list is kept as a string, so
 * callers convert numbers such as counts or times themselves. ResultBean holds one entry as nine
 * string fields, msg among them.
 */
package com.cmcc.valrerex.foundation.player.bean;

import java.util.List;

public class DanmakuQueryBean {

    /**
     * Until a setter runs, every string and result are null and bantopost is false.
     */
    private String ret;
    private String sensitivity;
    private String sensitivitymsg;
    private String sensitivitycount;
    private boolean bantopost;
    /**
     * getResult returns this list itself, not a copy, and it may be null, so check it before
     * iterating.
     */
    private List<ResultBean> result;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getSensitivitymsg() {
        return sensitivitymsg;
    }

    public void setSensitivitymsg(String sensitivitymsg) {
        this.sensitivitymsg = sensitivitymsg;
    }

    public String getSensitivitycount() {
        return sensitivitycount;
    }

    public void setSensitivitycount(String sensitivitycount) {
        this.sensitivitycount = sensitivitycount;
    }

    public boolean isBantopost() {
        return bantopost;
    }

    public void setBantopost(boolean bantopost) {
        this.bantopost = bantopost;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested class, so instances are created without an enclosing DanmakuQueryBean; every
     * field starts null.
     */
    public static class ResultBean {

        private String uid;
        private String numid;
        private String msg;
        /**
         * playtime and ts are strings, so sorting entries by them compares text, not numbers: "10"
         * sorts before "9".
         */
        private String playtime;
        private String ts;
        private String textcolor;
        private String pic;
        private String muid;
        private String textsize;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNumid() {
            return numid;
        }

        public void setNumid(String numid) {
            this.numid = numid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public String getTextcolor() {
            return textcolor;
        }

        public void setTextcolor(String textcolor) {
            this.textcolor = textcolor;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMuid() {
            return muid;
        }

        public void setMuid(String muid) {
            this.muid = muid;
        }

        public String getTextsize() {
            return textsize;
        }

        public void setTextsize(String textsize) {
            this.textsize = textsize;
        }
    }
}

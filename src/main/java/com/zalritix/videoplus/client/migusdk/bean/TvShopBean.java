/*
 * Holds a result with a type string, a result code, a stamp and a list of entries, each giving an
 * app name, package name and version. The nested STBext class is a separate holder with its own
 * result code and stamp. No field in the outer class refers to it.
 */
package com.zalritix.videoplus.client.migusdk.bean;

import java.util.List;

public class TvShopBean {

    /**
     * The accessors for this field are getoType and setoType, which keep the lowercase o after get
     * and set.
     */
    private String oType;
    private String resultCode;
    private String stamp;
    private List<PacketName> packetNames;

    public List<PacketName> getPacketNames() {
        return packetNames;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getStamp() {
        return stamp;
    }

    public String getoType() {
        return oType;
    }

    public void setPacketNames(List<PacketName> packetNames) {
        this.packetNames = packetNames;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setoType(String oType) {
        this.oType = oType;
    }

    /**
     * One entry with an app name, package name and version, all strings that stay null until set.
     */
    public static class PacketName {

        private String appName;
        private String packageName;
        private String version;

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersion() {
            return version;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Standalone holder with a result code, a stamp and an sTBext string, which is read and
     * written through getSTBext and setSTBext.
     */
    public static class STBext {

        private String resultCode;
        private String sTBext;
        private String stamp;

        public String getResultCode() {
            return resultCode;
        }

        public String getSTBext() {
            return sTBext;
        }

        public String getStamp() {
            return stamp;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setSTBext(String sTBext) {
            this.sTBext = sTBext;
        }

        public void setStamp(String stamp) {
            this.stamp = stamp;
        }
    }
}

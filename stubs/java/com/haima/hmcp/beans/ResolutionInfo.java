// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): a picture quality of the stream.
package com.haima.hmcp.beans;

public class ResolutionInfo {

    public String id;
    public String name;
    public String resolution;
    public String bitRate;
    public String peakBitRate;
    public String frameRate;
    public String defaultChoice;
    public String close;
}

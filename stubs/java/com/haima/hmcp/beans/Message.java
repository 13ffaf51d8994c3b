// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): a message the game sends to the app.
package com.haima.hmcp.beans;

public class Message {

    public int type;
    public String payload;
}

// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): the JSON body of a Message.
package com.haima.hmcp.beans;

public class MessagePayload {

    public int code;
}

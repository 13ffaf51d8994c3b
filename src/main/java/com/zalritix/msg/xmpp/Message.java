/*
 * Lombok @Data holder of a sender, recipients, integer type and persistent values, subject, body
 * and string extensions.
 */
package com.zalritix.msg.xmpp;

import java.util.Map;

import lombok.Data;

@Data
public class Message {

    private ComNode from;

    private ComNode[] to;

    private int type;

    private int persistent;

    private String subject;

    private String body;

    private Map<String, String> extensions;

}

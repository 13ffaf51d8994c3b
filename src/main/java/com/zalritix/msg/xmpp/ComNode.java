/*
 * Lombok @Data holder of a uid, jid and nickname.
 */
package com.zalritix.msg.xmpp;

import lombok.Data;

@Data
public class ComNode {

    private String uid;
    private String jid;
    private String nickname;

    public ComNode() {}

    public ComNode(String jid) {
        this.jid = jid;
    }

}

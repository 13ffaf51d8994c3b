package com.zalritix.msg.xmpp;

/**
 * A file that another party offers to send.
 */
public class FileTransferRequest {
}

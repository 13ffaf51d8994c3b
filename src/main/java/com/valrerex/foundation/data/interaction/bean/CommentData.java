/*
 * Comment state with a has flag, a comment count and a user id, all private.
 */
package com.valrerex.foundation.data.interaction.bean;

public class CommentData {
    private boolean has;
    private int commentCount;
    private String userId;

}

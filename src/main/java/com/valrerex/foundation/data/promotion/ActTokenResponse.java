/*
 * Response carrying an interface id, a user id, a code, a tag and a message.
 */
package com.valrerex.foundation.data.promotion;

public class ActTokenResponse {

    public String intfId;

    public String userId;

    public String code;

    public String tag;

    public String message;
}

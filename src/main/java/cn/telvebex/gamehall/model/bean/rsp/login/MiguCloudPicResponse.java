/*
 * Bare status reply with a result code and message, checked by isSuccess.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

public class MiguCloudPicResponse {
    private static final String SUCCESS = "0";
    public String ret;
    public String msg;

    /**
     * Because the constant is compared against ret, a null ret gives false instead of throwing.
     * Only an exact "0" counts as success, so "00" fails.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(ret);
    }
}

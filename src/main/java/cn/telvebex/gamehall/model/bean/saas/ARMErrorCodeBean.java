/*
 * Holds an error code in two levels, with platform and creation time.
 */
package cn.telvebex.gamehall.model.bean.saas;

public class ARMErrorCodeBean {

    public long id;
    public String codeFirstLevel;
    public String codeSecondLevel;
    public int platform;
    public long createTime;


}

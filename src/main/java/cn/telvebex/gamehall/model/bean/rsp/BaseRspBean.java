package cn.telvebex.gamehall.model.bean.rsp;

/**
 * Envelope of every game-hall server answer: a result code, its description and the payload.
 */
public class BaseRspBean<T> {

    /**
     * resultCode of a successful answer.
     */
    public static final String SUCCESS = "0";

    public String resultCode;
    public String resultDesc;
    public T resultData;
}

/*
 * Holds one error description and posts a report through NetworkClient to the exception-log path.
 * Every outcome lands in an empty callback.
 */
package cn.telvebex.gamehall.model.bean.req;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

/**
 * An exception of the play screen, sent to the server's exception log.
 */
public class ExceptionReqBean {

    public String error_description;

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    /**
     * The body is Gson's JSON of the report argument, not of this object, so error_description
     * becomes the JSON key. Error codes and connection failures are swallowed, and the caller
     * never learns the result.
     */
    public void doUpload(ExceptionReqBean report) {
        NetworkClient.getInstance().post("log/exception/v9.0.0/upload", report, BaseRspBean.class, new ApiCallback() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void fail(String code, String message) {
            }

            @Override
            public void connectFail(String message) {
            }
        });
    }
}

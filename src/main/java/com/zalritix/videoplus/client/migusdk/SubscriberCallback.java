/*
 * A base Rx subscriber for API calls that turns network errors and failed result codes into a
 * message for showMessage. showMessage does nothing here and is meant to be overridden. The login
 * subscribers call super before their own handling.
 */
package com.zalritix.videoplus.client.migusdk;

import com.zalritix.videoplus.client.migusdk.api.ApiOperation;
import com.zalritix.videoplus.client.migusdk.bean.JsonBaseResult;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SubscriberCallback<T> extends Subscriber<T> {
    ApiOperation callback = null;

    public SubscriberCallback(ApiOperation callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String message = "";
        e.printStackTrace();
        // Only connection failures and HTTP errors produce a message; EOF and every other
        // throwable end silently after the stack trace is printed.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            message = "没有可用网络";
        } else if (e instanceof HttpException) {
            message = "网络异常";
        } else if (e instanceof EOFException) {
            return;
        } else {
            // 其它异常不提示
            return;
        }
        showMessage(message);

    }

    @Override
    public void onNext(T t) {
        if (t instanceof JsonBaseResult) {
            JsonBaseResult result = (JsonBaseResult) t;
            // Any code containing "000" counts as success, so "BSS-000" passes, while code "401"
            // with message "x" shows "x(401)".
            if (!result.getCode().contains("000")) {
                String message = result.getMessage() + "(" + result.getCode() + ")";
                showMessage(message);
            }
        }
    }

    public void showMessage(String message) {
    }
}

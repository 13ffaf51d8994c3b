// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// AbsCallback: a Callback whose subclass needs only convertResponse and onSuccess.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}

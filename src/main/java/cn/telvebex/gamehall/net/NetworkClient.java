package cn.telvebex.gamehall.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.user.LoginManager;

import com.cmcc.valrerex.foundation.util.Constants;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON requests to the game-hall server and parses the answer into the bean type the
 * caller names. The answer is a {@link BaseRspBean}: resultCode {@link BaseRspBean#SUCCESS} means
 * success, any other code is handed to {@link ApiCallback#fail}.
 */
public class NetworkClient {

    private static final String TAG = "NetworkClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Root address of the game-hall server: the app's environment setting (Constants), with the
     * trailing slash the path prefixes are appended to.
     */
    public static String baseUrl = HttpUrl.parse(Constants.NETWORK_BASE_URL).toString();

    private static NetworkClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private NetworkClient() {
    }

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * Same as {@link #post}: params (a Map or a request bean) is sent as the JSON body.
     */
    public void request(String path, Object params, Type responseType, ApiCallback callback) {
        post(path, params, responseType, callback);
    }

    public void post(String path, Object params, final Type responseType, final ApiCallback callback) {
        String body = params == null ? "{}" : (params instanceof String ? (String) params : gson.toJson(params));
        Logger.log(TAG, path + " " + body);
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(JSON, body));
        // The signed-in user's session (the token login keeps) goes with every request.
        if (!TextUtils.isEmpty(LoginManager.getInstance().token)) {
            builder.header("token", LoginManager.getInstance().token);
        }
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String message = e.getMessage() == null ? e.toString() : e.getMessage();
                handler.post(() -> {
                    if (callback != null) {
                        callback.connectFail(message);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliverFail(callback, String.valueOf(response.code()), response.message());
                    return;
                }
                final Object data;
                try {
                    data = gson.fromJson(text, responseType);
                } catch (JsonParseException e) {
                    deliverFail(callback, "-1", e.getMessage());
                    return;
                }
                if (data instanceof BaseRspBean && !BaseRspBean.SUCCESS.equals(((BaseRspBean) data).resultCode)) {
                    deliverFail(callback, ((BaseRspBean) data).resultCode, ((BaseRspBean) data).resultDesc);
                    return;
                }
                handler.post(() -> {
                    if (callback != null) {
                        callback.success(data);
                    }
                });
            }
        });
    }

    private void deliverFail(final ApiCallback callback, final String code, final String message) {
        handler.post(() -> {
            if (callback != null) {
                callback.fail(code, message);
            }
        });
    }
}

/*
 * Declares login calls that POST their parameters in the query string. ApiServices builds this
 * interface at two base URLs, and the caller decides which bean the doLogin reply is parsed into
 * by picking the method. Only userAnonyLogin is marked Local-Cache.
 */
package com.zalritix.videoplus.client.migusdk.api;

import com.zalritix.videoplus.client.migusdk.bean.login.AnonyUserBean;
import com.zalritix.videoplus.client.migusdk.bean.login.BeiJingUserBean;
import com.zalritix.videoplus.client.migusdk.bean.login.FujianUserBean;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LoginApi {
    enum LoginOperation implements ApiOperation{

        userSuperLogin("UC-002" , "超级登录"),
        userAnonyLogin("UC-004" , "匿名用户登录");

        private String code;
        private String description;

        LoginOperation(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }


    /**
     * Same path as userSuperLoginBj; the two differ only in the bean the response is parsed into.
     */
    @POST("mobile/doLogin")
    Observable<FujianUserBean> userSuperLogin(@QueryMap Map<String, String> params);

    /**
     * Parses the same doLogin reply into BeiJingUserBean instead.
     */
    @POST("mobile/doLogin")
    Observable<BeiJingUserBean> userSuperLoginBj(@QueryMap Map<String, String> params);

    /**
     * Local-Cache true routes this call through RetrofitClient's cache path, which sets max-age to
     * one day on a successful reply.
     */
    @Headers({"Local-Cache:true","Cache-Time:1800"})
    @POST("userservice/anonymous/login")
    Observable<AnonyUserBean> userAnonyLogin(@QueryMap Map<String, String> params);

}

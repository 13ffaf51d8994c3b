/*
 * Declares one GET for app information, parsed into ShopBean; ApiServices binds it to the same
 * base URL as ContentApi.
 */
package com.zalritix.videoplus.client.migusdk.api;

import com.zalritix.videoplus.client.migusdk.bean.ShopBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ShopApi {


    @GET("zalritix-ams/2.0/getApp.jsp")
    Observable<ShopBean> getShopInfo(@QueryMap Map<String, String> params);


}

/*
 * Declares the multi-screen calls: getting a jid, reporting device state, listing related TVs, and
 * entering or removing a relation, with replies parsed into JidBean, BaseBean, Devices or a raw
 * JsonBaseResult. The nested enum pairs operation names with codes and descriptions for these
 * calls.
 */
package com.zalritix.videoplus.client.migusdk.api;

import com.zalritix.videoplus.client.migusdk.bean.BaseBean;
import com.zalritix.videoplus.client.migusdk.bean.Devices;
import com.zalritix.videoplus.client.migusdk.bean.JidBean;
import com.zalritix.videoplus.client.migusdk.bean.JsonBaseResult;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every call is a POST carrying its parameters in the query string, not a body. Only getJid is
 * marked Local-Cache. cacheInterceptor reads only Local-Cache, never Cache-Time.
 */
public interface MultiScreenApi {
    /**
     * code and description are set only by the constructor, and this enum offers no accessors for
     * them.
     */
    enum MultiScreenOperation implements ApiOperation{

        getJid("MC-001" , "获取jid"),
        reportDeviceInfo("MC-002" , "上报在一起信息"),
        removeRelation("MC-005" , "解除关联关系"),
        getTvList("MC-003" , "获取关联设备列表"),
        createRelation("MC-004" , "创建关联关系");

        private String code;
        private String description;

        MultiScreenOperation(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }


    /**获取 jid*/
    @Headers({"Content-Type: application/json","Local-Cache:true","Cache-Time:0"})
    @POST("getJid")
    Observable<JidBean> getJid(@QueryMap Map<String, String> params);

    /**查看设备是否绑定*/
    @POST("ms_is_together")
    Observable<BaseBean> reportDeviceInfo(@QueryMap Map<String, String> params);

    /**创建关联关系*/
    @POST("ms_enter_relation")
    Observable<JsonBaseResult> enterRelation(@QueryMap Map<String, String> params);

    /**查询关联列表*/
    @POST("ms_get_tvList")
    Observable<Devices> getTvList(@QueryMap Map<String, String> params);

    /**移除关联关系*/
    @POST("ms_remove_relation")
    Observable<JsonBaseResult> removeRelation2(@QueryMap Map<String, String> params);


}

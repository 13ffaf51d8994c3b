/*
 * Declares the startup calls, each posting a JSON body built by the caller. boot is marked
 * Local-Cache, so RetrofitClient's cacheInterceptor rewrites its response cache headers; register2
 * is not marked, and its reply is returned as a string map.
 */
package com.zalritix.videoplus.client.migusdk.api;

import com.zalritix.videoplus.client.migusdk.bean.BIMSBean;
import com.zalritix.videoplus.client.migusdk.bean.RequestBIMS;
import com.zalritix.videoplus.client.migusdk.bean.RequestMobile;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface BootApi {
    /**
     * Pairs each operation name with a code and a description, both set only by the constructor.
     */
    enum BootOperation implements ApiOperation{

        register("BIMS-001" , "手机注册"),
        getBims("BIMS-002","BIMS-boot");
        private String code;
        private String description;

        BootOperation(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    /**获取入口服务列表*/
    @Headers({"Content-Type: application/json","Local-Cache:true","Cache-Time:1800"})
    @POST("yst-bims-mobile-api/mobile/boot.json")
    Observable<BIMSBean> boot(@Body RequestBIMS params);

    @Headers({"Content-Type: application/json"})
    @POST("yst-bims-mobile-api/mobile/register.json")
    Observable<Map<String,String>> register2(@Body RequestMobile params);


}

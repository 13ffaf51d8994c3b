/*
 * Retrofit interface in which each method takes a full URL through @Url instead of a fixed path
 * and returns a call for an unparsed ResponseBody. Form methods send the map as url-encoded
 * fields, raw methods send a prepared RequestBody, and only get, post and postRaw accept headers.
 * download is marked @Streaming, so its body is read from the connection instead of being buffered
 * in memory.
 */
package com.zendarel.markingsdk.net;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RestService {

    @GET
    Call<ResponseBody> get(@Url String url,
                           @QueryMap Map<String, Object> params,
                           @HeaderMap Map<String, Object> headers);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url,
                            @FieldMap Map<String, Object> params,
                            @HeaderMap Map<String, Object> headers);

    @POST
    Call<ResponseBody> postRaw(@Url String url,
                               @Body RequestBody body,
                               @HeaderMap Map<String, Object> headers);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> put(@Url String url,
                           @FieldMap Map<String, Object> params);

    @PUT
    Call<ResponseBody> putRaw(@Url String url,
                              @Body RequestBody body);


    @DELETE
    Call<ResponseBody> delete(@Url String url,
                              @QueryMap Map<String, Object> params);

    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url,
                              @Part MultipartBody.Part file);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url,
                                @QueryMap Map<String, Object> params);
}

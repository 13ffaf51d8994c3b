/*
 * Retrofit declaration of raw HTTP calls: each takes the full URL at call time through @Url plus a
 * header map, and returns the unparsed ResponseBody, leaving parsing to the caller.
 */
package com.cmcc.valrerex.foundation.network;

import java.util.Map;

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
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitHttpService {
    /**
     * Sends bodyString as the whole request body, for example a JSON string, instead of form
     * fields.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @Body String bodyString, @HeaderMap Map<String, String> headers);

    /**
     * Shares the name post with the method above; here the map is sent as url-encoded form fields.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> parameters, @HeaderMap Map<String, String> headers);

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> put(@Url String url, @FieldMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

    /**
     * DELETE parameters travel in the query string, as no body is declared.
     */
    @DELETE
    Call<ResponseBody> del(@Url String url, @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

    /**
     * Each map entry becomes one multipart part.
     */
    @Multipart
    @POST
    Call<ResponseBody> form(@Url String url, @PartMap Map<String, Object> body, @HeaderMap Map<String, String> headers);

    /**
     * Sends a caller-built okhttp body while still adding query parameters to the URL.
     */
    @POST
    Call<ResponseBody> stream(@Url String url, @Body RequestBody body, @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);
}

/*
 * Retrofit interface with one GET call returning the plaza banner's raw response body.
 */
package com.cmcc.valrerex;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HomePageService {

    @GET("new-vcms/home/getPlazaBanner")
    public Call<ResponseBody> getPlazaList();//new-vcms/home/getPlazaBanner
}

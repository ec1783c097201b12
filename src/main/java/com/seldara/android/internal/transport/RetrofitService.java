/*
 * Declares the HTTP endpoints as Retrofit calls, with paths resolved against the base url that
 * Transport gives Retrofit. Endpoints that return data are parsed into SeldaRaResponse wrappers,
 * and tracking calls return Void. The two helpers take a full url. downloadFile streams its body,
 * while get buffers it.
 */
package com.seldara.android.internal.transport;

import com.seldara.android.internal.data.Ad;
import com.seldara.android.internal.data.SeldaRaAction;
import com.seldara.android.internal.data.SessionStartAction;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService
{
    // Ad stuff
    @GET("cache")
    Call<SeldaRaResponse<List<Ad>>> getAds(
        @Query("standard") boolean standard,
        @Query("rewarded") boolean rewarded);

    // Analytics stuff
    @GET("click")
    Call<Void> logAdClick(@Query("cid") long ad);

    @GET("videoplay")
    Call<Void> trackVideoPlay(@Query("cid") long ad, @Query("videoCacheID") String videoCacheId);

    @GET("videocomplete")
    Call<Void> trackVideoComplete(@Query("cid") long ad, @Query("videoCacheID") String videoCacheId);

    @GET("session")
    Call<SeldaRaResponse<SessionStartAction>> trackSession();

    @GET("wallopen")
    Call<Void> trackOfferWallOpen();

    @GET("statuscheck")
    Call<SeldaRaResponse<Boolean>> checkStatus(@Query("ids") String accountIds);

    @GET("checkforoffercompletion")
    Call<SeldaRaResponse<SeldaRaAction.Reward>> checkOfferWallCompletion(@Query("salt") String salt);

    // Helpers
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Transport.followRedirects uses this. Full urls still pass through the client's interceptors,
     * which add SeldaRa parameters only when the url starts with the base url.
     */
    @GET
    Call<ResponseBody> get(@Url String url);
}

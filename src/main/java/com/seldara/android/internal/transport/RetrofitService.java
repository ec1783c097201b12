package com.seldara.android.internal.transport;

import abcde.known.unknown.who.ApiCall;
import abcde.known.unknown.who.DynamicUrl;
import abcde.known.unknown.who.HttpGet;
import abcde.known.unknown.who.QueryParam;
import abcde.known.unknown.who.StreamingBody;

import com.seldara.android.internal.data.Ad;
import com.seldara.android.internal.data.SeldaRaAction;
import com.seldara.android.internal.data.SessionStartAction;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Paths are relative to the Transport base url. Transport's interceptor adds the shared device and
 * app query parameters to these calls, so only call-specific ones are declared here.
 */
public interface RetrofitService
{
    // Ad stuff
    @HttpGet("cache")
    ApiCall<SeldaRaResponse<List<Ad>>> getAds(
        @QueryParam("standard") boolean standard,
        @QueryParam("rewarded") boolean rewarded);

    // Analytics stuff
    @HttpGet("click")
    ApiCall<Void> logAdClick(@QueryParam("cid") long ad);

    @HttpGet("videoplay")
    ApiCall<Void> trackVideoPlay(@QueryParam("cid") long ad, @QueryParam("videoCacheID") String videoCacheId);

    @HttpGet("videocomplete")
    ApiCall<Void> trackVideoComplete(@QueryParam("cid") long ad, @QueryParam("videoCacheID") String videoCacheId);

    @HttpGet("session")
    ApiCall<SeldaRaResponse<SessionStartAction>> trackSession();

    @HttpGet("wallopen")
    ApiCall<Void> trackOfferWallOpen();

    @HttpGet("statuscheck")
    ApiCall<SeldaRaResponse<Boolean>> checkStatus(@QueryParam("ids") String accountIds);

    @HttpGet("checkforoffercompletion")
    ApiCall<SeldaRaResponse<SeldaRaAction.Reward>> checkOfferWallCompletion(@QueryParam("salt") String salt);

    // Helpers
    @HttpGet
    @StreamingBody
    ApiCall<ResponseBody> downloadFile(@DynamicUrl String url);

    /**
     * Shared parameters are added only when the url starts with the base url.
     */
    @HttpGet
    ApiCall<ResponseBody> get(@DynamicUrl String url);
}

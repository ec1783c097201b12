/*
 * Holds the base url, an AdTracking instance and the optional extra fields that
 * appendSeldaRaQueryParams writes into SeldaRa requests and into the offer wall url.
 * getRetrofitService creates the service once, using double-checked locking. Its client runs two
 * interceptors in order: the first rewrites requests for the base url, and the second hands off to
 * whatever interceptor setHttpInterceptor last stored. Optional fields are replaced as whole maps
 * under the object lock and read without it.
 */
package com.seldara.android.internal.transport;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.WorkerThread;

import com.seldara.android.internal.SeldaRaRuntime;
import com.seldara.android.internal.Config;
import com.seldara.android.internal.SessionIdProvider;
import com.seldara.android.internal.SingletonReference;
import com.seldara.android.internal.data.Data;
import com.seldara.android.internal.tracking.AdTracking;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP service lazily. Requests aimed at the base url get the shared SeldaRa query
 * parameters and the user agent.
 */
public final class Transport
{
    private final String mSeldaRaBaseUrl;
    private final AdTracking mAdTracking;
    private final Context mContext;
    private volatile Map<String, String> mOptionalFields;
    private final SessionIdProvider mSessionIdProvider;
    /**
     * Null means the second interceptor just passes the request on unchanged.
     */
    private Interceptor mTrafficInterceptor;
    /**
     * Volatile so the unlocked null check in getRetrofitService sees a fully built service.
     */
    private volatile RetrofitService mService;

    public Transport(Context context, SessionIdProvider sessionIdProvider, String baseUrl)
    {
        mContext = context.getApplicationContext();
        mSessionIdProvider = sessionIdProvider;

        mSeldaRaBaseUrl = baseUrl;
        // The caller's context is passed on as given, and AdTracking takes the application context
        // itself.
        mAdTracking = new AdTracking(context);
    }

    /**
     * Marked as worker-thread code because AdTracking may read preferences and call Play Services.
     * In practice it runs inside the interceptor on OkHttp's threads or from getOfferWallUrl.
     */
    @WorkerThread
    private HttpUrl.Builder appendSeldaRaQueryParams(HttpUrl.Builder httpUrl)
    {
        Config config = Config.get(mContext);
        SeldaRaRuntime runtime = SeldaRaRuntime.get(mContext);

        // gaid is sent only when tracking is not limited, and ad_tracking_enabled is sent either
        // way. If the Play Services lookup fails, Info reports limited tracking, so the request
        // carries ad_tracking_enabled=false and no gaid.
        boolean googleAdTrackingEnabled = mAdTracking.isGoogleAdTrackingEnabled();
        if (googleAdTrackingEnabled)
            httpUrl.addQueryParameter("gaid", mAdTracking.getGoogleAdvertisingId());

        httpUrl.addQueryParameter("ad_tracking_enabled", Boolean.toString(googleAdTrackingEnabled));
        httpUrl.addQueryParameter("seldara_uid", mAdTracking.getSeldaRaAdvertisingId());
        httpUrl.addQueryParameter("appid", Integer.toString(config.applicationId));
        httpUrl.addQueryParameter("platform", "Android");
        httpUrl.addQueryParameter("sdk_type", "Android");
        httpUrl.addQueryParameter("osversion", Build.VERSION.RELEASE);
        httpUrl.addQueryParameter("device", Build.MODEL);
        httpUrl.addQueryParameter("devicename", runtime.getDeviceId());
        httpUrl.addQueryParameter("sdk_version", "3.3.24");
        httpUrl.addQueryParameter("pkg_id", runtime.packageName);
        httpUrl.addQueryParameter("pkg_rev", runtime.versionCode);
        httpUrl.addQueryParameter("app_version", runtime.versionName);
        httpUrl.addQueryParameter("display_w", Integer.toString(runtime.displayWidth));
        httpUrl.addQueryParameter("display_h", Integer.toString(runtime.displayHeight));
        httpUrl.addQueryParameter("display_d", Float.toString(runtime.displayDensity));
        httpUrl.addQueryParameter("language_code", Locale.getDefault().getISO3Language());
        httpUrl.addQueryParameter("timezone", runtime.getTimeZone());
        httpUrl.addQueryParameter("carrier_name", runtime.getCarrierName());
        httpUrl.addQueryParameter("app_session_id", mSessionIdProvider.getSessionId());

        // The volatile field is read once so a concurrent setOptionalFields or addOptionalFields
        // cannot swap or change the map during the loop. Extra fields are added after the
        // standard ones.
        Map<String, String> additionalFields = mOptionalFields;
        if (additionalFields != null)
        {
            // The debug message is built but never logged.
            if (config.debuggable)
                new StringBuilder().append("Sending extra fields: ").append(additionalFields);
            // addQueryParameter appends, so an extra field with the same name as a standard one
            // becomes a second value instead of replacing it.
            for (Map.Entry<String, String> entry : additionalFields.entrySet())
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
        }

        return httpUrl;
    }

    /**
     * The first call copies params; later calls merge them into a new copy, so a request that is
     * reading the fields keeps a map that no longer changes. In both cases, changes to the
     * caller's map afterwards have no effect.
     */
    public synchronized void addOptionalFields(Map<String, String> params)
    {
        // Keys in params win over existing ones. For example, an existing {a=1} merged with {a=2,
        // b=3} gives {a=2, b=3}.
        if (mOptionalFields != null)
        {
            Map<String, String> merged = new HashMap<>(mOptionalFields);
            merged.putAll(params);
            mOptionalFields = merged;
        }
        else
        {
            setOptionalFields(params);
        }
    }

    /**
     * Sends a GET and ignores both the response and any failure. It uses mService directly, so
     * getRetrofitService must have run first.
     */
    public void followRedirects(String url)
    {
        Call<ResponseBody> c = mService.get(url);
        c.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable)
            {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
            {
            }
        });
    }

    public String getBaseUrl()
    {
        return mSeldaRaBaseUrl;
    }

    @WorkerThread
    public String getOfferWallUrl(String accountId)
    {
        // HttpUrl.get throws IllegalArgumentException for a malformed base url. The "wall" segment
        // is appended after the base url's path, before the salt and location parameters.
        HttpUrl.Builder url = HttpUrl
            .get(mSeldaRaBaseUrl)
            .newBuilder()
            .addPathSegment("wall")
            .addQueryParameter("salt", accountId)
            .addQueryParameter("location", "sdk");
        // This url is returned as a string rather than sent through the client, so the shared
        // parameters are added here instead of by the interceptor.
        return appendSeldaRaQueryParams(url).toString();
    }

    public RetrofitService getRetrofitService()
    {
        if (mService == null)
        {
            synchronized (this)
            {
                if (mService == null)
                {
                    // callTimeout limits the whole call, from connecting to reading the body, to
                    // 30 seconds.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .callTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor()
                        {
                            // The default WebView user agent is fetched once on first use and then
                            // reused for every request.
                            final SingletonReference<String, Context> userAgent =
                                new SingletonReference<>(WebSettings::getDefaultUserAgent);

                            @Override
                            public Response intercept(Chain chain) throws IOException
                            {
                                Request request = chain.request();
                                HttpUrl url = request.url();

                                // Only append the SeldaRa query parameters and user agent to requests for the SeldaRa servers.
                                if (url.toString().startsWith(mSeldaRaBaseUrl))
                                {
                                    request = request
                                        .newBuilder()
                                        .url(appendSeldaRaQueryParams(url.newBuilder()).build())
                                        .header("User-Agent", userAgent.get(mContext))
                                        .build();
                                }
                                return chain.proceed(request);
                            }
                        })
                        .addInterceptor(new Interceptor()
                        {
                            @Override
                            public Response intercept(Chain chain) throws IOException
                            {
                                // Read once per request, so an interceptor set later applies to
                                // later requests only. It is added second, so it sees the request
                                // after the SeldaRa parameters are added.
                                Interceptor wrappedInterceptor = mTrafficInterceptor;
                                if (wrappedInterceptor != null)
                                    return wrappedInterceptor.intercept(chain);
                                else
                                    return chain.proceed(chain.request());
                            }
                        });
                    // Replies are parsed with the Gson instance from Data.jsonParser, into types
                    // such as SeldaRaResponse.
                    Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(mSeldaRaBaseUrl)
                        .addConverterFactory(GsonConverterFactory.create(Data.jsonParser()))
                        .client(builder.build())
                        .build();
                    mService = retrofit.create(RetrofitService.class);
                }
            }
        }
        return mService;
    }

    /**
     * Takes effect from the next request, because the wrapper interceptor reads the field on every
     * call.
     */
    public void setHttpInterceptor(Interceptor interceptor)
    {
        mTrafficInterceptor = interceptor;
    }

    /**
     * Replaces all earlier fields. It is synchronized with addOptionalFields so a merge cannot
     * overwrite a concurrent replacement. A null map throws NullPointerException from the HashMap
     * copy.
     */
    public synchronized void setOptionalFields(Map<String, String> additionalFields)
    {
        // A copy, so the caller's later edits don't leak in. A stored map is never changed again.
        mOptionalFields = new HashMap<>(additionalFields);
    }
}

package com.seldara.android.internal.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

import com.seldara.android.internal.SingletonReference;

import java.util.UUID;

public final class AdTracking
{
    private static final String SELDARA_UUID_PREFS_KEY = "seldara_uuid";
    private static final String PREFS_FILE_NAME = "com.seldara.android.preferences";

    /**
     * Google Advertising Id client, created lazily once.
     */
    private final SingletonReference<GoogleAdvertisingIdClient, Context> mGoogleAdvertisingIdClient =
        new SingletonReference<>(GoogleAdvertisingIdClient::new);

    private volatile String mSeldaRaAdvertisingId;
    private final Context mContext;

    public AdTracking(Context context)
    {
        mContext = context.getApplicationContext();
    }

    /**
     * Valid only if something other than dashes and zeros remains, so null, "" and "0000-0000" are
     * all rejected while "0a" is accepted.
     */
    private Boolean isUuidValid(String uuid)
    {
        if (uuid == null)
            return Boolean.FALSE;

        if (uuid.length() == 0)
            return Boolean.FALSE;

        // Get rid of dashes and 0s
        String realUuid = uuid.replaceAll("-", "").replaceAll("0", "");
        if (realUuid.length() == 0)
            return Boolean.FALSE;

        return Boolean.TRUE;
    }

    /**
     * Returns a uuid that will be used to identify the device / user. Google advertising id is
     * used if possible, and a randomly generated id otherwise. This is persisted to
     * storage to ensure it will always be the same value.
     */
    @WorkerThread
    public synchronized String getSeldaRaAdvertisingId()
    {
        // Lookup order is memory, then preferences, then the Google id, then a random UUID. Only a
        // newly chosen value is written, so the first stored id stays the same across launches.
        if (isUuidValid(mSeldaRaAdvertisingId).booleanValue() == false)
        {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
            String uuid = prefs.getString(SELDARA_UUID_PREFS_KEY, null /*defaultValue*/);
            if (isUuidValid(uuid).booleanValue() == false)
            {
                if (isGoogleAdTrackingEnabled())
                    uuid = getGoogleAdvertisingId();
                if (isUuidValid(uuid).booleanValue() == false)
                    uuid = UUID.randomUUID().toString();
                // apply() writes in the background. The field is set right after, so later calls
                // in this process don't wait on the write.
                prefs.edit().putString(SELDARA_UUID_PREFS_KEY, uuid).apply();
            }
            mSeldaRaAdvertisingId = uuid;
        }
        return mSeldaRaAdvertisingId;
    }

    /**
     * Each call asks the advertising-id client again; nothing here caches the result.
     */
    @WorkerThread
    public String getGoogleAdvertisingId()
    {
        return mGoogleAdvertisingIdClient.get(mContext).getAdvertisingIdInfo().getId();
    }

    @WorkerThread
    public boolean isGoogleAdTrackingEnabled()
    {
        return !mGoogleAdvertisingIdClient.get(mContext).getAdvertisingIdInfo().isLimitAdTrackingEnabled();
    }
}

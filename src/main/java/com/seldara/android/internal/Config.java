package com.seldara.android.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK settings of the host app: its SeldaRa application id (manifest meta-data
 * "com.seldara.android.APP_ID", 0 when absent) and whether the app is debuggable.
 */
public final class Config
{
    private static final String APP_ID_KEY = "com.seldara.android.APP_ID";
    private static final SingletonReference<Config, Context> INSTANCE = new SingletonReference<>(Config::new);

    public final int applicationId;
    public final boolean debuggable;

    private Config(Context context)
    {
        ApplicationInfo info = context.getApplicationInfo();
        Bundle metaData = null;
        try
        {
            metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            RealGem.logError("Could not read the SDK settings", e);
        }
        applicationId = metaData != null ? metaData.getInt(APP_ID_KEY, 0) : 0;
        debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Config get(Context context)
    {
        return INSTANCE.get(context.getApplicationContext());
    }
}

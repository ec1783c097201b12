package com.seldara.android.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/**
 * Facts about the host app and the device that the SDK sends with its requests.
 */
public final class SeldaRaRuntime
{
    private static final SingletonReference<SeldaRaRuntime, Context> INSTANCE =
        new SingletonReference<>(SeldaRaRuntime::new);

    private final Context mContext;
    public final String packageName;
    public final String versionCode;
    public final String versionName;
    public final int displayWidth;
    public final int displayHeight;
    public final float displayDensity;

    @SuppressWarnings("deprecation")
    private SeldaRaRuntime(Context context)
    {
        mContext = context;
        packageName = context.getPackageName();
        PackageInfo info = null;
        try
        {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            RealGem.logError("Could not read the package info", e);
        }
        versionCode = info != null ? Integer.toString(info.versionCode) : "0";
        versionName = info != null ? info.versionName : "";
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        displayDensity = metrics.density;
    }

    public static SeldaRaRuntime get(Context context)
    {
        return INSTANCE.get(context.getApplicationContext());
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId()
    {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getTimeZone()
    {
        return TimeZone.getDefault().getID();
    }

    public String getCarrierName()
    {
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperatorName() : "";
    }
}

/*
 * Reaches the Play Services advertising-id client through reflection, so this code compiles and
 * runs whether or not that library is present at runtime. The constructor looks up the client
 * class once and, if it is found, calls its static setShouldSkipGmsCoreVersionCheck(true).
 * getAdvertisingIdInfo invokes the static getAdvertisingIdInfo(Context) and wraps the result, or
 * null on any failure, in an Info. Info resolves getId and isLimitAdTrackingEnabled on that object
 * and falls back to a null id and limited tracking when the class, the object or a method is
 * missing.
 */
package com.seldara.android.internal.tracking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldara.android.internal.RealGem;

import java.lang.reflect.Method;

final class GoogleAdvertisingIdClient
{
    private final Class mAdvertisingIdClientClass;
    private final Context mContext;

    public GoogleAdvertisingIdClient(Context context)
    {
        mContext = context.getApplicationContext();
        // Stays null if the class cannot be loaded, and every later reflective call checks for
        // that and does nothing.
        Class clz = null;
        try
        {
            // The Play Services ads identifier library may be missing at runtime.
            clz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        }
        catch (ClassNotFoundException e)
        {
        }

        mAdvertisingIdClientClass = clz;

        // Must come after the field is assigned, because the method reads
        // mAdvertisingIdClientClass to find its target.
        setShouldSkipGmsCoreVersionCheck(true);
    }

    @SuppressWarnings("unchecked")
    private void setShouldSkipGmsCoreVersionCheck(boolean value)
    {
        if (mAdvertisingIdClientClass != null)
        {
            try
            {
                Method method =
                    mAdvertisingIdClientClass.getMethod("setShouldSkipGmsCoreVersionCheck", Boolean.TYPE);
                // The null receiver is used because the method is static, and any failure is only
                // logged, so construction never throws from here.
                method.invoke(null /*obj*/, value);
            }
            catch (Exception xcp)
            {
                RealGem.logError("Could not setShouldSkipGmsCoreVersionCheck", xcp);
            }
        }
    }

    @NonNull
    public Info getAdvertisingIdInfo()
    {
        Object proxy = null;
        if (mAdvertisingIdClientClass != null)
        {
            try
            {
                Method method = mAdvertisingIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
                proxy = method.invoke(null /*obj*/, mContext);
            }
            catch (Exception xcp)
            {
                RealGem.logError("Could not getAdvertisingIdInfo", xcp);
            }
        }

        // An Info is always returned, never null, so callers can chain getId() or
        // isLimitAdTrackingEnabled() straight onto this call.
        return new Info(proxy);
    }

    public static final class Info
    {
        private final Method mGetIdMethod;
        private final Method mIsLimitAdTrackingEnabledMethod;
        private final Object mProxy;

        private Info(@Nullable Object proxy)
        {
            mProxy = proxy;

            Method isLimitAdTrackingEnabledMethod = null;
            Method getIdMethod = null;
            if (proxy != null)
            {
                // The methods are looked up on the runtime class of the returned object, because
                // no compile-time type for it exists here.
                Class clz = proxy.getClass();
                try
                {
                    // If this lookup fails, getId is never looked up and both methods stay null;
                    // if only getId fails, the limit method is kept.
                    isLimitAdTrackingEnabledMethod = clz.getMethod("isLimitAdTrackingEnabled");
                    getIdMethod = clz.getMethod("getId");
                }
                catch (NoSuchMethodException e)
                {
                    // Have to silently ignore
                }
            }

            mIsLimitAdTrackingEnabledMethod = isLimitAdTrackingEnabledMethod;
            mGetIdMethod = getIdMethod;
        }

        public String getId()
        {
            // A null id is returned on any failure, and AdTracking treats null as invalid and
            // falls back to a random UUID.
            String id = null;
            if (mProxy != null && mGetIdMethod != null)
            {
                try
                {
                    id =  (String) mGetIdMethod.invoke(mProxy);
                }
                catch (Exception ignored)
                {
                }
            }

            return id;
        }

        public boolean isLimitAdTrackingEnabled()
        {
            // Defaults to true, so a missing library or a failed call reads as limited tracking;
            // Transport then sends ad_tracking_enabled=false and leaves out gaid.
            boolean limit = true;
            if (mProxy != null && mIsLimitAdTrackingEnabledMethod != null)
            {
                try
                {
                    limit = (Boolean) mIsLimitAdTrackingEnabledMethod.invoke(mProxy);
                }
                catch (Exception ignored)
                {
                }
            }

            return limit;
        }
    }
}

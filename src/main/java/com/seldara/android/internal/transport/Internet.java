/*
 * Tells registered callbacks whenever connectivity changes, and reports whether the active network
 * is connected. A single instance is created lazily through LockFreeReference from the application
 * context. The CONNECTIVITY_ACTION receiver is registered when the first callback is added and
 * unregistered when the last one is removed, so it only listens while there is at least one
 * callback.
 */
package com.seldara.android.internal.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldara.android.internal.LockFreeReference;

import java.util.ArrayList;
import java.util.List;

public final class Internet
{
    private final static LockFreeReference<Internet, Context> INSTANCE =
        new LockFreeReference<>(Internet::new);

    private final List<ConnectivityCallback> mCallbacks = new ArrayList<>();
    private final ConnectivityManager mConnectivityManager;
    private final ConnectivityChangeReceiver mConnectivityChangeReceiver =
        new ConnectivityChangeReceiver();
    private final Context mContext;

    /**
     * Private Internet constructor.
     */
    private Internet(Context context)
    {
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public final class ConnectivityChangeReceiver extends BroadcastReceiver
    {
        private ConnectivityChangeReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The extra only supplies the network type. The manager is asked again for the current
            // state of that type instead of relying on the extra's snapshot.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null)
                networkInfo = mConnectivityManager.getNetworkInfo(networkInfo.getType());

            // A missing extra or network reads as disconnected, and every callback is told. A
            // network that went down leaves the device connected while another one is active.
            boolean connected = networkInfo != null && (networkInfo.isConnected() || isConnected());
            for (ConnectivityCallback callback : mCallbacks)
            {
                if (connected)
                    callback.onInternetConnected();
                else
                    callback.onInternetDisconnected();
            }
        }
    }

    public interface ConnectivityCallback
    {
        void onInternetConnected();

        void onInternetDisconnected();
    }

    public static Internet get(Context context)
    {
        return INSTANCE.get(context);
    }

    public void addConnectivityCallback(ConnectivityCallback connectivityCallback)
    {
        // Registering only when the list goes from empty to non-empty keeps to one registration.
        // Adding the same callback twice stores two entries, and that callback is then notified
        // twice per change.
        if (mCallbacks.isEmpty())
        {
            mContext.registerReceiver(mConnectivityChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        mCallbacks.add(connectivityCallback);
    }

    public boolean isConnected()
    {
        // getActiveNetworkInfo gives null when there is no default network, and that counts as
        // disconnected.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void removeConnectivityCallback(ConnectivityCallback connectivityCallback)
    {
        // Unregisters only when something was actually removed and the list is now empty, so
        // removing an unknown callback never unregisters the receiver.
        if (mCallbacks.remove(connectivityCallback) && mCallbacks.isEmpty())
        {
            mContext.unregisterReceiver(mConnectivityChangeReceiver);
        }
    }
}

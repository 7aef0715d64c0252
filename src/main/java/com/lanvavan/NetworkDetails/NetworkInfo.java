/*
 * Reports network state to native game code. Constructing an instance registers it, through the
 * application context, for connectivity-change broadcasts. Each broadcast calls the native
 * callback and then logs the intent. The two query methods read the current connection type and
 * carrier name when asked. Each returns an empty string when the activity, service or active
 * network is missing, or when a call throws.
 */
package com.lanvavan.NetworkDetails;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NetworkInfo extends BroadcastReceiver {

    /**
     * Needs the Cocos2dx activity to exist already, because its application context is
     * dereferenced without a check. Each new instance registers itself again and receives every
     * broadcast on its own.
     */
    public NetworkInfo()
    {
        Activity activity = Cocos2dxHelper.getActivity();

        activity.getApplicationContext().registerReceiver(this, (new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The native side is told only that connectivity changed; it has to call back into the
        // query methods to learn the new state.
        OnConnectivityEventJniCallback();

        debugIntent(intent, "testinginternet");

    }

    /**
     * Logs the action, the component and every extra under the given tag; each extra is printed
     * through string concatenation, so a null value shows as "null".
     */
    private void debugIntent(Intent intent, String tag) {
        Log.v(tag, "action: " + intent.getAction());
        Log.v(tag, "component: " + intent.getComponent());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key: extras.keySet()) {
                Log.v(tag, "key [" + key + "]: " + extras.get(key));
            }
        }
        else {
            Log.v(tag, "no extras");
        }
    }

    public String NetworkInfo_ConnectionType()
    {
        String result = "";
        try
        {
            Activity activity = Cocos2dxHelper.getActivity();

            if (activity !=null)
            {
                final ConnectivityManager connectivityManager = ((ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
                if (connectivityManager !=null && connectivityManager.getActiveNetworkInfo() !=null) {
                    // Maps the active network type to a label. Wi-Fi and WiMAX both give "wifi",
                    // and any type not listed, such as Ethernet, falls to "unknown".
                    switch (connectivityManager.getActiveNetworkInfo().getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_WIMAX: {
                            result = "wifi";
                            break;
                        }
                        case ConnectivityManager.TYPE_MOBILE: {
                            result = "mobile";
                            break;
                        }
                        case ConnectivityManager.TYPE_BLUETOOTH: {
                            result = "bluetooth";
                            break;
                        }
                        default: {
                            result = "unknown";
                            break;
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public String NetworkInfo_CarrierName()
    {
        String result = "";
        try
        {
            Activity activity = Cocos2dxHelper.getActivity();

            if (activity !=null) {
                TelephonyManager telephonyMgr=(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
                if(telephonyMgr!=null) {
                    // Returns whatever operator name the telephony service reports, unchanged.
                    result= telephonyMgr.getNetworkOperatorName();

                }

            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    native static void OnConnectivityEventJniCallback();
}

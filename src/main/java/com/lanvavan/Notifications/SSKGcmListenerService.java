package com.lanvavan.Notifications;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class SSKGcmListenerService extends FirebaseMessagingService
{
    private static final String TAG = "SSKGcmListenerService";
    /**
     * Called when a message is received.
     *
     * @param message the received remote message.
     */

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        Log.d(TAG, "In SSKGcmListenerService onMessageReceived method ");
    }
}

/*
 * Turns each incoming push into an intent for AndroidNotification.NotificationService that carries
 * only the message's data payload.
 */
package com.lanvavan.Notifications;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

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

        Bundle data = new Bundle();
        // Copies every data key and value into a Bundle; the service reads the keys "message",
        // "name", "data" and "gameID".
        for (Map.Entry<String, String> entry : message.getData().entrySet())
            data.putString(entry.getKey(), entry.getValue());
        Intent intent = new Intent(this, AndroidNotification.NotificationService.class);
        intent.putExtra("BUNDLE", data);
        startService(intent);
    }
}

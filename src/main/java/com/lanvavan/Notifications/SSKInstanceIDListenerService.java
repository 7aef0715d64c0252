/*
 * On each new messaging token, starts RegistrationIntentService again; the token argument itself
 * is not passed to it.
 */
package com.lanvavan.Notifications;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class SSKInstanceIDListenerService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(String token)
    {
        Log.d("SSK", "In SSKInstanceIDListenerService OnTokenRefresh method ");

        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}

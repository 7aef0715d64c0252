/*
 * Fetches the push token on IntentService's worker thread, where the blocking token request cannot
 * hold up the main thread, and always broadcasts the result locally once the request returns.
 */
package com.lanvavan.Notifications;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Obtains the push token for the game's sender id and broadcasts it as "registrationComplete"
 * with the "TOKEN" extra, which AndroidNotification.Init's receiver hands to native code.
 */
public class RegistrationIntentService extends IntentService
{
	public RegistrationIntentService()
	{
		super(RegistrationIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Log.d("SSK", "In RegistrationIntentService onHandleIntent method");
		// The "FCM" scope paired with the game's sender id asks for a token that push messages
		// from that sender can target.
		String token = FirebaseInstanceId.getInstance().getToken(AndroidNotification.getSenderId(), "FCM");

		Intent registrationComplete = new Intent("registrationComplete");
		registrationComplete.putExtra("TOKEN", token);
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}
}

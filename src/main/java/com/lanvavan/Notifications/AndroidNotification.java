/*
 * Connects native game code to Android notifications. Local notifications are scheduled as
 * AlarmManager broadcasts to LocalNotification. Their details are copied into a private
 * preferences file as a comma-separated id list plus per-id keys; create, erase and the presence
 * check edit that file, and LocalNotification reads it after a reboot or a firing. Remote pushes
 * arrive through the messaging service and go to the nested NotificationService, which shows them
 * only while the game is not in the foreground. Token registration starts a service and listens
 * for a local "registrationComplete" broadcast, and badge calls go through SamsungBadger with the
 * activity class as the launcher.
 */
package com.lanvavan.Notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvavan.toybox.utils.badging.SamsungBadger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AndroidNotification
{
	/**
	 * Created once in Init and kept for the life of the process, so repeated Init calls reuse the
	 * same receiver object.
	 */
	static private BroadcastReceiver mRegistrationBroadcastReceiver;
	private static final String TAG = "SSKAndroidNotification";
	/**
	 * Kept across calls so the in-app receiver for the test action is registered at most once per
	 * process.
	 */
	private static LocalNotification sLocalNotification;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Read by NotificationService: while it is true, a push is still shown even when the activity
	 * reports itself visible.
	 */
	public static boolean paused = false;

	public boolean Init()
	{
		Log.d("SSK", "In AndroidNotification Init() method");

		if(mRegistrationBroadcastReceiver == null)
		{
			mRegistrationBroadcastReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					// Only whether a token arrived is logged, never its value; a null token is
					// still forwarded to native code.
					String token = intent.getStringExtra("TOKEN");
					Log.d("SSKLOG", "token received: " + (token != null));
					SetRemoteNotificationToken(token);
				}
			};
		}
		// Registration happens on every Init call and before RegisterRemoteNotification, so the
		// receiver is already listening when the service starts.
		LocalBroadcastManager.getInstance(Cocos2dxHelper.getActivity().getApplicationContext()).registerReceiver(mRegistrationBroadcastReceiver,
					new IntentFilter("registrationComplete"));
			RegisterRemoteNotification();
		return false;
	}

	public static String getSenderId()
	{
		return "YOUR_SENDER_ID";
	}

	public int AndroidNotificationGetLaunchNotification()
	{
		// Reads a separate remote-notification preferences file. When its "wordnotif" flag is set,
		// the stored event is passed to native code and 2 is returned; otherwise the result is 0.
		// The whole file is then wiped, so each stored event is delivered only once.
		String sharedPrefsFile = "SSK_REMOTE_NOTIFICATIONS_MAGICJIGSAW";
        Context context = Cocos2dxHelper.getActivity().getApplicationContext();
		SharedPreferences sharedPrefs = context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);
		if(sharedPrefs != null)
		{
			boolean hasNotification = sharedPrefs.getBoolean("wordnotif", false);
			if(hasNotification)
			{
				String eventName = sharedPrefs.getString("eventName", "");
				String eventData = sharedPrefs.getString("eventData", "");
				OnRemoteNotification(eventName, eventData);

				SharedPreferences.Editor editor = sharedPrefs.edit();
	            editor.clear();
	            editor.commit();
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Schedules one alarm per event id. Calling again with the same event id replaces the earlier
	 * alarm and its text. fire_date_seconds is stored so the alarm can be rebuilt after a reboot.
	 */
	public void AndroidNotificationCreate(String event_id, String title_str, String text, String ticker_text, 
			String wordnotif, long fire_date_seconds, int badges)
	{
		Log.d("MagicJigsaw", "In AndroidNotificationCreate method " ); 
		// The id is used as both the PendingIntent request code and the preferences key suffix,
		// e.g. "a".hashCode() is 97. Different event ids can collide.
		int id = event_id.hashCode();

		// set up the intent to be sent when the alarm fires
		Intent intent = new Intent(Cocos2dxHelper.getActivity().getApplicationContext(), LocalNotification.class);
		// LocalNotification reads these extras when the alarm fires, so the key names must match
		// the ones used there and in its reboot path.
		intent.putExtra("eventId", id);
		intent.putExtra("eventTitle", title_str);
		intent.putExtra("eventMessage", text);
		intent.putExtra("tickerMessage", ticker_text);
		intent.putExtra("badgeNo", badges);
		intent.putExtra("wordnotif", wordnotif);

		// only ever register the notification receiver once
		if (sLocalNotification == null) {
			sLocalNotification = new LocalNotification();
			IntentFilter iFilt = new IntentFilter("android.intent.action.test");
			Context receiverContext = Cocos2dxHelper.getActivity().getApplicationContext();
			// RECEIVER_NOT_EXPORTED exists only from Android 13 and limits the receiver to
			// broadcasts from this app; older versions use the plain overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				receiverContext.registerReceiver(sLocalNotification, iFilt, Context.RECEIVER_NOT_EXPORTED);
			} else {
				receiverContext.registerReceiver(sLocalNotification, iFilt);
			}
		}

		// FLAG_UPDATE_CURRENT replaces the extras of any existing pending intent with the same
		// request code, so the alarm set below carries the latest text.
		PendingIntent pending = PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)Cocos2dxHelper.getActivity().getSystemService(Context.ALARM_SERVICE);  
		alarmManager.cancel(pending); // just in case...
		// The fire date is a wall-clock time in seconds since the epoch; a time already past fires
		// at once.
		alarmManager.setExact(AlarmManager.RTC_WAKEUP, fire_date_seconds * 1000, pending);

		// persist the notification details so they can be restored after a reboot
		if (PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), id, intent, PendingIntent.FLAG_NO_CREATE)!=null) {
			
			// Uses the same file and key layout as LocalNotification and the erase and presence
			// methods. The id list holds decimal ints joined by commas, for example "97,-5".
			String sharedPrefsFile = "SSK_LOCAL_NOTIFICATIONS_MAGICJIGSAW";
	        Context activity_context = Cocos2dxHelper.getActivity().getApplicationContext();
			SharedPreferences sharedPrefs = activity_context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);
	        String str_ids = sharedPrefs.getString("notificationIds", "");
	        try
	        {
		        // Appends the id only if it is not already there. With a stored list "97,120", id
		        // 97 leaves the list unchanged and id 5 gives "97,120,5".
		        if(str_ids.length() > 0)
		        {
		        	boolean duplicateID = false; // ensuring unique ids
		        	
		            String[] ids_array = str_ids.split(",");

		            for(int i = 0; i < ids_array.length; i++)
		            {
		            	if (Integer.parseInt(ids_array[i]) == id) {
		            		duplicateID = true;
		            		break;
		            	}
		            }

		            if (duplicateID == false) {
		            	str_ids += ","+id;
		            }
		        }
		        else
		        {
		        	str_ids += ""+ id;
		        }
	        }catch(Exception e)
	        {
	        	// A stored entry that is not an integer wipes the whole file and returns before
	        	// this notification is recorded; its alarm has already been set by then.
	        	SharedPreferences.Editor editor = sharedPrefs.edit();
	            editor.clear();
	            editor.commit();
				Log.d("MagicJigsaw", "In AndroidNotificationCreate method loc 1" );
	        	return;
	        }	
			
			Log.d("MagicJigsaw", "In AndroidNotificationCreate method loc 2 str_ids_out = "+str_ids );
	        SharedPreferences.Editor editor = sharedPrefs.edit();
	        editor.putString("notificationIds",str_ids);
	        // Each per-id key is a fixed prefix followed by the decimal id, so id 97 stores
	        // "eventTitle97" and so on. The fire date stays in seconds.
	        editor.putInt("eventId"+id, id);
	        editor.putString("eventTitle"+id,title_str);
	        editor.putString("eventMessage"+id,text);
	        editor.putString("tickerMessage"+id,ticker_text);
	        editor.putLong("fireDate"+id,fire_date_seconds);
	        editor.putInt("badgeNo"+id,badges);
			editor.putString("wordnotif"+id,wordnotif);
	        editor.commit();
		} 

	}

	/**
	 * Cancels the alarm for the event and deletes its stored details; returns true only if the id
	 * was in the stored list.
	 */
	public boolean AndroidNotificationErase(String event_id)
	{
		int id = event_id.hashCode();

		// No extras are needed, because pending-intent matching ignores extras: the same target
		// class and request code reach the alarm made by create.
		Intent intent = new Intent(Cocos2dxHelper.getActivity(), LocalNotification.class);
		PendingIntent pending = PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if(pending == null)
			return false;

		AlarmManager alarmManager = (AlarmManager)Cocos2dxHelper.getActivity().getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pending);

		// delete data from local storage
		String sharedPrefsFile = "SSK_LOCAL_NOTIFICATIONS_MAGICJIGSAW";
        Context context = Cocos2dxHelper.getActivity().getApplicationContext();
		SharedPreferences sharedPrefs = context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);	
		
		boolean ret = false;
		
		String str_ids = sharedPrefs.getString("notificationIds", "");
        try
		{
			// With an empty list the alarm is still cancelled, but nothing in the file changes and
			// false is returned.
			if(str_ids.length() <= 0)
			{
				return false;
			}
			
            String str_ids_out = "";
        	String[] ids_array = str_ids.split(",");
            
        	// Rebuilds the list without any copy of the id: "97,5,97" minus 97 gives "5" and sets
        	// the result to true.
        	for(int i = 0; i < ids_array.length; i++)
            {
                boolean eq = (Integer.parseInt(ids_array[i]) == id);

                if(eq == true)
                    ret = true;

                if(eq == false)
                {
                    if(str_ids_out.length() > 0)
                        str_ids_out += ",";
                    str_ids_out += ids_array[i];
                }
            }
        	str_ids = str_ids_out;
        }catch(Exception e)
        {
        	// An unparsable entry wipes the whole file and reports false, after the alarm has
        	// already been cancelled.
        	SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.clear();
            editor.commit();
        	return false;
        }
            
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("notificationIds",str_ids);
        // clear it
        editor.remove("eventId"+id);
        editor.remove("eventTitle"+id);
        editor.remove("eventMessage"+id);
        editor.remove("tickerMessage"+id);
        editor.remove("fireDate"+id);
        editor.remove("badgeNo"+id);
        editor.remove("wordnotif"+id);
        editor.commit();

        return ret;
	}

	/**
	 * Checks only the stored id list, not AlarmManager, so an alarm that has fired and been
	 * removed by LocalNotification reports absent.
	 */
	public boolean IsAndroidNotificationPresent(String event_id)
	{
		int id = event_id.hashCode();

		boolean hasevent_id = false;
		Log.d("MagicJigsaw", "In IsAndroidNotificationPresent: method looking for  " + event_id );

		Activity activity = Cocos2dxHelper.getActivity();
		String sharedPrefsFile = "SSK_LOCAL_NOTIFICATIONS_MAGICJIGSAW";
		SharedPreferences sharedPrefs = activity.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);

		String str_ids = sharedPrefs.getString("notificationIds", "");
        try
		{
			if(str_ids.length() <= 0)
			{
				return false;
			}
			
        	String[] ids_array = str_ids.split(",");
            
        	for(int i = 0; i < ids_array.length; i++)
            {
                // A match found before any unparsable entry still counts. An unparsable entry
                // reached first ends the scan with false, because the exception is swallowed.
                boolean eq = (Integer.parseInt(ids_array[i]) == id);

                if(eq == true)
				{
					hasevent_id = true;
					Log.d("MagicJigsaw", "In IsAndroidNotificationPresent: method we have  " + event_id );
					break;
				}
            }
        }catch(Exception e)
        {
			 
        }
		if(!hasevent_id)
		{
		
		Log.d("MagicJigsaw", "In IsAndroidNotificationPresent: method we dont have  " + event_id );
		}
		return hasevent_id;
	}

	/**
	 * Sets the launcher badge through SamsungBadger, keyed by the activity's class; a count of 0
	 * also clears the badge.
	 */
	public void AndroidNotificationSetAppBadge(int number)
	{
		
		Activity activity = Cocos2dxHelper.getActivity();
		Class launcher = activity.getClass();
		SamsungBadger.getInstance(activity.getApplicationContext()).setCurrentBadgeCount(launcher, number);
		if(number == 0)
			AndroidNotificationClearAppBadge();
			
	}

	public int AndroidNotificationGetAppBadge()
	{
		Activity activity = Cocos2dxHelper.getActivity();
		Class launcher = activity.getClass();
		return SamsungBadger.getInstance(activity.getApplicationContext()).getCurrentBadgeCount(launcher);
	}

	public void AndroidNotificationClearAppBadge()
	{
		Activity activity = Cocos2dxHelper.getActivity();
		Class launcher = activity.getClass();
		SamsungBadger.getInstance(activity.getApplicationContext()).clearBadgeCount(launcher);
		
	}

	private void RegisterRemoteNotification()
	{
			// Start the registration service, which obtains the push token
			Intent intent = new Intent(Cocos2dxHelper.getActivity().getApplicationContext(), RegistrationIntentService.class);
			// Init registers the "registrationComplete" receiver before calling this, so the
			// receiver is already listening when the service starts.
			Cocos2dxHelper.getActivity().getApplicationContext().startService(intent);
	}

	private void UnregisterRemoteNotification()
	{

	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If
	 * it doesn't, display a dialog that allows users to download the APK from
	 * the Google Play Store or enable it in the device's system settings.
	 */
	private boolean CheckPlayServices()
	{
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(Cocos2dxHelper.getActivity());
		// Only SUCCESS returns true. A resolvable error shows the Play Services dialog with the
		// request code and still returns false; any other error returns false with no UI.
		if (resultCode != ConnectionResult.SUCCESS)
		{
			if (apiAvailability.isUserResolvableError(resultCode))
	    	{
				apiAvailability.getErrorDialog(Cocos2dxHelper.getActivity(), resultCode,
			            PLAY_SERVICES_RESOLUTION_REQUEST).show();
	    	}
			else
			{
				return false;
			}
			return false;
		}
		return true;
	}

	/**
	 * These methods are declared native, so their bodies live in the game's native library, which
	 * must be loaded before any of them is called.
	 */
	static native void OnRegister();
	static native void OnUnregister();

	static native void OnToast(String msg);
	static native void SetRemoteNotificationToken(String token);
	public static native void OnRemoteNotification(String eventName, String eventData);

	/**
	 * Handles one push data bundle per intent on the IntentService worker thread, in arrival
	 * order.
	 */
	public static class NotificationService extends IntentService
	{
	    public NotificationService()
	    {
	        super(NotificationService.class.getSimpleName());
	    }

	    @Override
	    protected void onHandleIntent(Intent intent)
	    {
	        // SSKGcmListenerService puts the bundle under "BUNDLE"; an intent without it is
	        // ignored.
	        Bundle b = intent.getBundleExtra("BUNDLE");
	        if (b == null)
	            return;
	        if (b != null)
	        {
	            String msg = b.getString("message");

	            // Passes a badge of 0, which only the pre-Jelly Bean path uses, as the
	            // notification number.
	            ShowNotification(msg, 0, b);
	        }
	    }

	    private void ShowNotification(String msg, int badge, Bundle b)
	    {
	        String mClass = "com.lanvavan.magicjigsaw.Main";

	        // Make sure the main class exists

	        try
	        {
	            Class.forName(mClass);
	        }
	        catch (Exception e)
	        {
	            try
	            {
	                Class.forName(mClass);
	            }
	            catch (Exception f)
	            {
	            }
	        }
	        boolean isactive = false;
	        // A push is posted only when the game is not visible or paused is set; otherwise it is
	        // dropped here with no UI.
	        if (Cocos2dxHelper.isActivityVisible() && AndroidNotification.paused == false) {
	        	isactive = true;
			}
			Log.v(TAG, "isactive? "+isactive);

			if(isactive == false) {
				Context context = this.getApplicationContext();

				// Launch intent for this package. SINGLE_TOP reuses the activity if it is already
				// on top instead of stacking another.
				Intent activity_intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				activity_intent.addCategory(Intent.CATEGORY_LAUNCHER);
				activity_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				// The event extras are forwarded only when both name and data are present; gameID
				// may still be null.
				if (b.getString("name") != null && b.getString("data") != null) {
					String eventName = b.getString("name");
					String eventData = b.getString("data");
					String eventGameID = b.getString("gameID");
					activity_intent.putExtra("eventName", eventName);
					activity_intent.putExtra("eventData", eventData);
					activity_intent.putExtra("eventGameID", eventGameID);
					activity_intent.putExtra("fromRemoteNotif", true);
				}

				// create the notification manager
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activity_intent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{

					Notification.Builder notification = new Notification.Builder(context);
					notification
							.setContentIntent(contentIntent)
							.setSmallIcon(R.mipmap.icon_notif)
							.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
							.setTicker(msg)
							.setContentTitle("Magic Jigsaw")
							.setWhen(System.currentTimeMillis())
							.setAutoCancel(true).setContentText(msg);
					Notification notif = new Notification.BigTextStyle(notification).bigText(msg).build();

					// Id 0 replaces the previous push notification, and also any local
					// notification, because LocalNotification posts with the same id.
					notificationManager.notify(0, notif);

					// increment the badge count
					if(Cocos2dxHelper.getActivity() != null)
					{
						Activity activity = Cocos2dxHelper.getActivity();
						Class launcher = activity.getClass();

						SamsungBadger.getInstance(activity.getApplicationContext()).incrementBadgeCount(launcher);
					}
				}
				else
				{
					Notification notification = new Notification();
					notification.icon = R.mipmap.icon_notif;
					notification.tickerText = msg;
					notification.number = badge;
					notification.when = System.currentTimeMillis();
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_ALL;

					notification.contentIntent = contentIntent;

					// set up the notification
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}
			}
	    }
	}
}

/*
 * Receives two kinds of broadcast. On boot completion it reads the preferences file written by
 * AndroidNotification and re-arms one alarm per stored id, then returns. Any other intent is
 * treated as a fired alarm. It posts a notification built from the intent's extras, then deletes
 * that id from the stored list along with its per-id keys. The extra names and preference keys
 * must match the ones AndroidNotification uses.
 */
package com.lanvavan.Notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;

public class LocalNotification extends BroadcastReceiver {
	private static final String NOTIFICATION_CHANNEL_ID = "wbnotification_channel_id";
	/**
	 * Channel for every notification posted on Android 8 and later. Creating an existing channel
	 * again on each firing only refreshes its name and description.
	 */
	private static final String NOTIFICATION_Service_CHANNEL_ID = "wbservice_channel";
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");

	@Override
	public void onReceive(final Context context, final Intent intent) {

		// extract data from intent
		
		Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 1" );
		// for restoring after a system reboot
		if(intent.getAction() != null)
		{
			// compareTo returning 0 means the action equals the boot action exactly.
			if(intent.getAction().compareTo("android.intent.action.BOOT_COMPLETED") == 0)    
			{
				Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 2" );
				String sharedPrefsFile = "SSK_LOCAL_NOTIFICATIONS_MAGICJIGSAW";
				SharedPreferences sharedPrefs = context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);
				String str_ids = sharedPrefs.getString("notificationIds", "");
		        
		        // An empty list means there is nothing to restore.
		        if(str_ids.length() < 1)
		        	return;

				Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 3" );
		        
		        int id = 0;
		        String title = "";
		        String text = "";
		        String ticker = "";
		        String wordnotif = "";
		        long fire_date_seconds = 0;
		        int badge_count = 0;

				// reschedule all local_notifications

		        String[] ids_array = str_ids.split(",");
		        for(int i = 0; i < ids_array.length; i++)	
		        {
		        	// An entry with no stored id is missing and skipped; ids may be negative.
		        	id = sharedPrefs.getInt("eventId"+ids_array[i], -1);
		        	if(!sharedPrefs.contains("eventId"+ids_array[i]))
		        		continue;
		        	
		            title = sharedPrefs.getString("eventTitle"+ids_array[i], "");
		            text = sharedPrefs.getString("eventMessage"+ids_array[i], "");
		            ticker = sharedPrefs.getString("tickerMessage"+ids_array[i], "");
					wordnotif = sharedPrefs.getString("wordnotif"+ids_array[i], "");
		            try
		            {
		            	// If a stored value has another type, getLong or getInt throws and the
		            	// whole restore stops, leaving later ids unscheduled.
		            	fire_date_seconds = sharedPrefs.getLong("fireDate"+ids_array[i], 0);
		            	badge_count = sharedPrefs.getInt("badgeNo"+ids_array[i], 0);

		            }catch (Exception e) {
		            	return;
					}

					Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 4" );

					// set up the intent for the notification
					Intent intent_not = new Intent(context, LocalNotification.class);
					intent_not.putExtra("eventId", id);
					intent_not.putExtra("eventTitle", title);
					intent_not.putExtra("eventMessage", text);
					intent_not.putExtra("tickerMessage", ticker);
					intent_not.putExtra("badgeNo", badge_count);
					intent_not.putExtra("wordnotif", wordnotif);

					// register with global notification center
					PendingIntent pending = PendingIntent.getBroadcast(context, id, intent_not, PendingIntent.FLAG_UPDATE_CURRENT);

					// set up the notification
					AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);  
					// The same class and request code match the pending intent that create made,
					// so any alarm still set for it is cancelled first. The alarm is then set with
					// set, which, unlike setExact, lets the system defer delivery; a fire date
					// already past goes off soon after.
					alarmManager.cancel(pending); // just in case...
					// the stored fire date is in seconds
					alarmManager.set(AlarmManager.RTC_WAKEUP, fire_date_seconds * 1000, pending);
				}
				// Boot handling ends here without posting anything or changing the stored list.
				return;
			}
		}
		
		Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 5" );
		// show the notification the alarm fired for
		{			
			// retrieve the package name
			final Intent notificationIntent;
			String packageName = context.getPackageName();
			// Launch intent for the app; tapping the notification opens it with the wordnotif
			// extra.
			notificationIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			String wordStuff;
			//initializing word notification value in the desired object
			if (intent.getStringExtra("wordnotif") == null) {
				// When the extra is absent, the activity receives "100" instead.
				wordStuff = "100";
			} else {
				wordStuff = intent.getStringExtra("wordnotif");
			}

			Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 5.1 "+wordStuff);
			notificationIntent.putExtra("wordnotif", wordStuff);

			// set up the intent for NotificationManager
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		            // Android 4.1

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// Android 8 and later require a channel before posting; high importance
						// lets the notification appear as a heads-up.
						NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_Service_CHANNEL_ID, "WBNotif Service", NotificationManager.IMPORTANCE_HIGH);
						mChannel.setDescription("WBNotif Service");
						notificationManager.createNotificationChannel(mChannel);


						Notification.Builder alarm_notification = new Notification.Builder(context, NOTIFICATION_Service_CHANNEL_ID);
						alarm_notification
								.setContentIntent(contentIntent)
								.setSmallIcon(R.mipmap.icon_notif)
								.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
								.setTicker(intent.getStringExtra("tickerMessage"))
								.setContentTitle(intent.getStringExtra("eventTitle"))
								.setWhen(System.currentTimeMillis())
								.setNumber(intent.getIntExtra("badgeNo", 0))
								.setAutoCancel(true).setContentText(intent.getStringExtra("eventMessage"));


						// Notification id 0 means each firing replaces the one before it on
						// screen, and also any push notification from NotificationService.
						notificationManager.notify(0, new Notification.BigTextStyle(alarm_notification).bigText(intent.getStringExtra("eventMessage")).build());
						Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 6.1");
					} else {
						Notification.Builder alarm_notification = new Notification.Builder(context);
						alarm_notification
								.setContentIntent(contentIntent)
								.setSmallIcon(R.mipmap.icon_notif)
								.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
								.setTicker(intent.getStringExtra("tickerMessage"))
								.setContentTitle(intent.getStringExtra("eventTitle"))
								.setWhen(System.currentTimeMillis())
								.setNumber(intent.getIntExtra("badgeNo", 0))
								.setAutoCancel(true).setContentText(intent.getStringExtra("eventMessage"));


						notificationManager.notify(0, new Notification.BigTextStyle(alarm_notification).bigText(intent.getStringExtra("eventMessage")).build());
						Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 6");
					}
			}
			else {
					Notification alarm_notification = new Notification();
					alarm_notification.icon = R.mipmap.ic_launcher;
					alarm_notification.tickerText = intent.getStringExtra("tickerMessage");
					alarm_notification.number = intent.getIntExtra("badgeNo", 0);
					alarm_notification.when = System.currentTimeMillis();
					alarm_notification.flags |= Notification.FLAG_AUTO_CANCEL;
					alarm_notification.defaults = Notification.DEFAULT_ALL;
					// set up the notification
					notificationManager.notify(0, alarm_notification);
					Log.d("MagicJigsaw", "In LocalNotification:onReceive method loc 7" );
				
				}
			}
		
		// Falls back to 0 when the intent carries no eventId; then only a stored entry "0" would
		// be removed.
		int _id = intent.getIntExtra("eventId", 0);

		// remove notification data from shared prefs
		String sharedPrefsFile = "SSK_LOCAL_NOTIFICATIONS_MAGICJIGSAW";
		SharedPreferences sharedPrefs = context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);
        String str_ids = sharedPrefs.getString("notificationIds", "");
        
        if(str_ids.length() > 0)
        {
            String str_ids_out = "";
            
            String[] ids_array = str_ids.split(",");

            for(int i = 0; i < ids_array.length; i++)
            {
                // eq starts true, so an unparsable entry is dropped as well: "97,x,5" with id 97
                // becomes "5".
                boolean eq = true;
                
                try
                {
                	eq = (Integer.parseInt(ids_array[i]) == _id);
                }
                catch(Exception e)
                {
                	Log.v("LocalNotification", "Skipping id");
                }

                if(eq == false)
                {
                    if(str_ids_out.length() > 0)
                    	str_ids_out += ",";
                    str_ids_out += ids_array[i];
                }
            }
            str_ids = str_ids_out;
        
            // Saves the pruned list and removes this id's keys in one commit, so
            // IsAndroidNotificationPresent reports false afterwards.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("notificationIds", str_ids);

            // clear out the notification data
        	editor.remove("eventId"+_id);
            editor.remove("eventTitle"+_id);
            editor.remove("eventMessage"+_id);
            editor.remove("tickerMessage"+_id);
            editor.remove("fireDate"+_id);
            editor.remove("badgeNo"+_id);
            editor.remove("wordnotif"+_id);
            editor.commit();
        }
	}
}

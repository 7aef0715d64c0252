/*
 * Forwards game analytics events from the Cocos2d-x side to Firebase Analytics. Init creates the
 * analytics instance and sets the user id, and every Log method then builds a Bundle of parameters
 * and logs a named event. All of this work, including Init, runs in runnables handed to the
 * activity's UI thread. The analytics instance is shared through one field, so each Log call
 * checks it for null and silently drops its event if Init has not yet run there.
 */
package com.lanvavan.FirebaseEvents;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FirebaseEventsHandler
{
	private static final String TAG = "SSKFirebaseEventsHandler";
	/**
	 * Stays null until Init's runnable has run on the UI thread; each Log runnable checks it, so
	 * events logged before then are lost rather than queued.
	 */
	private FirebaseAnalytics mFirebaseAnalytics = null;
	
	/**
	 * Returns true at once, before the analytics instance exists, because the real work is only
	 * scheduled on the UI thread. A Log call made later from the same background thread is posted
	 * behind it on the same queue, so it finds the instance set.
	 */
	public boolean Init(final String strSSKUserid)
	{
	    Log.d("SSK", "In FirebaseEventsHandler Init() method");
		final Activity activity = (Activity) Cocos2dxActivity.getContext();

		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                // The runnable looks up the context again inside run() instead of using the outer
                // activity, so it uses whatever context Cocos2dxActivity reports at the time it
                // runs.
                final Activity activity = (Activity) Cocos2dxActivity.getContext();
				// getInstance hands back one shared instance per app, so calling Init more than
				// once only sets the user id again.
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);  
				if(mFirebaseAnalytics != null)
					mFirebaseAnalytics.setUserId(strSSKUserid);        		 
            }
        });
		
		return true;
	}

	public void destroy()
    {
    }
	
	/**
	 * Reports the current screen under the given name for the current activity.
	 */
	public void LogScreenName(final String strScreenName)
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				final Activity activity = (Activity) Cocos2dxActivity.getContext();
		    	if(mFirebaseAnalytics != null)
		    	{
					// The null third argument leaves the screen class to be filled in from the
					// activity.
					mFirebaseAnalytics.setCurrentScreen(activity, strScreenName, null);	
		    	}
			}
		});
	}
	
	/**
	 * Both parameters are passed on as strings exactly as received, so the caller decides how the
	 * internet state is written.
	 */
	public void LogBeforeLogin(final String strLoginMethod, final String strInternet)
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
		    	if(mFirebaseAnalytics != null)
		    	{
			    	Bundle bundle = new Bundle();
			    	bundle.putString("method", strLoginMethod);
			    	bundle.putString("internet", strInternet);
		    		mFirebaseAnalytics.logEvent("login_start", bundle);
		    	}
            }
        });
	}
	
	/**
	 * Login success and failure share the "method" key with login_start, so the three events can
	 * be grouped by login method.
	 */
	public void LogLoginSuccess(final String strLoginMethod)
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
		    	if(mFirebaseAnalytics != null)
		    	{
		    		Bundle bundle = new Bundle();
		    		bundle.putString("method", strLoginMethod);
		    		mFirebaseAnalytics.logEvent("login_success", bundle);
		    	}
			}
		});
	}
	
	public void LogLoginFailed(final String strLoginMethod)
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
		    	if(mFirebaseAnalytics != null)
		    	{
		    		Bundle bundle = new Bundle();
		    		bundle.putString("method", strLoginMethod);
		    		mFirebaseAnalytics.logEvent("login_failed", bundle);
		    	}
            }
        });
	}
	
	/**
	 * Logs the provider and id both before and after a login switch, all four as strings in a
	 * single event.
	 */
	public void LogLoginChanged(final String strLoginPrev, final String strPrevID, final String strLoginCurr, final String strCurrID)
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
		    	if(mFirebaseAnalytics != null)
		    	{
			    	Bundle bundle = new Bundle();
			    	bundle.putString("loginprev", strLoginPrev);
			    	bundle.putString("loginprevid", strPrevID);
			    	bundle.putString("logincurr", strLoginCurr);
			    	bundle.putString("logincurrid", strCurrID);
		    		mFirebaseAnalytics.logEvent("login_changed", bundle);
		    	}
            }
        });
	}
	
	public void LogTutorialBegin()
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
				if(mFirebaseAnalytics != null)
				{
					// The bundle is empty, so the event carries only its name.
					Bundle bundle = new Bundle();
					mFirebaseAnalytics.logEvent("tutorial_begin", bundle);
				}
            }
        });
	}
	
	public void LogTutorialEnd()
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
				if(mFirebaseAnalytics != null)
				{
					Bundle bundle = new Bundle();
					mFirebaseAnalytics.logEvent("tutorial_complete", bundle);
				}
            }
        });
	}
	
	/**
	 * A non-zero nIsDailyPuzzle selects the daily puzzle event name. For example, 0 logs
	 * level_start and 1 logs dailypuzzle_start, both with the same level_name key.
	 */
	public void LogLevelBegin(final String strchildlevel, final int nIsDailyPuzzle)
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
		    	if(mFirebaseAnalytics != null)
		    	{
			    	Bundle bundle = new Bundle();
			    	bundle.putString("level_name", strchildlevel);
			    	String strName = "level_start";
		    		if(nIsDailyPuzzle != 0)
		    			strName = "dailypuzzle_start";
		    		mFirebaseAnalytics.logEvent(strName, bundle);
		    	}
            }
        });
	}
	
	public void LogLevelEnd(final String strchildlevel, final int nIsDailyPuzzle)
	{
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
		    	if(mFirebaseAnalytics != null)
		    	{
			    	Bundle bundle = new Bundle();
			    	bundle.putString("level_name", strchildlevel);
			    	// The success value is always the text YES; there is no failure branch here.
			    	bundle.putString("success", "YES");
			    	String strName = "level_end";
		    		if(nIsDailyPuzzle != 0)
		    			strName = "dailypuzzle_end";
		    		mFirebaseAnalytics.logEvent(strName, bundle);
		    	}
            }
        });
	}
	
	/**
	 * Logs two events per call: a custom one that carries the method, and one using the
	 * earn_virtual_currency name and the virtual_currency_name and value keys. nCount goes to
	 * both, as count and as value.
	 */
	public void LogEarnedIAP(final String strIAPName, final String strMethod, final int nCount, final int nExtra)
	{
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                if(mFirebaseAnalytics != null)
                {
                	Bundle bundle = new Bundle();
                	bundle.putString("name", strIAPName);
                	bundle.putString("method", strMethod);
                	bundle.putInt("count", nCount);
                	mFirebaseAnalytics.logEvent("earn_virtual_currency_2", bundle);

                	// This second bundle holds only the name and the amount; it does not carry the
                	// method.
                	Bundle bundle2 = new Bundle();
                	bundle2.putString("virtual_currency_name", strIAPName);
                	bundle2.putInt("value", nCount);
                	mFirebaseAnalytics.logEvent("earn_virtual_currency", bundle2);
                }
            }
        });
	}
	
	/**
	 * Like LogEarnedIAP it logs a detailed custom event followed by a spend_virtual_currency event
	 * with only the name and the amount.
	 */
	public void LogSpendIAP(final String strIAPName, final String strMethod, final int nCount, final int nLevel, final int DailyPuzzle)
	{
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                if(mFirebaseAnalytics != null)
                {
        	    	// A non-zero DailyPuzzle gives daily_puzzle and zero gives normal_level, in
        	    	// the custom event only.
        	    	String strLevelType = "normal_level";
        	    	if(DailyPuzzle != 0)
        	    		strLevelType = "daily_puzzle";
                    
                	Bundle bundle = new Bundle();
                	bundle.putString("name", strIAPName);
                	bundle.putString("method", strMethod);
                	bundle.putInt("count", nCount);
                	bundle.putInt("level", nLevel);
                	bundle.putString("leveltype", strLevelType);
                	mFirebaseAnalytics.logEvent("spend_virtual_currency_2", bundle);

                	Bundle bundle2 = new Bundle();
                	bundle2.putString("virtual_currency_name", strIAPName);
                	bundle2.putInt("value", nCount);
                	mFirebaseAnalytics.logEvent("spend_virtual_currency", bundle2);
                }
            }
        });
	}	
	
	/**
	 * The event name comes from the caller and the parameter keys are fixed as parameter1 and
	 * parameter2, so what they mean depends on the event name.
	 */
	public void LogEventOneParam(final String strEventName, final String strParam1, final int nParam2)
	{
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() 
        {
           public void run() 
           {
               if(mFirebaseAnalytics != null)
               {
                   Bundle bundle = new Bundle();
                   bundle.putString("parameter1", strParam1);
                   bundle.putInt("parameter2", nParam2);
                   mFirebaseAnalytics.logEvent(strEventName, bundle);
               }
           }
       });	
	}
	
	/**
	 * Same as LogEventOneParam but with two string values and two int values, stored under
	 * parameter1 to parameter4 in that order.
	 */
	public void LogEventTwoParam(final String strEventName, final String strParam1, final String strParam2, 
			final int nParam3, final int nParam4)
	{
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() 
        {
           public void run() 
           {
               if(mFirebaseAnalytics != null)
               {
                   Bundle bundle = new Bundle();
                   bundle.putString("parameter1", strParam1);
                   bundle.putString("parameter2", strParam2);
                   bundle.putInt("parameter3", nParam3);
                   bundle.putInt("parameter4", nParam4);
                   mFirebaseAnalytics.logEvent(strEventName, bundle);
               }
           }
       });	
	}	
}

/*
 * Small device helpers and a splash image for the Cocos2d-x activity. It can make a random UUID,
 * read the OS release string, and guess whether the device is a tablet from its physical screen
 * diagonal. The splash image is shown and removed only below Android N (API 24). ShowSplashScreen
 * stores the image and its layout in static fields, which RemoveSplashScreen later reads and
 * clears on the main thread.
 */
package com.lanvavan.General;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class General 
{
    /**
     * These are static so the static ShowSplashScreen and the instance method RemoveSplashScreen
     * share them. Both are null unless a splash is on screen.
     */
    private static ImageView mImageView;
    private static ResizeLayout  mFrameLayout;

	/**
	 * A new random version 4 UUID is made on each call, so this is not a stable device id.
	 */
	public String GetUUID()
	{
		return UUID.randomUUID().toString();
	}
	
	public String GetOSVersion()
	{
	    return Build.VERSION.RELEASE;
	}
	
    public boolean IsDeviceTablet()
    {
        boolean bIsDeviceTablet = false;
        Log.e("GeneralUtil", "In IsDeviceTablet method");

        Context activityContext = Cocos2dxActivity.getContext();
        if(activityContext != null)
            Log.e("GeneralUtil", "In IsDeviceTablet method activityContext is valid");
        else
            Log.e("GeneralUtil", "In IsDeviceTablet method activityContext is not valid");

        Log.e("GeneralUtil", "Model = " + android.os.Build.MODEL + "  PRODUCT = " + android.os.Build.PRODUCT);
        
        // Compute screen size
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)activityContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each side's pixel count divided by densityDpi gives its size in inches, and Pythagoras
        // gives the diagonal. For example, 1200x1920 at 320 dpi gives 3.75 and 6.0 inches, and a
        // diagonal of sqrt(14.06 + 36) = 7.08 inches.
        double screenInches = Math.sqrt(Math.pow((double)dm.widthPixels/dm.densityDpi,2)+Math.pow((double)dm.heightPixels/dm.densityDpi,2));
        // A diagonal of 7 inches or more counts as a tablet, so 7.08 is a tablet and a 6.5 inch
        // phone is not.
        if(screenInches >= 7.0)
            bIsDeviceTablet = true;

        double wInches = (double)dm.widthPixels/dm.densityDpi;
        double hInches = (double)dm.heightPixels/dm.densityDpi;
        Log.e("GeneralUtil", "wInches = " + wInches   + "  hInches = " + hInches   + "  screenDiagonal = " + screenInches);
        if(bIsDeviceTablet == true)
            Log.e("GeneralUtil", "In IsDeviceTablet method we have a tablet device here");
        else
            Log.e("GeneralUtil", "In IsDeviceTablet method we do not have a tablet device here");

        return bIsDeviceTablet;
    }	   
	    
    /**
     * Does nothing on Android N and later, so on those versions the static fields stay null and
     * RemoveSplashScreen has nothing to remove.
     */
    public static void ShowSplashScreen(int nSplashScrResourceId, ResizeLayout mFrameLayout, Context context) 
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) 
        {
            General.mFrameLayout = mFrameLayout;
            mImageView = new ImageView(context);
            mImageView.setImageResource(nSplashScrResourceId);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mImageView.setLayoutParams(layoutParam);
            // CENTER_CROP fills the whole layout and keeps the aspect ratio, trimming any edges
            // that overflow.
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            General.mFrameLayout.addView(mImageView);
       }
     }

    public void RemoveSplashScreen() 
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) 
        {
            if ((mImageView != null) && (mFrameLayout != null)) 
            {
                    // The removal is posted to the main looper with a 10 ms delay, because views
                    // may only be changed on the UI thread.
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        public void run() {
                            mFrameLayout.removeView(mImageView);
                            mImageView.destroyDrawingCache();
                            // Clearing both fields makes a second call to RemoveSplashScreen find
                            // them null and do nothing.
                            mImageView = null;
                            mFrameLayout = null;
                        }
                    }, 10);
               }
        }
     }

}

/*
 * Connects a Cocos2d-x activity to Google Mobile Ads: Init starts the SDK, then its completion
 * callback sets fixed consent values for several mediation networks, builds the banner view and
 * starts banner, interstitial and rewarded loads. Every load, show and view change is posted to
 * the UI thread through the activity returned by Cocos2dxActivity.getContext(). The fields adView,
 * mInterstitialAd, mRewardedAd and bBannerAvailable carry state between the SDK callbacks and the
 * public show, hide and play methods. Each outcome is reported to native code through
 * OnAdChangeEvent as an ad name plus a code: "1" loaded, "2" failed or not ready, "3" shown, "4"
 * dismissed or failed to show, "5" reward earned.
 */
package com.lanvavan.AdsAdMob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewManager;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColonyAppOptions;
import com.amazon.admob_adapter.APSAdMobCustomBannerEvent;
import com.amazon.admob_adapter.APSAdMobCustomInterstitialEvent;
import com.amazon.device.ads.DTBAdUtil;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.Vungle;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsAdMobHandler {
    /**
     * Log tag used by the rewarded dismissal and not-ready messages; most other messages log under
     * "SSK".
     */
    private static final String TAG = "SSKAndroidMoPub";



    // ////////////////////////////////////////////////////////////////////////////////////////////////
    // Amazon Unit ID
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private static String strAmazonBannerSlotId     = "YOUR_AMAZON_BANNER_SLOT_ID";
    /**
     * Amazon slot IDs go into the DTBAdUtil request bundles built in RequestBannerAds and
     * RequestInterstitialAds.
     */
    private static String strAmazonInterstitSlotId  = "YOUR_AMAZON_INTERSTITIAL_SLOT_ID";
    // ////////////////////////////////////////////////////////////////////////////////////////////////
    // Ad Unit ID
    //////////////////////////////////////////////////////////////////////////////////////////////////
   private static String strBannerAdId           = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
          /**
           * The banner unit ID is applied to the AdView once, when Init creates it, so changing
           * strBannerAdId afterwards does not affect the existing view; the interstitial ID is
           * read on each InterstitialAd.load call.
           */
          private static String strInterstitAdId        = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
         /**
          * Used by RequestRewardAds with a plain AdRequest that carries no Amazon extras.
          */
         private static String strRewardAdId           = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
  /**
   * Static flag set true in the banner listener's onAdLoaded and returned by isAvailableBanner.
   */
  private static boolean bBannerAvailable = false;

    /**
     * Assigned to the handler on which Init was last called.
     */
    private static AdsAdMobHandler mInstance = null;

             /**
              * Built inside the SDK initialization callback, so it stays null until MobileAds
              * finishes initializing; the banner methods test for null before using it.
              */
             private AdView adView;
           /**
            * Non-null only between a successful load and the moment the ad is shown; a load
            * failure also clears it, so PlayInterstitial uses null to mean nothing is ready.
            */
           private InterstitialAd mInterstitialAd = null;
    /**
     * Set by a successful rewarded load and cleared by a load failure or by dismissal;
     * PlayRewardAd treats null as not ready.
     */
    private RewardedAd mRewardedAd = null;



    /**
     * Returns before any ad work is done: the setup is posted to the UI thread and SDK
     * initialization completes asynchronously, so no ad is loaded when this returns.
     */
    public boolean Init() {
        Log.d("SSK", "In AdsAdMobHandler Init() method");
        mInstance = this;

        // Activity 클래스의 runOnUiThread()메소드 호출- UI 스레드 동작
        Activity m_activity = (Activity) Cocos2dxActivity.getContext();

        // Creating the AdView and starting loads are UI work, so the whole setup runs on the UI
        // thread.
        m_activity.runOnUiThread(new Runnable() {

            public void run() {

                // AdMob Init
                Context mContext = Cocos2dxActivity.getContext();

                // Everything in this callback, including creating adView and the first load
                // requests, waits for SDK initialization to complete.
                MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // Logs each mediation adapter's name, description and latency for
                        // diagnosis; the map's contents do not change what happens next.
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }

                        // GDPR 적용
                        Context mContext = Cocos2dxActivity.getContext();

                     //AdColony
                     AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
                     // The consent calls that follow each set a fixed value rather than a user
                     // choice: granted for AdColony, AppLovin, ironSource, Tapjoy, Unity and
                     // Vungle, and non-behavioral for Chartboost.
                     appOptions.setPrivacyFrameworkRequired("GDPR", true);
                     appOptions.setPrivacyConsentString("GDPR", "1");
                     //AppLovin
                            final boolean hasUserConsent = true;
                      // AppLovin receives consent true and age-restricted false, both constants.
                      AppLovinPrivacySettings.setHasUserConsent( hasUserConsent, /*Context*/mContext);
                     final boolean isAgeRestrictedUser = false;
                     AppLovinPrivacySettings.setIsAgeRestrictedUser( isAgeRestrictedUser, /*Context*/mContext);
                     //Chartboost
                     GDPR gdpr = new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL);
                     // Chartboost is the only network here given a non-behavioral setting instead
                     // of full consent.
                     Chartboost.addDataUseConsent(mContext, gdpr);
                     //setIronSource
                            IronSource.setConsent(true);
                     //Tapjoy
                     Tapjoy.setUserConsent("1");//gdprConsentChoice

                     //Unity
                     final MetaData gdprMetaData = new MetaData(/*Context*/mContext);
                     // set only stages the key in this MetaData object; the commit call on the
                     // next line applies it.
                     gdprMetaData.set("gdpr.consent", true);
                     gdprMetaData.commit();

                     //Vungle
                     VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");


                        // AdSize.BANNER is 320x50 dp, which matches the 320x50 Amazon bundle in
                        // RequestBannerAds and the 50 dp height used in showBanner.
                        adView = new AdView(mContext);
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(strBannerAdId);

                        // Starts all three loads in turn; each outcome comes back later through
                        // OnAdChangeEvent rather than a return value.
                        RequestBannerAds();
                        setBannerListner();

                        RequestInterstitialAds();

                        RequestRewardAds();
                    }
                });

            }
        });
        // true is returned whether or not initialization later succeeds.
        return true;
    }

    // //////////////////////////////////////////////////////////////////
    // Banner
    // //////////////////////////////////////////////////////////////////

    public void showBanner () {



          // Before Init's callback has created the view, the call only logs and returns.
          if (adView == null) {
              Log.e("SSK", "In showBanner mopub view is null !!!");
              return;
          }

            Log.d("SSK", "In AdsMoPubHandler showBanner() method ");



            // Activity 클래스의 runOnUiThread()메소드 호출- UI 스레드 동작
            Activity m_activity = (Activity) Cocos2dxActivity.getContext();
            m_activity.runOnUiThread(new Runnable() {
                public void run() {

                    // Detaching from any current parent first lets showBanner be called
                    // repeatedly, because Android rejects adding a view that already has a parent.
                    if (adView.getParent() != null) {
                        ViewManager m_ViewManager = (ViewManager) adView.getParent();
                        m_ViewManager.removeView(adView);
                    }

                    // Full width and 50 dp high; at a display density of 2.0 the height is 100 px.
                    FrameLayout.LayoutParams m_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            convertDpToPx(m_activity, 50));

                    // Bottom gravity pins the banner to the bottom edge of the content frame.
                    m_lp.gravity = Gravity.BOTTOM;

                    // addContentView layers the banner over the existing game content instead of
                    // replacing it.
                    m_activity.getWindow().addContentView(adView, m_lp);
                }
            });

    }

    // ****************************************************
    // Hide the Banner Ads
    public void hideBanner()
    {
        // Same guard as showBanner: nothing to hide before Init's callback has created the view.
        if (adView == null) {
            Log.e("SSK", "In hideBanner mopub view is null !!!");
            return;
        }

        Log.d("SSK", "In AdsMoPubHandler hideBanner() method ");

        // Activity 클래스의 runOnUiThread()메소드 호출- UI 스레드 동작
        Activity m_activity = (Activity) Cocos2dxActivity.getContext();
        m_activity.runOnUiThread(new Runnable() {

            public void run() {
                // Only detaches the view; the AdView and its loaded ad are kept, so a later
                // showBanner can re-add it without a new request.
                if (adView.getParent() != null) {
                    ViewManager m_ViewManager = (ViewManager) adView.getParent();
                    m_ViewManager.removeView(adView);
                }
            }
        });
    }

    // ****************************************************
    // Get the availability of Banner Ads
    public boolean isAvailableBanner () {
        // Reports false before the view exists, regardless of the flag.
        if (adView == null) {
            Log.e("SSK", "In isAvailableBanner mopub view is null !!!");
            return false;
        }

        // True once any banner load has succeeded, because onAdLoaded is the only place that
        // writes the flag.
        return bBannerAvailable;

    }

    // ****************************************************
    // Destroy the Banner View
    public void destroy() {
        // Only detaches the banner through hideBanner; the AdView object and the adView reference
        // stay in place.
        if (adView != null) {
            hideBanner();
        }
    }



    public void setBannerListner() {

        // Only onAdLoaded acts: each successful banner load sets bBannerAvailable and sends
        // ("Banner", "1"); the other callbacks below are empty, so native code hears nothing about
        // banner failures, opens, clicks or closes.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("SSK", "In AdsMoPubHandler onBannerLoaded() method ");
                bBannerAvailable = true;
                OnAdChangeEvent("Banner", "1");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Uses the display metrics of Cocos2dxActivity's context rather than the context argument; the
     * cast truncates, so 50 dp at density 1.33 gives 66.5 and then 66 px.
     */
    private int convertDpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Cocos2dxActivity.getContext().getResources().getDisplayMetrics());
    }

    // ****************************************************
    // Load a banner ad with the Amazon mediation extras
    public void RequestBannerAds() {


        Log.d("SSK", "In AdsAdMobHandler RequestBannerAds() method");


        Activity m_activity = (Activity) Cocos2dxActivity.getContext();

        m_activity.runOnUiThread(new Runnable() {

            public void run() {

                // The 320x50 Amazon bundle is attached as custom-event extras for
                // APSAdMobCustomBannerEvent, which lets Amazon bid inside the AdMob request.
                Bundle amazonBundle = DTBAdUtil.createAdMobBannerRequestBundle(strAmazonBannerSlotId, 320, 50);

                // Build AdRequest for AdMob,
                // Adding mediation request for Amazon and initiate AdMob ad request.
                AdRequest adRequest = new AdRequest.Builder()
                        .addCustomEventExtrasBundle(APSAdMobCustomBannerEvent.class, amazonBundle)
                        .build();

                // Loads into the existing view; the result arrives through the listener installed
                // by setBannerListner.
                adView.loadAd(adRequest);

            }




        });

    }


    // //////////////////////////////////////////////////////////////////
    // Interstitial AD
    // //////////////////////////////////////////////////////////////////
    // ****************************************************
    // Load an interstitial ad with the Amazon mediation extras
    public  void RequestInterstitialAds() {

            Log.d("SSK", "In AdsAdMobHandler RequestInterstitialAds() method");


            Activity m_activity = (Activity) Cocos2dxActivity.getContext();
            m_activity.runOnUiThread(new Runnable() {
                public void run() {
                     Context mContext = Cocos2dxActivity.getContext();


                    // The interstitial bundle needs only the slot ID, with no size.
                    Bundle amazonBundle = DTBAdUtil.createAdMobInterstitialRequestBundle(strAmazonInterstitSlotId);

                    // Build AdRequest for AdMob,
                    // Adding mediation request for Amazon and initiate AdMob ad request.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addCustomEventExtrasBundle(APSAdMobCustomInterstitialEvent.class, amazonBundle)
                            .build();

                    // Asynchronous; the callbacks below are the only place mInterstitialAd is set
                    // from a load.
                    InterstitialAd.load(mContext, strInterstitAdId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;

                                    Log.d("SSK", "In AdsMoPubHandler onInterstitialLoaded() method ");

                                    // Each load delivers a new InterstitialAd object, so the
                                    // full-screen callback must be attached to each one.
                                    setInterstitialListner();

                                    OnAdChangeEvent("Interstit", "1");


                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error
                                    mInterstitialAd = null;
                                    // The branch only keeps an empty error message out of the log
                                    // line.
                                    if (loadAdError.getMessage().length() > 0)
                                        Log.d("SSK", "In AdsMoPubHandler onInterstitialFailed() method errorcode = " + loadAdError.getMessage());
                                    else
                                        Log.d("SSK", "In AdsMoPubHandler onInterstitialFailed() method ");

                                    // Code "2" is also sent by PlayInterstitial when no ad is
                                    // loaded, so native code gets the same signal for both cases.
                                    OnAdChangeEvent("Interstit", "2");
                                }
                            });
                }
            });



    }

    public void setInterstitialListner() {
        // Without a loaded ad there is nothing to attach the callback to.
        if(mInterstitialAd == null)
            return;

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // Dismissal and a failed show both send "4", so native code cannot tell them apart.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                OnAdChangeEvent("Interstit", "4");

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                OnAdChangeEvent("Interstit", "4");
            }

            // Clearing the reference on show means the next PlayInterstitial reports "2" until
            // another RequestInterstitialAds call loads a new ad.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                OnAdChangeEvent("Interstit", "3");
            }
        });
    }

    // 광고 표시하기
    // 광고 표시하고 닫으면 다시 GamePause상태로 이전
    public void PlayInterstitial() {
        Log.d("SSK", "In AdsAdMobHandler PlayInterstitial() method");

        Activity m_activity = (Activity) Cocos2dxActivity.getContext();


        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                Activity m_activity = (Activity) Cocos2dxActivity.getContext();

                // A null reference here covers both no load yet and an ad already shown.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(m_activity);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");

                    OnAdChangeEvent("Interstit", "2");
                }
            }
        });

    }

    // //////////////////////////////////////////////////////////////////
    // Video Reward Ad
    // //////////////////////////////////////////////////////////////////
    public void RequestRewardAds(){

            Log.d("SSK", "In AdsAdMobHandler RequestRewardAds() method");

            // Activity 클래스의 runOnUiThread()메소드 호출- UI 스레드 동작
            Activity m_activity = (Activity) Cocos2dxActivity.getContext();
            m_activity.runOnUiThread(new Runnable() {

                public void run() {

                    Context mContext          = Cocos2dxActivity.getContext();
                    // The rewarded request carries no Amazon extras, unlike the banner and
                    // interstitial requests.
                    AdRequest adRequest = new AdRequest.Builder().build();


                    RewardedAd.load(mContext, strRewardAdId,
                            adRequest, new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error.
                                    mRewardedAd = null;

                                    // As in the interstitial case, the branch only keeps an empty
                                    // error message out of the log.
                                    if (loadAdError.getMessage().length() > 0)
                                        Log.d("SSK", "In AdsMoPubHandler onRewardedVideoLoadFailure() method errorcode = " + loadAdError.getMessage());
                                    else
                                        Log.d("SSK", "In AdsMoPubHandler onRewardedVideoLoadFailure() method ");

                                    OnAdChangeEvent("RewardVideo", "2");
                                }

                                @Override
                                public void onAdLoaded(RewardedAd rewardedAd) {
                                    mRewardedAd = rewardedAd;

                                    Log.d("SSK", "In AdsMoPubHandler onRewardedVideoLoadSuccess() method");

                                        // setRewardAdListner dereferences mRewardedAd, which was
                                        // assigned a loaded ad just above.
                                        setRewardAdListner();


                                    OnAdChangeEvent("RewardVideo", "1");
                            }
                        });
                }
            });
        }


    public void setRewardAdListner (){

        // Requires mRewardedAd to be non-null; within this class it is called only right after a
        // successful load.
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // Sends "3" when the ad is shown, and "4" on either a failed show or dismissal.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                OnAdChangeEvent("RewardVideo", "3");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                OnAdChangeEvent("RewardVideo", "4");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                Log.d(TAG, "Ad was dismissed.");
                // Cleared on dismissal, so a later PlayRewardAd reports "2" until RequestRewardAds
                // loads another ad.
                mRewardedAd = null;

                OnAdChangeEvent("RewardVideo", "4");
            }
        });


    }

    public void PlayRewardAd() {
        Log.d("SSK", "In AdsAdMobHandler PlayRewardAd() method");

        // Activity 클래스의 runOnUiThread()메소드 호출- UI 스레드 동작
        Activity m_activity = (Activity) Cocos2dxActivity.getContext();
        m_activity.runOnUiThread(new Runnable() {

            public void run() {

                Activity m_activity = (Activity) Cocos2dxActivity.getContext();


                if (mRewardedAd != null) {
                    // The reward grant comes through this listener as "5", separate from the
                    // full-screen callbacks that send "3" and "4".
                    mRewardedAd.show(m_activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("SSK", "In AdsMoPubHandler onRewardedVideoCompleted() method");
                            OnAdChangeEvent("RewardVideo", "5");
                        }
                    });
                } else {
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                    // Sends the same "2" code as a load failure.
                    OnAdChangeEvent("RewardVideo", "2");
                }

            }
        });

    }
    // //////////////////////////////////////////////////////////////////
    // Native Callback
    // //////////////////////////////////////////////////////////////////

    // ****************************************************
    // Reports an ad state change for the given ad type to the native side.
    // ****************************************************
    public static native void OnAdChangeEvent(String AdName, String AdEvent);

}

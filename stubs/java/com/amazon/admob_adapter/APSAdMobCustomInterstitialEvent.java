// Plain stand-in for the Amazon interstitial custom event of AdMob mediation (not served here).
package com.amazon.admob_adapter;

public class APSAdMobCustomInterstitialEvent {
}

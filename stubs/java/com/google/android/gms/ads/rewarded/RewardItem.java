// Plain stand-in for Google Mobile Ads' reward (not served here).
package com.google.android.gms.ads.rewarded;

/**
 * No amount or type, unlike Google's RewardItem.
 */
public final class RewardItem {
}

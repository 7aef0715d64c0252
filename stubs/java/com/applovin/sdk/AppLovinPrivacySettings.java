// Plain stand-in for AppLovin's privacy settings (not served here; ad services are not rebuilt).
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    /**
     * Empty body: the consent is not kept, unlike AppLovin's, which stores it.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}

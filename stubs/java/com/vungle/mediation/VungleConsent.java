// Plain stand-in for Vungle's AdMob consent (not served here; ad services are not rebuilt).
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public final class VungleConsent {
    /**
     * Consent is dropped, not passed to Vungle.
     */
    public static void updateConsentStatus(Vungle.Consent consent, String consentMessageVersion) {
    }
}

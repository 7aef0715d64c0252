// Plain stand-in for ironSource's entry point (not served here; ad services are not rebuilt).
package com.ironsource.mediationsdk;

public final class IronSource {
    /**
     * The consent is dropped, unlike ironSource's.
     */
    public static void setConsent(boolean consent) {
    }
}

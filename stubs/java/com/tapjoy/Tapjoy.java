// Plain stand-in for Tapjoy's entry point (not served here; ad services are not rebuilt).
package com.tapjoy;

public final class Tapjoy {
    /**
     * The consent is dropped, unlike Tapjoy's.
     */
    public static void setUserConsent(String consent) {
    }
}

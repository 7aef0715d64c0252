// Plain stand-in for Chartboost's GDPR consent (not served here).
package com.chartboost.sdk.Privacy.model;

public class GDPR {
    public enum GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }

    /**
     * The consent is ignored, unlike Chartboost's GDPR.
     */
    public GDPR(GDPR_CONSENT consent) {
    }
}

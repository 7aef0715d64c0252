// Plain stand-in for AdColony's app options (not served here; ad services are not rebuilt).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    /**
     * Stores nothing, unlike AdColony's options, which keep the setting.
     */
    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        return this;
    }
}

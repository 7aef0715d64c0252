// Plain stand-in for Google Mobile Ads' error (not served here): carries its message.
package com.google.android.gms.ads;

public class AdError {
    private final String mMessage;

    /**
     * Message only; Google's AdError also carries a code and a domain.
     */
    public AdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}

// Plain stand-in for Unity Ads' metadata (not served here; ad services are not rebuilt).
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    /**
     * Always true, and nothing is kept for commit to send.
     */
    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}

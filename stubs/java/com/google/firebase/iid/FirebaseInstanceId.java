// Small working replacement for Firebase's push token source, which is not served here and whose
// server cannot be reached: the first request for a sender and scope issues a random token, and
// later requests in the process get the same one.
package com.google.firebase.iid;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final Map<String, String> mTokens = new HashMap<>();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Tokens are kept in memory only, so a new process issues new ones, where Firebase keeps a
     * token across restarts.
     */
    public synchronized String getToken(String senderId, String scope) {
        return mTokens.computeIfAbsent(senderId + "/" + scope, key -> {
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        });
    }
}

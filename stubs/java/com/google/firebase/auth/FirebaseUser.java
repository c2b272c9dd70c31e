// Stand-in for Firebase Authentication (not served): the signed-in user; its ID token is an unsigned JWT
// ({"alg":"none"}) whose payload carries sub/user_id, iat and exp (one hour), as the stand-in services check it.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String uid;
    private String token;
    private long expiresAt;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.call(FirebaseAuth.EXECUTOR, () -> {
            long now = System.currentTimeMillis() / 1000;
            if (forceRefresh || token == null || now > expiresAt - 300) {
                expiresAt = now + 3600;
                String payload = "{\"sub\":\"" + uid + "\",\"user_id\":\"" + uid + "\",\"provider_id\":\"anonymous\",\"iat\":" + now + ",\"exp\":" + expiresAt + "}";
                token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload) + ".";
            }
            return new GetTokenResult(token);
        });
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

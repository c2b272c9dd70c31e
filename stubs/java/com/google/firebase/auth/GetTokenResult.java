// Stand-in for Firebase Authentication (not served): an ID token.
package com.google.firebase.auth;

public class GetTokenResult {
    /**
     * Only the token is kept; Firebase's class also gives claims and expiration times.
     */
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

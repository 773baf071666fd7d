/*
 * Stand-in for the Facebook SDK's AccessToken (facebook-core): the token of the signed-in account, set
 * by the stand-in LoginManager. Only the members the app calls.
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }
}

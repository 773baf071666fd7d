/*
 * Stand-in for Google Sign-In's account record (play-services-auth GoogleSignInAccount): the account the
 * stand-in provider signed in. Only the members the app calls.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The provider issues no id token here. */
    public String getIdToken() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}

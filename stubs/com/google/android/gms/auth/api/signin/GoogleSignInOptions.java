/*
 * Stand-in for Google Sign-In's options (play-services-auth GoogleSignInOptions). Only the members the
 * app calls.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Options here keep only the email flag, unlike the library's, which also carry requested scopes.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    final boolean requestEmail;

    GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            this.requestEmail = options.requestEmail;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}

/*
 * Stand-in for Google Sign-In's entry point (play-services-auth GoogleSignIn). Only the members the app
 * calls: the client, and the account read back from the provider's answer.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account in the provider's answer, or the failure it reported (a status code). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            int code = data == null ? GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    : data.getIntExtra(SignInStandInActivity.EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_FAILED);
            return Tasks.forException(new ApiException(new Status(code)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email,
                data.getStringExtra(SignInStandInActivity.EXTRA_DISPLAY_NAME));
        lastAccount = account;
        return Tasks.forResult(account);
    }
}

/*
 * Stands in for the Google account picker that Play services shows (the sign-in provider). It signs in
 * the account that the run or test names in the system property "signin.google.account" (an e-mail),
 * and refuses with SIGN_IN_FAILED when none is named.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInStandInActivity extends Activity {
    public static final String ACCOUNT_PROPERTY = "signin.google.account";
    static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_DISPLAY_NAME = "displayName";
    static final String EXTRA_STATUS = "status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty(ACCOUNT_PROPERTY, "");
        Intent answer = new Intent();
        if (email.isEmpty()) {
            answer.putExtra(EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_FAILED);
            setResult(RESULT_CANCELED, answer);
        } else {
            answer.putExtra(EXTRA_EMAIL, email);
            answer.putExtra(EXTRA_DISPLAY_NAME, email.substring(0, Math.max(email.indexOf('@'), 0)));
            setResult(RESULT_OK, answer);
        }
        finish();
    }
}

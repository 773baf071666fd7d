/*
 * Stand-in for Google Sign-In's client (play-services-auth GoogleSignInClient). The provider (Play
 * services' account picker) cannot run here: the sign-in intent opens SignInStandInActivity, which signs
 * in the account a run or test names. Only the members the app calls.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(context, SignInStandInActivity.class);
        intent.putExtra(SignInStandInActivity.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }

    /** Forgets the account this app signed in: the next sign-in asks the provider again. */
    public Task<Void> revokeAccess() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}

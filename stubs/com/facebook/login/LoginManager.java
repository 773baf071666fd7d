/*
 * Stand-in for the Facebook SDK's LoginManager (facebook-login). The provider (the Facebook app or web
 * login) cannot run here: a login signs in the account that the run or test names in the system
 * property "signin.facebook.account" (a display name), and fails with an error when none is named.
 * The outcome reaches the registered callback on the main thread. Only the members the app calls.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final String ACCOUNT_PROPERTY = "signin.facebook.account";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManager.Impl) callbackManager).loginCallback = callback;
    }

    @SuppressWarnings("unchecked")
    public void logInWithReadPermissions(Activity activity, CallbackManager callbackManager,
                                         Collection<String> permissions) {
        FacebookCallback<LoginResult> callback =
                (FacebookCallback<LoginResult>) ((CallbackManager.Impl) callbackManager).loginCallback;
        String name = System.getProperty(ACCOUNT_PROPERTY, "");
        Handler main = new Handler(Looper.getMainLooper());
        if (name.isEmpty()) {
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
            if (callback != null) {
                main.post(() -> callback.onError(new FacebookException("No account signed in")));
            }
            return;
        }
        String id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), id);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id, name, null));
        if (callback != null) {
            main.post(() -> callback.onSuccess(new LoginResult(token)));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}

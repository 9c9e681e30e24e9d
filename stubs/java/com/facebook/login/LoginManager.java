// Stand-in for the Facebook SDK's LoginManager (sign-in): signs in a local user, with no network.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

public class LoginManager {
    public static final String LOCAL_USER_ID = "1000000000001";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The last registered callback gets the outcome of the next sign-in.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Signs in the local user: sets the current AccessToken and Profile, then calls onSuccess of the
     * registered callback (if any) on the calling thread.
     */
    public void logInLocalUser() {
        AccessToken accessToken = new AccessToken(LOCAL_USER_ID);
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.setCurrentProfile(new Profile(LOCAL_USER_ID));
        if (callback != null) {
            callback.onSuccess(new LoginResult());
        }
    }
}

// Stand-in for the Facebook SDK's LoginResult (sign-in): a successful sign-in (the app reads nothing
// from it; the token is AccessToken.getCurrentAccessToken()).
package com.facebook.login;

public class LoginResult {
    LoginResult() {
    }
}

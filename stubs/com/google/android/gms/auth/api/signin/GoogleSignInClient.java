// Plain stand-in for the Google sign-in client: its intent carries the account the person signs in with.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        if (GoogleSignIn.deviceAccount != null) {
            intent.putExtra(GoogleSignIn.EXTRA_ACCOUNT, GoogleSignIn.deviceAccount);
        }
        return intent;
    }
}

// Plain stand-in for a Google account, with the Fit permissions granted to the app.
package com.google.android.gms.auth.api.signin;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String email;
    final Set<Object> granted = new HashSet<>();

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}

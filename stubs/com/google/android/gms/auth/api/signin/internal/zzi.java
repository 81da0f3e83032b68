// Plain stand-in for Google sign-in's internal result reader.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class zzi {
    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return GoogleSignIn.resultFromIntent(data);
    }
}

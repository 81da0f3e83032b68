// Plain stand-in for Google sign-in (a sign-in service that can't be had). The account that the person
// would pick on the sign-in page is given by signInAs (a test or the start does it); the sign-in intent's
// result carries it, and a permission request is granted as the person would.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.zzi;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    static final String EXTRA_ACCOUNT = "account";
    static String deviceAccount;
    private static GoogleSignInAccount lastAccount;

    public static void signInAs(String email) {
        deviceAccount = email;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = zzi.getSignInResultFromIntent(data);
        return result.isSuccess() ? Task.success(result.getSignInAccount()) : Task.<GoogleSignInAccount>failure(new ApiException(12501));
    }

    public static GoogleSignInResult resultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return new GoogleSignInResult(null);
        }
        if (lastAccount == null || !email.equals(lastAccount.getEmail())) {
            lastAccount = new GoogleSignInAccount(email);
        }
        return new GoogleSignInResult(lastAccount);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null && account.granted.contains(options.key());
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options) {
        account.granted.add(options.key());
    }
}

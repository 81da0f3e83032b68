// Plain stand-in for Google Fit's status codes.
package com.google.android.gms.fitness;

public class FitnessStatusCodes {
    public static final int SUCCESS_ALREADY_SUBSCRIBED = -5001;
}

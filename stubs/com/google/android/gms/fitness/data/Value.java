// Plain stand-in for a Google Fit data point's value.
package com.google.android.gms.fitness.data;

public class Value {
    private Number value;

    public void setFloat(float v) {
        value = v;
    }

    public void setInt(int v) {
        value = v;
    }

    public Number get() {
        return value;
    }
}

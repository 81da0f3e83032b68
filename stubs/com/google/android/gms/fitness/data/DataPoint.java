// Plain stand-in for a Google Fit data point: one value over a time interval.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final Value value = new Value();
    private long startMillis;
    private long endMillis;

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startMillis = unit.toMillis(start);
        endMillis = unit.toMillis(end);
        return this;
    }

    /**
     * Field ignored and only the first number set is kept; Google Fit keeps one value per field.
     */
    public Value getValue(Field field) {
        return value;
    }

    public DataPoint setFloatValues(float... values) {
        value.setFloat(values[0]);
        return this;
    }

    public DataPoint setIntValues(int... values) {
        value.setInt(values[0]);
        return this;
    }

    public Number getNumber() {
        return value.get();
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}

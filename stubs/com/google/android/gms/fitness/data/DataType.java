// Plain stand-in for Google Fit's data types.
package com.google.android.gms.fitness.data;

public class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta");
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm");
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended");
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight");
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height");
    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives just the name; Google Fit's toString also lists the type's fields.
     */
    @Override
    public String toString() {
        return name;
    }
}

// Plain stand-in for Google Fit's data fields.
package com.google.android.gms.fitness.data;

public class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_DISTANCE = new Field("distance");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_CALORIES = new Field("calories");
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_HEIGHT = new Field("height");
    /**
     * Name only; Google Fit's fields also carry a value format.
     */
    public final String name;

    private Field(String name) {
        this.name = name;
    }
}

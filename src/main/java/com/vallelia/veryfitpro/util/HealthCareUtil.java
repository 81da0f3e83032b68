/*
 * Singleton that builds wheel item texts.
 */
package com.vallelia.veryfitpro.util;

public class HealthCareUtil {

    private static final HealthCareUtil INSTANCE = new HealthCareUtil();

    public static HealthCareUtil getInstance() {
        return INSTANCE;
    }

    /** Wheel items start..end (inclusive), each followed by unit. */
    public String[] initArray(int start, int end, String unit) {
        // Math.max turns a reversed range into an empty array; initArray(3, 5, "kg") gives 3kg,
        // 4kg, 5kg.
        String[] items = new String[Math.max(0, end - start + 1)];
        for (int i = 0; i < items.length; i++) {
            items[i] = (start + i) + unit;
        }
        return items;
    }
}

/*
 * An int calorie goal and a float distance, both public.
 */
package com.vallelia.ble.protocol.model;

public class CalorieAndDistanceGoal {
    public int calorie;
    public float distance;
}

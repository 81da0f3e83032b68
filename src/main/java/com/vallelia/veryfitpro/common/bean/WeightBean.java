/*
 * Weight readings and settings as public fields: unit text, current and last weight, an int unit
 * for the last weight, int maximum and minimum, and a default flag.
 */
package com.vallelia.veryfitpro.common.bean;

public class WeightBean {
    public String unit;
    public float currentWeight;
    public String currentWeightStr;
    public float lastWeight;
    public int lastWeightUnit;
    public int maxWeight;
    public int minWeight;
    public boolean isDefault;
}

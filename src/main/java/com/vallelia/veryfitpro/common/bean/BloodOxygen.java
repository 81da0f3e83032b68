/*
 * Holds a blood oxygen value, start time, ItemBean points, and average, maximum and minimum; the
 * item list starts empty.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygen {
    public  int value;
    public  long startTime;
    public List<ItemBean> itemBeanList = new ArrayList<>();
    public int avgBloodOxygen;
    public int maxBloodOxygen;
    public int minBloodOxygen;
}

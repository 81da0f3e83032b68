/*
 * Holds pressure average, minimum, maximum, mid and easy values with start time, total and
 * ItemBean points, the list starting empty.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

public class Pressure {
    public int avgPressure;
    public int minPressure;
    public int maxPressure;
    public int midPressure;
    public int easyPressure;
    public long startTime;
    public  int total;
    public List<ItemBean> itemBeanList = new ArrayList<>();
}

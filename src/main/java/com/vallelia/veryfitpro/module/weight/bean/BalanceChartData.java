/*
 * Holds public, initially empty, mutable lists of string x values and integer y values, plus a
 * string-to-integer map, for chart data.
 */
package com.vallelia.veryfitpro.module.weight.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceChartData {
    public List<String> xValue = new ArrayList<>();
    public List<Integer> yValue = new ArrayList<>();
    public Map<String, Integer> value = new HashMap<>();
}

package com.vallelia.veryfitpro.common.bean;

/**
 * Holds summary totals as preformatted strings, starting at zero and 00'00" speed.
 */
public class SportMainData {
    public String totalDistance = "0";
    public String totalCount = "0";
    public String avSpeed = "00'00\"";
    public String totalCalorie = "0";




}

/*
 * Holds one point in a series as an offTime and a value.
 */
package com.vallelia.veryfitpro.common.bean;

public class ItemBean {
    public  int offTime;
    public  int value;
}

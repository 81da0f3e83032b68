/*
 * Serializable settings held in public ints; on_off is an int, not a boolean.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;

public class Menstrual implements Serializable {
    public int on_off;
    public int menstrual_length;
    public int menstrual_cycle;
    public int last_menstrual_year;
    public int last_menstrual_month;
    public int last_menstrual_day;
}

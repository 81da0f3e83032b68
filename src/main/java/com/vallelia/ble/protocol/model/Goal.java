/*
 * Public step and sleep_time goals as plain ints.
 */
package com.vallelia.ble.protocol.model;

public class Goal {
    public int sport_step;
    public int sleep_time;
}

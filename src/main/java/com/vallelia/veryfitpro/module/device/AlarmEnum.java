/*
 * Three alarm setting constants, REMIND, REPEAT and TIME, with no fields.
 */
package com.vallelia.veryfitpro.module.device;

public enum AlarmEnum {
    REMIND(),
    REPEAT(),
    TIME();
}

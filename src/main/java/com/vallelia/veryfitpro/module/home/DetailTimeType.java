/*
 * Four time spans the pressure detail screen switches between through its radio buttons.
 */
package com.vallelia.veryfitpro.module.home;

public enum  DetailTimeType {
    DAY,WEEK, MONTH,YEAR
}

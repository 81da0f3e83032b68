/*
 * Names the time spans a detail view can cover: week, month or year.
 */
package com.vallelia.veryfitpro.module.detail;

public enum WeekMonthYearEnum {
    WEEK, MONTH, YEAR
}

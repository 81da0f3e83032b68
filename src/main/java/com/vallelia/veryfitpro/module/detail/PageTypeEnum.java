/*
 * Names three kinds of detail page: sport, sleep and heart rate.
 */
package com.vallelia.veryfitpro.module.detail;

public enum PageTypeEnum {
    SPORT, SLEEP, HEARTRATE
}

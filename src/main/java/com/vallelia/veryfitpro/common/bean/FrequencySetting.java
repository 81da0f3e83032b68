/*
 * Serializable pair of type and index, defaulting to 0 and 1.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

public class FrequencySetting implements Serializable {
    public int type = 0;
    public int index = 1;



}

package com.vallelia.veryfitpro.util;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    /** Device ids of the 115 Plus HR series (the bands with the 581 dial set). */
    public static List<Integer> get_115PlusHrSeriesDeviceId() {
        return Arrays.asList(581);
    }
}

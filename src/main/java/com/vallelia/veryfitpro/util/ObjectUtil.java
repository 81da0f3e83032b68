/*
 * Returns true for a null collection as well as an empty one.
 */
package com.vallelia.veryfitpro.util;

import java.util.Collection;

public class ObjectUtil {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

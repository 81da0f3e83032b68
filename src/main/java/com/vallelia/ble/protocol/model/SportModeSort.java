/*
 * Holds an array of items, each pairing an int index with an int type.
 */
package com.vallelia.ble.protocol.model;

public class SportModeSort {
    public SportModeSortItem[] items;

    public static class SportModeSortItem {
        public int index;
        public int type;
    }
}

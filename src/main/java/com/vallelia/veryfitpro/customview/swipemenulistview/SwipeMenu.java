package com.vallelia.veryfitpro.customview.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a row is swiped.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}

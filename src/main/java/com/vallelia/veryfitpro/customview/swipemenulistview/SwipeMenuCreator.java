/*
 * Called on each row bind to fill a new SwipeMenu with buttons.
 */
package com.vallelia.veryfitpro.customview.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

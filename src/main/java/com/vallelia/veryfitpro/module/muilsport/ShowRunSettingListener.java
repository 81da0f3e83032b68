/*
 * Callbacks from a run-settings popup: a chosen text view, a chosen type, a toggle state and a
 * map-source selection.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.widget.TextView;

public interface ShowRunSettingListener {

    void selectText(TextView selectPop);

    void selectType(int selectType);

    void toggle(boolean on);

    void selectMapSouce(TextView selectPop);
}

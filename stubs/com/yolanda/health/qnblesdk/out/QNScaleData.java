// Plain stand-in for the QN body-fat scale SDK: a whole measurement.
package com.yolanda.health.qnblesdk.out;

import java.util.ArrayList;
import java.util.List;

public class QNScaleData {
    private final List<QNScaleItemData> items;

    public QNScaleData(List<QNScaleItemData> items) {
        this.items = new ArrayList<>(items);
    }

    public List<QNScaleItemData> getAllItem() {
        return items;
    }
}

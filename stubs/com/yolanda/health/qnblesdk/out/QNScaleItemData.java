// Plain stand-in for the QN body-fat scale SDK: one measured value (1 weight, 2 BMI, 3 body fat ...).
package com.yolanda.health.qnblesdk.out;

public class QNScaleItemData {
    private final int type;
    private final double value;

    public QNScaleItemData(int type, double value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }
}

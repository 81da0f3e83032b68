// Plain stand-in for the QN body-fat scale SDK: a measurement the scale stored while offline.
package com.yolanda.health.qnblesdk.out;

public class QNScaleStoreData {
    public double weight;
    public long measureTime;
}

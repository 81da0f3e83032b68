/*
 * Callbacks a presenter uses to deliver one series of type W per body metric and a combined
 * body-data list of type T.
 */
package com.vallelia.veryfitpro.module.weight;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IBalanceView<T, W> extends IBaseView {
    void getWeightData(W list);

    void getBmiData(W list);

    void getBodyFatData(W list);

    void getVisceralFatData(W list);

    void getBodyWaterData(W list);

    void getProteinData(W list);

    void getBoneData(W list);

    void getBodyDataList(T bodyDataList);
}

/*
 * Callbacks that deliver day records as K and week or month averages as T.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IBloodPressView<T,K> extends IBaseView{
    void getDayData(K dayItems);
    void getWeekAvgData(T avgItems);
    void getMonthAvgData(T avgItems);

}

/*
 * Callback that delivers the latest stored weight to the weight-entry screen.
 */
package com.vallelia.veryfitpro.module.weight;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.WeightBean;

public interface IWeightView extends IBaseView {
	void getLastWeightValue(WeightBean weightBean);
}

/*
 * View callback through which the sport main screen receives its SportMainData.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportMainData;

public interface ISportMainView extends IBaseView {
    void getSportMainData(SportMainData bean);
}

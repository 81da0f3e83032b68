/*
 * View callback that delivers one run's history details to the screen as a SportRunHistoryBean.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;

public interface ISportRunHistoryView extends IBaseView {
    void getRunHistoryDetail(SportRunHistoryBean bean);
}

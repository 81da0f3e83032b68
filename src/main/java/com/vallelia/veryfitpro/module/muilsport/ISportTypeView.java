/*
 * View callback that gives the screen the list of sport types reported as supported.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;

import java.util.List;

public interface ISportTypeView extends IBaseView {
    void getSupportSportType(List<SportTypeBean> sportTypeList);
}

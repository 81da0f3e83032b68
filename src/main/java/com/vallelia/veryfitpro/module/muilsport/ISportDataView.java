/*
 * View callback that receives a target value as a display string.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;

public interface ISportDataView extends IBaseView {
    void getTargetValue(String string);
}

/*
 * Callbacks reporting whether the feedback type list loaded or failed.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IFeedbackView extends IBaseView {
    void getFeedbackTypeListSuccess();

    void getFeedbackTypeListFailed();
}

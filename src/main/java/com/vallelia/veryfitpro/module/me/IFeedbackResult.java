/*
 * Feedback-sending callbacks: a success flag, or a failure with no detail.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IFeedbackResult extends IBaseView {
    void sendFeedbackSuccess(boolean isSuccess);

    void sendFeedbackFailed();
}

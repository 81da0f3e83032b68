/*
 * Callback from the share dialog, with the chosen platform tag or a cancel.
 */
package com.vallelia.veryfitpro.common.share;

public interface OnShareSelectListener {
    void onShareSelect(Integer platformTag);

    void onCancel();
}

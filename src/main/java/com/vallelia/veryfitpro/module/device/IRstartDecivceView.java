/*
 * Callbacks following a sync: start, success, failure and integer progress.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IRstartDecivceView extends IBaseView {
       void synchStart();
       void synchSuccess();
       void synchFaild();
       void synchProgress(int progress);
}

/*
 * Callback contract a view implements to follow Bluetooth state, sync start, progress, result and
 * live data.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.base.IBaseView;

public interface IDeviceSynchView extends IBaseView {

    void bleStateChange(boolean enable);

    void synchStart();

    void synchProgress(int pregress);

    void synchComplete(boolean isSuccess);

    void getLive(LiveData liveData);

}

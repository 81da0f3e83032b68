/*
 * Callback through which a view receives the device's details and its update information.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;

public interface IDeviceView extends IBaseView {
   void getDevice(DeviceBean bean);
   void getDeviceUpdateInfo(DeviceUpdateInfo bean); 
}

/*
 * Callback for a device setting request: success with a result, or error.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IDeviceSetView<T> extends IBaseView {
    void success(T t);

    void error(Exception e);
}

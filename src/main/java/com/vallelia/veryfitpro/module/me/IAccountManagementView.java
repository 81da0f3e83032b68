/*
 * Close-account result callbacks: success, or failure carrying a code.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IAccountManagementView extends IBaseView {
    void onSuccess();

    void onFailed(int code);
}

/*
 * Callbacks of a password reset screen: whether an account exists, and int codes for reset and
 * getCode.
 */
package com.vallelia.veryfitpro.module.me.login;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IResetPwdView extends IBaseView {
    void checkExistResult(boolean isExist);

    void resetPwdResult(int code);

    void getCode(int code);
}

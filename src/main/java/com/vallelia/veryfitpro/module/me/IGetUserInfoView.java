/*
 * Delivers the user's information as a UserVO; several other views extend it.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IGetUserInfoView extends IBaseView {
    void getUserInfo(UserVO vo);
}

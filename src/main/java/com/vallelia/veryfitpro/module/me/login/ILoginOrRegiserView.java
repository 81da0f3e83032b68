/*
 * Callbacks a login or register screen gets: each request's int status and its HttpException, if
 * any.
 */
package com.vallelia.veryfitpro.module.me.login;

import com.id.app.comm.lib.http.HttpException;
import com.vallelia.veryfitpro.base.IBaseView;

public interface ILoginOrRegiserView extends IBaseView {
    void loginResult(int status, HttpException e);

    void registerResult(int status, HttpException e);
}

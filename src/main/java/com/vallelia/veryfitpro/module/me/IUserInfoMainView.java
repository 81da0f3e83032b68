/*
 * Adds callbacks for a finished backup, carrying a date string, and for cleared data.
 */
package com.vallelia.veryfitpro.module.me;

public interface IUserInfoMainView extends IGetUserInfoView {
    void backUpSuccess(String date);

    void clearDataSuccess();
}

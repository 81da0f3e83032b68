/*
 * Adds result flags for saving user information and for uploading the header.
 */
package com.vallelia.veryfitpro.module.me;

public interface IUserInfoManagerView extends IGetUserInfoView {
    void saveUserInfo(boolean isSuccess);

    void uploadHeader(boolean isSuccess);
}

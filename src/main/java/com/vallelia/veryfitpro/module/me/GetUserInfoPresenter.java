/*
 * Builds the display data for the user profile screen from the stored current user: formatted
 * height and weight, a localized birthday string and a header bitmap, then hands it to the
 * attached view. getUserBean stores the user in the userBean field before getHeaderBitmap runs,
 * and getHeaderBitmap reads that field, so it depends on that order. For a logged-in user with a
 * header URL, the bitmap comes from a cached file named after a SHA of the user id. If that file
 * is absent, it is downloaded in the background while the default drawable is returned, and an
 * event with value 500 is posted once progress reaches 100. Logged-out users get the local photo
 * path unless the "is_set_headimg" preference is false.
 */
package com.vallelia.veryfitpro.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.io.File;
import java.net.URLDecoder;

public class GetUserInfoPresenter<T extends IGetUserInfoView> extends BasePresenter<T> {

    /**
     * Set by getUserBean and read by getHeaderBitmap and the download callback; it is null until
     * getUserBean has run.
     */
    UserBean userBean;

    public void getUserBean() {
        // Must be assigned before getHeaderBitmap below, which reads userBean.headerUrl and
        // userBean.id.
        userBean = getCurrentUserBean();
        UserVO vo = new UserVO();
        vo.heightStr = MineInfoHelper.compluteHeight(userBean.height);
        vo.weightStr = MineInfoHelper.compluteWeight(userBean.weight);

        vo.userBean = userBean;
        vo.birthday = IdoApp.getString(R.string.person_birth, userBean.year, userBean.month, userBean.day);
        // The path argument is only used when no user is logged in; the logged-in branch works
        // from userBean instead.
        vo.headerBitmap = getHeaderBitmap(Constants.PIC_PATH + PhotoHelper.photoPath);
        // The view is held weakly; if it has been detached, the work above is still done but the
        // result is dropped.
        if (isAttachView()) {
            mWeak.get().getUserInfo(vo);
        }
    }

    public UserBean getCurrentUserBean() {
        return ProSpDataManager.getCurrentUserBean();
    }

    private Bitmap getHeaderBitmap(String headerPath) {
        LogUtil.d("是否登录:" + CacheHelper.getInstance().isLogin());
        Bitmap headerBitmap = null;
        if (CacheHelper.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(userBean.headerUrl)) {
                // The cache file name depends only on the user id, so a changed headerUrl for the
                // same user keeps using an existing file.
                String nameHead = EncryptUtil.stringToSHA(userBean.id) + ".png";
                File file = new File(Constants.PIC_PATH, nameHead);
                if (file.exists()) {
                    LogUtil.d(file.getName() + "是否存在:" + file.exists());
                    headerBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // A file that exists but cannot be decoded is deleted, so the next call takes
                    // the download branch.
                    if (headerBitmap == null) {
                        file.delete();
                        headerBitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
                    }
                } else {
                    String headerUrl = userBean.headerUrl;
                    // A URL containing percent escapes is decoded once before downloading.
                    if (headerUrl.contains("%")) {
                        headerUrl = URLDecoder.decode(headerUrl);
                        LogUtil.d("facebook登陆的用户");
                    }
                    LogUtil.d("下载先，" + headerUrl);
                    // The download is asynchronous; this call returns the default image now, and
                    // the downloaded file is only picked up by a later call after the posted
                    // event.
                    HttpClient.getInstance().downFile(headerUrl, file.getAbsolutePath(), new IHttpProgressCallback() {
                        @Override
                        public void onProgress(int progress) {
                            // Only progress of exactly 100 posts the event; errors are ignored,
                            // leaving the default image until a later call downloads again.
                            if (progress == 100) {
                                LogUtil.d("下载完成..." + userBean.headerUrl);
                                EventBusHelper.post(500);
                            }
                        }

                        @Override
                        public void onDownloadFileSize(long fileSize) {

                        }

                        @Override
                        public void onError(HttpException e) {

                        }
                    });
                    headerBitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
                }
            } else {
                headerBitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
            }
        } else {
            // Defaults to true when the preference was never written.
            boolean isSetHeaderImg = (boolean) SPUtils.get("is_set_headimg", true);
            if (isSetHeaderImg) {
                if (TextUtils.isEmpty(headerPath)) {
                    headerBitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
                } else {
                    headerBitmap = BitmapUtil.readBitmapFromFile(headerPath);
                    if (headerBitmap == null) {
                        headerBitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
                    }
                }
            } else {
                headerBitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);

            }
        }

        return headerBitmap;
    }

}

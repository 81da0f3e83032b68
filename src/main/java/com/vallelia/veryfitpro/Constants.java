/*
 * Builds the app's storage folder paths as constant strings. The two roots come from LogUtil, the
 * bug and picture folders come from LogPath, and every other path joins a root with a fixed
 * subfolder name that ends in a slash. Nothing here creates the folders.
 */
package com.vallelia.veryfitpro;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;

/**
 * The app's folders. Log folders lie under LOG_PATH, which the log e-mail job zips and sends.
 */
public class Constants {

    /**
     * Both roots are read when this class is initialised, so every path built from them stays
     * fixed from then on.
     */
    public static final String APP_ROOT_PATH = LogUtil.APP_ROOT_PATH;
    public static final String LOG_PATH = LogUtil.LOG_PATH;

    public static final String BUG_PATH = LogPath.BUG_PATH;
    public static final String CRASH_PATH = LOG_PATH + "/crash/";
    public static final String BLE_INFO_PATH = LOG_PATH + "/bleInfo/";
    public static final String DEVICE_UPDATE_PATH = LOG_PATH + "/deviceUpdate/";
    public static final String SERVER_PATH = LOG_PATH + "/server/";
    public static final String SPORT_PATH = LOG_PATH + "/sport/";
    public static final String SYCN_PATH = LOG_PATH + "/sync/";
    public static final String THIRD_PLARTORM_PATH = LOG_PATH + "/thirdPlatform/";
    public static final String NOTIFICATION_PATH = LOG_PATH + "/notification/";
    public static final String GOOGLEFIT_PATH = LOG_PATH + "/googleFit/";

    public static final String PIC_PATH = LogPath.PIC_PATH;
    public static final String AGPS_PATH = APP_ROOT_PATH + "/agps/";
    public static final String APK_PATH = APP_ROOT_PATH + "/apk/";
    public static final String FILE_PATH = APP_ROOT_PATH + "/file/";
    public static final String FEED_BACK_PATH = APP_ROOT_PATH + "/feedback/";
}

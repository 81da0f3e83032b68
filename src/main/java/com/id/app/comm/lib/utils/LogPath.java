package com.id.app.comm.lib.utils;

import com.id.app.comm.lib.log.LogUtil;

/**
 * Folders of the library's log files and pictures.
 */
public class LogPath {

    public static final String LOCATION_PATH = LogUtil.LOG_PATH + "/location/";
    public static final String BUG_PATH = LogUtil.LOG_PATH + "/bug/";
    public static final String PIC_PATH = LogUtil.APP_ROOT_PATH + "/pictures/";
}

/*
 * Gathers app and device logs and sends them out, either as a zipped email attachment or as a
 * feedback upload with optional zipped pictures. Building the presenter registers a BLEManager log
 * listener that stamps each incoming line into a shared StringBuffer. sendLogToEmail and
 * sendStrLogToEmail reset that buffer, show a progress dialog, reconnect to the last known device
 * when none is connected, and start a 20-second timer. When the timer fires, preZip copies the
 * health database and the buffered lines into the log folder, zips it on a background task, then
 * opens an email chooser. The feedback path runs on a new thread: it may look up the feedback type
 * names over HTTP, zips pictures and optionally logs, then posts through HttpClient.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.customview.BufferDialog;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.XZip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendLogPresenter {
    private Activity mActivity;
    public String problemTitle;
    /**
     * sendLogToEmail reuses this dialog, while sendStrLogToEmail always replaces it; preZip
     * dismisses it once zipping finishes.
     */
    private BufferDialog progressDialog;
    /**
     * Overwritten by every zip of LOG_PATH, and also the file attached to the email through
     * FileProvider.
     */
    File logZipFile;
    private File picZipFile;

    /**
     * Lives inside LOG_PATH, so the buffered device lines are included whenever that folder is
     * zipped.
     */
    private String deviceLogPath = Constants.LOG_PATH + "/deviceLog.txt";

    //一个Handler对象
    Handler mHandler = new Handler();

    private Timer timerOut;
    public boolean isCollectStrLog;
    /**
     * Filled by the listener and emptied at the start of each send request, so the file only gets
     * lines from the current collection window.
     */
    private StringBuffer deviceLog;
    private boolean isHaveLogData = true;

    Date date;
    /**
     * Each buffered entry looks like "[yyyy:MM:dd HH:mm:ss:SSS]:text", with one entry per line.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss:SSS");

    private boolean isReConnect = false;

    private boolean isSendStrLog = true;
    private boolean isSendDecLog = false;

    /**
     * Holds the single pending 20-second timer that both send methods start; only the newest
     * request's timer stays scheduled.
     */
    private Timer timerStrLog;


    /**
     * Only builds File handles here, so nothing is created on disk until a zip runs;
     * removeLintener later hands BLEManager null in place of this listener.
     */
    public SendLogPresenter(Activity context) {
        this.mActivity = context;
        this.logZipFile = new File(Constants.APP_ROOT_PATH, "log.zip");
        this.picZipFile = new File(Constants.APP_ROOT_PATH + "/pictures.zip");
        BLEManager.setLogListener(listener);
    }



    LogTool.LogListener listener = new LogTool.LogListener() {
        @Override
        public void onLog(String log) {
            // Null logs are dropped; the buffer is created lazily in case lines arrive before any
            // send request has reset it.
            if (log != null) {
                DebugLog.d("日志还没有收集完成，继续收集+        log:" + log);
                if (deviceLog == null) {
                    deviceLog = new StringBuffer();
                }
                date = new Date(System.currentTimeMillis());
                deviceLog.append("[" + sdf.format(date) + "]:" + log.trim());
                deviceLog.append("\n");
            }
        }
    };

    /**
     * The zip and email always follow 20 seconds later, whether the device was already connected,
     * reconnected, or sent nothing.
     */
    public void sendLogToEmail() {
        if (progressDialog == null)
            progressDialog = new BufferDialog(mActivity);

        deviceLog = new StringBuffer();
        isHaveLogData = true;

        isSendStrLog = false;
        if (!progressDialog.isShow()) {
            progressDialog.show();
        }

        if (isDeviceConnected()) {
            byte sendData[] = new byte[20];
            sendData[0] = 33;
            sendData[1] = 6;
            if (LogActivity.isSwitchOn) {
                sendData[0] = 33;
                sendData[1] = 1;
            }
            DebugLog.d("设备已连接。。。");
        } else {
            DebugLog.d("设备未连接。。。");
            isReConnect = true;
            // When no device is saved, a fresh BLEDevice is used, so connect never receives null.
            BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
            if (device == null) {
                device = new BLEDevice();
            }
            BLEManager.connect(device);
        }
        setTimerOut();
    }

    public void sendStrLogToEmail() {
        // Unlike sendLogToEmail, this always builds a new dialog and also sets isSendDecLog to
        // false.
        progressDialog = new BufferDialog(mActivity);
        deviceLog = new StringBuffer();
        isHaveLogData = true;
        isSendStrLog = true;
        isSendDecLog = false;

        if (!progressDialog.isShow()) {
            progressDialog.show();
        }
        if (isDeviceConnected()) {
            byte sendData[] = new byte[20];
            sendData[0] = 33;
            sendData[1] = 11;

        } else {
            DebugLog.d("设备未连接");
            isReConnect = true;
            BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
            if (device == null) {
                device = new BLEDevice();
            }
            BLEManager.connect(device);
        }
        setTimerOut();
    }

    /**
     * Cancelling any previous timer first means a second request within 20 seconds restarts the
     * wait instead of zipping twice.
     */
    private void setTimerOut() {
        if (timerStrLog != null) {
            timerStrLog.cancel();
            timerStrLog = null;
        }
        timerStrLog = new Timer();
        timerStrLog.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so preZip is moved to the UI thread before it
                // starts its background task.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preZip();
                    }
                });
            }
        }, 20000);
    }

    private void clearTimer(){
        if (timerStrLog != null) {
            timerStrLog.cancel();
            timerStrLog = null;
        }
    }



    /**
     * Schedules preZip after 5 seconds, calling it directly on the timer thread rather than on the
     * UI thread.
     */
    private void setStrLogTimerOut() {
        if (timerOut != null) {
            timerOut.cancel();
            timerOut = null;
        }
        timerOut = new Timer();
        timerOut.schedule(new TimerTask() {
            @Override
            public void run() {
                preZip();
            }
        }, 5 * 1000);
    }

    /**
     * The order matters: the database copy and the device-log file must both be in LOG_PATH before
     * the folder is zipped, or the zip misses them.
     */
    private void preZip() {
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                ZipUtils zip = new ZipUtils();
                DebugLog.d("获取日志开始......");
                String dbPath = mActivity.getDatabasePath("blesdk_health.db").getAbsolutePath();
                String dbLogPath = Constants.LOG_PATH + "/blesdk_health.db";
                cpDb2Sdcard2(dbPath, dbLogPath);
                cpDb2Sdcard2(dbPath, dbLogPath);
                writeDeviceLogToFile();
                try {
                    // A zip failure is only printed; the email is still opened afterwards with
                    // whatever log.zip already exists.
                    zip.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                DebugLog.d("获取日志完成......");
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // The dialog is dismissed only if still showing; the email opens either way.
                if (progressDialog.isShow()) {
                    DebugLog.d("发送日志》。。......");
                    progressDialog.dismiss();
                }
                realSendToEmail(true);
            }
        });
        task.execute("");
        // Drops the 20-second timer so it cannot start a second zip after this one; when called
        // from that timer, the timer has already fired.
        clearTimer();
    }

    /**
     * The message/rfc822 type limits the chooser to mail apps. With isFile false, the message is
     * sent without an attachment.
     */
    public void realSendToEmail(boolean isFile) {
        String[] reciver = new String[]{"help@vendor.example"};
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("message/rfc822");
        myIntent.putExtra(Intent.EXTRA_EMAIL, reciver);
        // The default title is stored back into problemTitle, so later calls reuse it until a
        // caller sets another.
        if (TextUtils.isEmpty(problemTitle)) {
            problemTitle = mActivity.getResources().getString(R.string.log_title);
        }
        myIntent.putExtra(Intent.EXTRA_SUBJECT, problemTitle);
        myIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.log_msg));
        if (isFile) {
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider declared for this app.
            Uri logUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName()+".fileprovider", logZipFile);
            myIntent.putExtra(Intent.EXTRA_STREAM, logUri);
        }
        mActivity.startActivity(Intent.createChooser(myIntent, mActivity.getResources().getString(R.string.select_application)));
    }


    // 把获取的strlog写入txt日志中
    private void writeDeviceLogToFile() {
        // FileWriter opens in append mode, so repeated sends keep adding to the same
        // deviceLog.txt; the finally block closes the writer even when the write fails.
        if (deviceLog != null) {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(deviceLogPath, true));
                writer.write(deviceLog.toString());
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 判断是否连接了蓝牙设备
     */
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }



    /**
     * The destination is deleted first and rewritten only when the source database exists, so a
     * missing source leaves no stale copy to be zipped.
     */
    private void cpDb2Sdcard2(String path1, String path2) {
        File dbFile = new File(path1);
        File exportDir = new File(path2);
        if (exportDir.exists()) {
            exportDir.delete();
        }
        if (dbFile.exists()) {
            try (FileOutputStream outputStream = new FileOutputStream(exportDir);
                 FileInputStream inputStream = new FileInputStream(dbFile)) {
                FileChannel outChannel = outputStream.getChannel();
                FileChannel inChannel = inputStream.getChannel();
                long size = dbFile.length();
                inChannel.transferTo(0, size, outChannel);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Call this when the presenter is no longer used, so BLEManager stops delivering lines into
     * this object's buffer.
     */
    public void removeLintener(){
        BLEManager.setLogListener(null);
    }

    /**
     * Runs on a new thread because the name lookup may make an HTTP call; the final outcome
     * reaches callback from sendFeedback.
     */
    public void preZip(final List<String> files, final boolean isLog, final String contactWay, final String content, final String feedbackParentType, final String parentId, final String feedbackChildType, final String id, final IHttpCallback<Boolean> callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                getChineseNameByFeedbackId(files, isLog, contactWay, content, feedbackParentType, parentId, feedbackChildType, id, callback);
            }
        }).start();
    }

    private void getChineseNameByFeedbackId(final List<String> files, final boolean isLog, final String contactWay, final String content, final String feedbackParentType, String parentId, final String feedbackChildType, String id, final IHttpCallback<Boolean> callback){
        // With language code 1 the given type names are used unchanged; otherwise the server's
        // list replaces them, index 0 for the parent type and index 1 for the child type. If the
        // lookup fails, the original names are kept so the upload still goes ahead.
        if (1 == LanguageUtil.getLanguageCode()) {
                zipImages(files, isLog, contactWay, content, feedbackParentType, feedbackChildType, callback);
        } else {
            HttpClient.getInstance().getChineseNameByFeedbackId(parentId, id, new IHttpCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    zipImages(files, isLog, contactWay, content, result.get(0), result.get(1), callback);
                }

                @Override
                public void onFaild(HttpException e) {
                    zipImages(files, isLog, contactWay, content, feedbackParentType, feedbackChildType, callback);
                }
            });
        }
    }

    /**
     * Unlike preZip, this copies only the database before zipping and does not write the buffered
     * device lines to a file.
     */
    private void zipLogs(final List<String> files, final String contactWay, final String content, final String feedbackParentType, final String feedbackChildType, final IHttpCallback<Boolean> callback){
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                XZip zip = new XZip();
                DebugLog.d("获取日志开始......");
                String dbPath = mActivity.getDatabasePath("blesdk_health.db").getAbsolutePath();
                String dbLogPath = Constants.LOG_PATH + "/blesdk_health.db";
                cpDb2Sdcard2(dbPath, dbLogPath);
                try {
                    zip.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                DebugLog.d("获取日志完成......");
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // The pictures path is sent only when files has more than one entry, matching the
                // check in zipImages; otherwise an empty string is passed.
                HttpClient.getInstance().sendFeedback(logZipFile.getAbsolutePath(), files.size() > 1?picZipFile.getAbsolutePath():"",
                        contactWay, content, feedbackParentType, feedbackChildType, callback);
            }
        });
        task.execute("");
    }

    /**
     * Pictures are zipped only when files has more than one entry: three paths are copied and
     * zipped, while a single path is skipped. The log zip is chained after the pictures zip, so
     * the two never run at the same time.
     */
    private void zipImages(final List<String> files, final boolean isLog, final String contactWay, final String content, final String feedbackParentType, final String feedbackChildType, final IHttpCallback<Boolean> callback){
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                if (files.size() > 1) {
                    copyImages2Folder(files, Constants.FEED_BACK_PATH);
                    XZip xZip = new XZip();
                    try {
                        xZip.ZipFolder(Constants.FEED_BACK_PATH, picZipFile.getAbsolutePath());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Object result) {

                if (isLog) {
                    zipLogs(files, contactWay, content, feedbackParentType, feedbackChildType, callback);
                } else {
                    HttpClient.getInstance().sendFeedback("",files.size() > 1? picZipFile.getAbsolutePath():"",
                            contactWay, content, feedbackParentType, feedbackChildType, callback);
                }
            }
        });
        task.execute("");
    }


    /**
     * mkdir creates only the last folder level. An existing folder is emptied of its files first,
     * so the zip holds only this request's pictures.
     */
    private void copyImages2Folder(List<String> files, String path) {
        File feedFile = new File(path);
        if (!feedFile.exists()) {
            feedFile.mkdir();
        } else if (feedFile.isDirectory() && feedFile.listFiles().length > 0) {
            for (File file : feedFile.listFiles()) {
                file.delete();
            }
        }

        for (String name : files) {
            File file = new File(name);
            FileInputStream inputStream;
            FileOutputStream outputStream;
            try {
                inputStream = new FileInputStream(file);
                // Copies keep only the file name, so two sources with the same name overwrite each
                // other; a failure on one file is printed and the loop goes on.
                outputStream = new FileOutputStream(new File(Constants.FEED_BACK_PATH, file.getName()));
                int n = 0;
                byte[] b = new byte[1024];
                while ((n = inputStream.read(b)) != -1) {
                    outputStream.write(b, 0, n);
                }
                inputStream.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



}

/*
 * Every d overload ends in Log.d. dAndSave also appends the message through save to a file named
 * after today's date in the given folder. save is the shared writer, and MouldLogUtil uses it with
 * its own file names. It is synchronized on the class, so concurrent calls write whole lines one
 * at a time.
 */
package com.id.app.comm.lib.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat output plus the app's log files (one file a day in each log folder), which the
 * feedback and log e-mail jobs send later.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * The paths are fixed once, when the class loads, from the external storage root.
     */
    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/veryfitpro";
    public static final String LOG_PATH = APP_ROOT_PATH + "/log";
    private static final String GOOGLE_FIT_LOG_PATH = LOG_PATH + "/googleFit/";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(Object obj) {
        d(TAG, String.valueOf(obj));
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to
        // Log.d.
        Log.d(tag, String.valueOf(msg));
    }

    public static void dAndSave(String msg, String dir) {
        d(msg);
        // The file name is day() plus ".txt", so each folder gets one file per calendar day and
        // later calls that day append to it.
        save(dir, day() + ".txt", msg);
    }

    public static void writeGoogleFitLogInfotoFile(String msg) {
        dAndSave(msg, GOOGLE_FIT_LOG_PATH);
    }

    static String day() {
        // A new SimpleDateFormat is created on each call because the class is not thread-safe.
        // Locale.US keeps ASCII digits in file names.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Appends one time-stamped line to dir/fileName; false when the file can't be written. */
    static synchronized boolean save(String dir, String fileName, String msg) {
        File folder = new File(dir);
        // If the folder is missing and mkdirs fails, nothing is written and the result is false.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        Writer writer = null;
        try {
            // The true argument opens the file in append mode, so each call adds one line to the
            // existing file.
            writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName), true), Charset.forName("UTF-8"));
            writer.write(time + " " + msg + "\n");
            return true;
        } catch (IOException e) {
            Log.e(TAG, "save log failed", e);
            return false;
        } finally {
            // The writer is closed in finally on both the success and failure paths, and any error
            // from close is ignored.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

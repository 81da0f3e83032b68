/*
 * Installs one shared handler for uncaught exceptions that writes a text report to disk, then
 * passes the exception to the default handler that was set before init. init must run for the
 * handler to be active. setCrashDir must name a folder or no report is written, though the
 * exception is still passed on. Each report holds the time, the app version when a context is
 * known, device brand, model, SDK level, thread name and the stack trace.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves each uncaught exception, with app and phone details, to a file in the crash folder, then
 * hands it on to the handler that was installed before.
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandlerUtil";
    private static final CrashHandlerUtil INSTANCE = new CrashHandlerUtil();

    /**
     * Application context, so the singleton keeps no Activity alive.
     */
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private String mCrashDir;

    public static CrashHandlerUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Skips a second init; otherwise the handler would record itself as the previous one and
        // call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashDir(String crashDir) {
        mCrashDir = crashDir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        // The report is saved first, so it exists before the earlier handler runs.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Writes crash-&lt;time&gt;.log into the crash folder; null when there is no folder or it fails. */
    File saveCrashInfo(Thread thread, Throwable ex) {
        if (mCrashDir == null) {
            return null;
        }
        StringWriter trace = new StringWriter();
        PrintWriter pw = new PrintWriter(trace);
        ex.printStackTrace(pw);
        pw.flush();
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append('\n');
        if (mContext != null) {
            sb.append("versionName=").append(AppUtil.getVersionName(mContext)).append('\n');
        }
        sb.append("brand=").append(Build.BRAND).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
        sb.append(trace);
        File dir = new File(mCrashDir);
        dir.mkdirs();
        // The millisecond timestamp in the name keeps two crashes in the same second in separate
        // files.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sb.toString().getBytes(Charset.forName("UTF-8")));
            return file;
        } catch (IOException e) {
            Log.e(TAG, "save crash failed", e);
            return null;
        }
    }
}

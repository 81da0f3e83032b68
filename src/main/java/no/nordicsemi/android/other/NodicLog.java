/*
 * Appends timestamped, tagged lines to a text file on external storage. Both i and e go through
 * writeToFile, which formats the line and writes it to ota.log.txt under OTAPath. Each write
 * creates any missing directories, opens the file in append mode and closes it afterwards, so no
 * writer is held between calls.
 */
package no.nordicsemi.android.other;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NodicLog {

    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/veryfit2.2";
    public static final String LOG_PATH = APP_ROOT_PATH + "/log";

    public static final String OTALog = "ota.log";

    public static final String OTAPath = LOG_PATH + "/Ota";

    private static final String FILE_TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss.SSSZ";

    public static void i(String tag, String msg) {
        writeToFile(tag, msg);
    }

    public static void e(String tag, String msg) {
        writeToFile(tag, msg);
    }

    private static void writeToFile(String tag, String msg) {
        String needWriteMessage = "    [" + getLogTimeString() + "]        [" +
                tag + "]    " + msg;
        writeLogInfotoFile(OTAPath, needWriteMessage, OTALog);
    }

    /**
     * A fresh SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads.
     */
    private synchronized static String getLogTimeString() {
        Date date = Calendar.getInstance().getTime();
        synchronized (no.nordicsemi.android.other.NodicLog.class) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FILE_TIMESTAMP_PATTERN, Locale.getDefault());
            return simpleDateFormat.format(date);
        }
    }

    public static void writeLogInfotoFile(String path, String data, String name) {
        BufferedWriter bw = null;
        boolean append = true;
        File fPath;
        // An empty or null path falls back to APP_ROOT_PATH.
        if (TextUtils.isEmpty(path)) {
            fPath = new File(APP_ROOT_PATH);
        } else {
            fPath = new File(path);
        }
        if (fPath.exists() == false) {
            fPath.mkdirs();
        }
        // ".txt" is appended to the given name, so "ota.log" becomes the file ota.log.txt.
        File file = new File(fPath, name + ".txt");
        // Each message is followed by a newline and flushed. An IOException silently drops that
        // line, and the finally block still closes the writer.
        try {
            if (append == true) {
                bw = new BufferedWriter(new FileWriter(file, true));
            }
            bw.write(data);
            bw.newLine();
            bw.flush();

        } catch (IOException e) {
            // write failures are ignored
        } finally {
            closeWrite(bw);
        }
    }

    public static void closeWrite(BufferedWriter bw) {
        if (bw != null) {
            try {
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

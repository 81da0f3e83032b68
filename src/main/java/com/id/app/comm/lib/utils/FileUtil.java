/*
 * File helpers that empty folders, copy files, read and write whole files as UTF-8 text and format
 * byte counts. Writers create missing parent folders first. Reading and writing report failure by
 * null or false, fileCopy by removing the partial target, and cleanDirectory by throwing.
 */
package com.id.app.comm.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public class FileUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Deletes everything inside dir, keeping dir itself. */
    public static void cleanDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a folder or can't be listed.
        if (files == null) {
            throw new IOException("not a directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder is emptied first because File.delete removes only empty folders.
                cleanDirectory(file);
            }
            // Stops at the first undeletable entry; entries already deleted stay gone.
            if (!file.delete()) {
                throw new IOException("can't delete " + file);
            }
        }
    }

    public static void fileCopy(File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written target so no truncated copy is left behind.
            dst.delete();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's text, or null when it can't be read. */
    public static String readStringFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        // Sized from the length at this moment; the loop below reads at most that many bytes.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // file ends; off then counts the bytes actually read.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeStringToFile(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Fails early when a missing parent folder can't be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Null text leaves an empty file; an existing file is overwritten.
            out.write(text == null ? new byte[0] : text.getBytes(UTF8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getApkFilePath(String dir, String versionName) {
        return new File(dir, "app_" + versionName + ".apk").getAbsolutePath();
    }

    /** Bytes as B, KB, MB or GB text. */
    public static String sizeConverter(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Example: 1536 gives 1.50KB. Division stops at GB, so 3 TB prints as 3072.00GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }
}

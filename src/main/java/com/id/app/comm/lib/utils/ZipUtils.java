/*
 * Packs a file or a folder's contents into one zip archive and unpacks an archive into a folder.
 * Writing walks the tree recursively through add, naming entries by their path below the zipped
 * folder with "/" separators; reading rebuilds those paths under the target and refuses any entry
 * that would land outside it. Byte copying in both directions goes through FileUtil.copy.
 */
package com.id.app.comm.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives of folders; entries are named relative to the zipped folder.
 */
public class ZipUtils {

    /** Extracts zipPath into dir; false when it can't be read or an entry leaves dir. */
    public static boolean unzip(String zipPath, String dir) {
        // The target folder is created first so its canonical path can be taken as the prefix
        // every entry must keep.
        File root = new File(dir);
        root.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator stops a sibling folder from passing the prefix test: with
            // root /a/out, entry "../out2/x" resolves to /a/out2/x, which does not start with
            // "/a/out/".
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    // Extraction stops at the first such entry; files already written stay on
                    // disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive may hold a file entry without entries for its folders, so the parents
                // are made here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // ZipInputStream reads end at the end of the current entry, so the copy takes
                    // only this entry's bytes.
                    FileUtil.copy(in, os);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Zips the contents of srcDir into dstDir/name. */
    public static void zip(String srcDir, String dstDir, String name) throws IOException {
        // The archive's folder is made before zipDir opens the output file inside it.
        File dst = new File(dstDir);
        dst.mkdirs();
        zipDir(new File(srcDir), new File(dst, name));
    }

    /**
     * An instance method doing the same as zip, with the archive given as one full path.
     */
    public void ZipFolder(String srcPath, String zipPath) throws Exception {
        zipDir(new File(srcPath), new File(zipPath));
    }

    /**
     * A single file becomes one entry under its own name; a folder contributes its children at the
     * top level, without an entry for the folder itself, and an empty folder gives an empty
     * archive. A missing source throws before the output file is created.
     */
    static void zipDir(File src, File zipFile) throws IOException {
        if (!src.exists()) {
            throw new IOException("no such file: " + src);
        }
        File parent = zipFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (src.isFile()) {
                add(out, src, src.getName(), zipFile);
            } else {
                File[] files = src.listFiles();
                if (files != null) {
                    for (File f : files) {
                        add(out, f, f.getName(), zipFile);
                    }
                }
            }
        }
    }

    private static void add(ZipOutputStream out, File file, String name, File zipFile) throws IOException {
        // When the archive is written inside the folder being zipped, it would otherwise be added
        // into itself; File.equals compares path names as built, not canonical paths.
        if (file.equals(zipFile)) {
            return;
        }
        if (file.isDirectory()) {
            // The trailing "/" is what marks a zip entry as a folder; written before the children
            // so unpacking can create it first, giving names such as "img/" then "img/a.png".
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    add(out, f, name + "/" + f.getName(), zipFile);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            FileUtil.copy(in, out);
        }
        out.closeEntry();
    }
}

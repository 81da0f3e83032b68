/*
 * Lists the image files directly inside DCIM/Camera on public external storage as absolute paths,
 * most recently modified first, keeping only names ending in .jpg, .jpeg or .png in any letter
 * case.
 */
package com.vallelia.veryfitpro.customview.photowall;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The album: the pictures in the camera folder, newest first.
 */
public class Images {

    public static File getAlbumDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    public static List<String> getImages() {
        List<String> list = new ArrayList<String>();
        File[] files = getAlbumDir().listFiles();
        // listFiles gives null when the folder is missing or unreadable; the caller then gets an
        // empty list.
        if (files == null) {
            return list;
        }
        List<File> images = new ArrayList<File>(Arrays.asList(files));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending order, so a file modified later sorts
                // first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : images) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }
}

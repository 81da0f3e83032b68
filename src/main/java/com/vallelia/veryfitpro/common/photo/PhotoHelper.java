/*
 * Gets a header picture through two activity-result steps. showPhotosDaiglog or
 * jumpCaptureActivity starts a gallery pick or a camera capture, and the host activity must pass
 * its onActivityResult calls here. A successful capture or pick starts the crop activity. The crop
 * result is decoded, written as PNG to two files, and returned. The camera writes into capture.jpg
 * through a FileProvider uri, while the crop writes to a new file kept in outPutFile, so the same
 * PhotoHelper instance must handle the whole sequence.
 */
package com.vallelia.veryfitpro.common.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gets a picture from the camera or the gallery, has it cropped square, and keeps the result;
 * for the user's header it is saved as photoPath in the picture folder and where the upload reads it.
 */
public class PhotoHelper {

    /**
     * File name under Constants.PIC_PATH for the cropped header.
     */
    public static String photoPath = "header.png";
    /**
     * Distinct request codes let onActivityResult tell which step has returned.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PICK = 1002;
    private static final int REQUEST_CROP = 1003;

    /**
     * Content uri of capture.jpg, which the camera writes to and the crop then reads.
     */
    public Uri cacheImageUri;
    /**
     * Target of the latest crop intent; null until getCropImageIntent first runs, which the
     * REQUEST_CROP branch checks.
     */
    public File outPutFile;
    private Activity activity;
    private Dialog dialog;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
        File cache = new File(Constants.PIC_PATH, "capture.jpg");
        // Creates the picture folder so the camera and crop activities can write there. The
        // authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        cache.getParentFile().mkdirs();
        cacheImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cache);
    }

    /**
     * Only REQUEST_CAMERA makes onActivityResult go on to the crop; with any other code the caller
     * must handle the result itself.
     */
    public void jump2CaptureActivity(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cacheImageUri);
        // The grants let the camera activity write through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void jumpCaptureActivity() {
        jump2CaptureActivity(REQUEST_CAMERA);
    }

    public void showPhotosDaiglog(final Activity activity) {
        // The first listener starts a gallery pick and the second the camera; each dismisses the
        // dialog first, and the field is already assigned by the time any click arrives, since
        // show() comes later.
        dialog = DialogUtil.showPhotosDaiglog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(pick, REQUEST_PICK);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                jumpCaptureActivity();
            }
        });
        dialog.show();
    }

    public Intent getCropImageIntent(Uri uri) {
        // A timestamped name gives each crop a new file; it is kept so the REQUEST_CROP branch can
        // read it when the crop returns.
        outPutFile = new File(Constants.PIC_PATH, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio with 300 x 300 output makes the header square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * The cropped header picture, saved as photoPath; null for any other result.
     */
    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step returns null.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        // The capture and pick steps only start the crop and return null; only the crop step
        // yields a bitmap.
        if (requestCode == REQUEST_CAMERA) {
            activity.startActivityForResult(getCropImageIntent(cacheImageUri), REQUEST_CROP);
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            activity.startActivityForResult(getCropImageIntent(data.getData()), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && outPutFile != null) {
            // If the crop file cannot be decoded, nothing is written and null is returned.
            Bitmap bitmap = BitmapFactory.decodeFile(outPutFile.getPath());
            if (bitmap != null) {
                try {
                    // photoPath is the header the screens show; getUserHeader the file the upload sends.
                    for (File file : new File[]{new File(Constants.PIC_PATH, photoPath), CacheHelper.getInstance().getUserHeader()}) {
                        FileOutputStream out = new FileOutputStream(file);
                        // For PNG the quality value 100 is ignored. If either write fails, null is
                        // returned, even though the first file may already have been written.
                        boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        if (!saved) {
                            return null;
                        }
                    }
                } catch (Exception e) {
                    return null;
                }
            }
            return bitmap;
        }
        return null;
    }
}

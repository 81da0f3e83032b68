/*
 * One shared instance, reached through getInstance, holds the open Camera, the chosen lens, the
 * flash mode and a busy flag. doOpenCamera releases any camera held before opening and applies the
 * remembered flash mode, so switching lens or reopening after a pause keeps the flash setting.
 * takePicture saves the JPEG bytes into the album directory in its callback, restarts the preview
 * and reports the path. doStopCamera releases the camera and clears the busy flag.
 */
package com.vallelia.veryfitpro.customview.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.vallelia.veryfitpro.customview.photowall.Images;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Owns the phone camera: opens it on a preview surface, takes a picture into the album folder,
 * and closes it.
 */
public class CameraInterface {

    public interface PictureCallback {
        void onPictureSaved(String fileName);
    }

    private static final CameraInterface INSTANCE = new CameraInterface();
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    /**
     * Set by takePicture and cleared in its callback and by doStopCamera, so a second press while
     * a picture is being saved is ignored.
     */
    private boolean takingPhoto;

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public void doOpenCamera(SurfaceHolder holder) {
        // Releasing first means reopening or switching never leaves an earlier camera held.
        doStopCamera();
        try {
            camera = Camera.open(facing);
            Camera.Parameters parameters = camera.getParameters();
            // A mode is applied only when the device lists it; a camera without flash can return a
            // null list, and then the parameters are left as they are.
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            DebugLog.e("open camera failed " + e);
            // Any failure leaves the camera null, so takePicture and setFlashMode do nothing until
            // the next successful open.
            doStopCamera();
        }
    }

    public void switchCamera(SurfaceHolder holder) {
        // Toggles between the back and front lens, then reopens the camera with the new one.
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        doOpenCamera(holder);
    }

    public void setFlashMode(String mode) {
        // The mode is stored even when no camera is open or the camera lacks it, so the next open
        // tries it again.
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    public void takePicture(final PictureCallback callback) {
        // With no camera, or a picture still being saved, the call returns without invoking the
        // callback.
        if (camera == null || takingPhoto) {
            return;
        }
        takingPhoto = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String fileName = null;
                try {
                    File dir = Images.getAlbumDir();
                    dir.mkdirs();
                    // Each file is named by the current time in milliseconds, for example
                    // IMG_1700000000000.jpg.
                    File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        // The stream is closed even if the write throws; that exception then
                        // reaches the outer catch and is logged.
                        out.close();
                    }
                    fileName = file.getAbsolutePath();
                } catch (Exception e) {
                    DebugLog.e("save picture failed " + e);
                }
                // Cleared even when saving failed, so the next press can take a picture.
                takingPhoto = false;
                // The preview stops once a picture is taken, so it is restarted here; this is
                // skipped if the camera was released in the meantime.
                if (camera != null) {
                    camera.startPreview();
                }
                // The callback runs only after a successful save.
                if (fileName != null && callback != null) {
                    callback.onPictureSaved(fileName);
                }
            }
        });
    }

    public boolean isTakingPhoto() {
        return takingPhoto;
    }

    public void doStopCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset here as well, so a capture cut short by a stop does not block the next one.
        takingPhoto = false;
    }
}

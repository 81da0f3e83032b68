/*
 * Ties the shared CameraInterface to the lifetime of this surface: the camera opens when the
 * surface is created, or on onResume if the surface already exists, and is released on onPause and
 * when the surface is destroyed. The host calls onResume and onPause from its own lifecycle.
 * Button actions are forwarded to the shared instance, and the saved file path comes back through
 * onPictureSaved as a local broadcast.
 */
package com.vallelia.veryfitpro.customview.camera;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vallelia.veryfitpro.module.device.CameraActivity;

/**
 * The camera preview; a picture taken is announced with CameraActivity.ACTION and its "fileName".
 */
public class CameraPreView extends SurfaceView implements SurfaceHolder.Callback, CameraInterface.PictureCallback {

    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceReady;

    public CameraPreView(Context context) {
        this(context, null);
    }

    public CameraPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void onResume() {
        // Before the surface exists, surfaceCreated performs the open instead, so the camera is
        // never opened without a surface.
        if (surfaceReady) {
            CameraInterface.getInstance().doOpenCamera(getHolder());
        }
    }

    public void onPause() {
        CameraInterface.getInstance().doStopCamera();
    }

    public void switchCamera() {
        CameraInterface.getInstance().switchCamera(getHolder());
    }

    public void takePicturePressed() {
        CameraInterface.getInstance().takePicture(this);
    }

    public void updateFlash(String mode) {
        // Maps the screen's names to the Camera.Parameters flash strings; any other value, null
        // included, selects auto.
        if ("flash_on".equals(mode)) {
            CameraInterface.getInstance().setFlashMode("on");
        } else if ("flash_off".equals(mode)) {
            CameraInterface.getInstance().setFlashMode("off");
        } else {
            CameraInterface.getInstance().setFlashMode("auto");
        }
    }

    @Override
    public void onPictureSaved(String fileName) {
        Intent intent = new Intent(CameraActivity.ACTION);
        intent.putExtra("fileName", fileName);
        // A local broadcast stays inside this app; a receiver must be registered for
        // CameraActivity.ACTION to get the path.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        CameraInterface.getInstance().doOpenCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Releasing here stops the preview from writing to a surface that is going away.
        CameraInterface.getInstance().doStopCamera();
    }
}

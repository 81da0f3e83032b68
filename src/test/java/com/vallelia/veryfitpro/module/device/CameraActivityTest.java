/*
 * Checks the camera screen against a virtual band. Opening it with camera permission turns on the
 * band's camera mode. A shutter press from the band saves one photo once the preview surface
 * exists, and backing out turns camera mode off again. The surface callback is fired by hand, and
 * the test waits past the screen's guard interval before leaving.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.photowall.Images;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {

    @Test
    public void bandShutterSavesAPhotoAndLeavingExitsCameraMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // Camera permission is granted before the screen is set up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        VirtualBand band = Screens.connectBand();
        CameraActivity screen = Robolectric.setupActivity(CameraActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(band.cameraMode);

        SurfaceView preview = (SurfaceView) screen.findViewById(R.id.camera_surfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder does not create a surface itself, so surfaceCreated is called
        // on each callback the screen registered before the shutter is pressed.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        band.pressButton(Protocol.TAKE_PHOTO);
        shadowOf(Looper.getMainLooper()).idle();
        // One image in the photo wall list shows that the band's shutter press was handled.
        assertEquals(1, Images.getImages().size());

        // The screen ignores a close within 1.2 s of the band's shutter.
        Thread.sleep(1300);
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(band.cameraMode);
    }
}

/*
 * Checks how MainActivity responds to the connected virtual band and the stub server at startup
 * and after band events. The cases are a camera command from the band, a refused camera
 * permission, a firmware prompt, a login from saved credentials, and the run tab's menu. Each test
 * connects the band, binds it and reads its function table before open() builds the activity.
 * tearDown then pauses, stops and destroys that activity through the controller that open() keeps.
 * Storage permission is granted before every test.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.device.CameraActivity;
import com.vallelia.veryfitpro.module.me.Screens;
import com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Storage access given, so no screen (this test's or an earlier one's, still listening to the band) waits on that request. */
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Set by open() and used by tearDown, so each test has to call open() before it ends.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // A main screen left open would still take the next test's events (EventBus is static).
        controller.pause().stop().destroy();
        DeviceSynchPresenter.getInstance().closeResouce();
        BleSdkWrapper.disConnect();
    }

    @Test
    public void bandsOpenCameraCommandOpensTheCamera() {
        // With the camera permission already granted, the band's command is expected to open
        // CameraActivity; the next test leaves the permission ungranted so that it reaches the
        // request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VirtualBand band = Screens.connectBand();
        BleSdkWrapper.bind();
        // The function tables are read after binding, so the app knows the band's features before
        // the activity starts.
        BLEManager.getFunctionTables();
        MainActivity main = open();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every activity started during startup, so the next getNextStartedActivity call
        // returns only what the button press starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        band.pressButton(Protocol.OPEN_CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The default in this read is true, so false shows that the extra was set to false when
        // the camera was opened.
        assertFalse(camera.getBooleanExtra("isSendCmd", true));
    }

    @Test
    public void cameraPermissionRefusedTellsTheBandToLeaveCameraMode() {
        VirtualBand band = Screens.connectBand();
        BleSdkWrapper.bind();
        BLEManager.getFunctionTables();
        MainActivity main = open();
        shadowOf(Looper.getMainLooper()).idle();

        // Without the camera permission, the press puts the band in camera mode and triggers a
        // permission request; that request's code is read back so the refusal can be sent under
        // the same code.
        band.pressButton(Protocol.OPEN_CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(band.cameraMode);
        int request = shadowOf(main).getLastRequestedPermission().requestCode;
        // The refusal goes straight to the activity's callback, and the band must then have left
        // camera mode.
        main.onRequestPermissionsResult(request, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(band.cameraMode);
    }

    @Test
    public void startupFirmwareCheckPromptsTheUpdateTheServerOffers() throws Exception {
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Screens.connectBand();
            BleSdkWrapper.bind();
            BLEManager.getFunctionTables();
            // Basic info is fetched and the looper idled, so the app already holds it when the
            // startup check runs.
            BleSdkWrapper.getBasicInfo();
            shadowOf(Looper.getMainLooper()).idle();
            // The server offers a firmware whose notes contain "Band fix", and the prompt's
            // content text must show that phrase.
            server.putFirmware(7001, 13, new byte[]{1}, "新固件", "Band fix", true, false);

            MainActivity main = open();
            // The prompt appears only after an asynchronous server check, so the wait polls until
            // the latest dialog exists and is showing.
            Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            Context owner = prompt.getContext();
            // The dialog's context can be wrapped, so ContextWrappers are unwrapped until an
            // Activity is reached; that Activity must be the main screen.
            while (!(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            assertSame(main, owner);
            assertTrue(((TextView) prompt.findViewById(R.id.tv_update_content)).getText().toString().contains("Band fix"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aStartWithASavedLoginAndALoginBandLogsInAndTellsTheServerTheLastUse() throws Exception {
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Screens.register("ann@example.com", "secret1");
            // Credentials saved under emailKey and pwdKey, together with a band that reports logIn
            // support, set up the start that the test name describes.
            SPUtils.put("emailKey", "ann@example.com");
            SPUtils.put("pwdKey", "secret1");
            VirtualBand band = Screens.connectBand();
            band.functionTable.addProperty("logIn", true);
            BleSdkWrapper.bind();
            BLEManager.getFunctionTables();
            shadowOf(Looper.getMainLooper()).idle();

            open();
            // There is no assertion beyond this wait: the test passes once the server's user
            // record gains lastUseTime.
            Screens.until(() -> server.user("ann@example.com").has("lastUseTime"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void runButtonOpensTheMenuWhoseRunEntryOpensTheRunScreen() {
        VirtualBand band = Screens.connectBand();
        // timeLine support is enabled before startup; the run entry must stay hidden until the tab
        // is tapped.
        band.functionTable.addProperty("timeLine", true);
        BleSdkWrapper.bind();
        BLEManager.getFunctionTables();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = open();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // isShown is false while the view or any of its ancestors is not visible.
        assertFalse(main.findViewById(R.id.iv_path_sport).isShown());

        Screens.tap(main.findViewById(R.id.rb_tab_run));
        // 250 ms of looper time let the menu finish appearing before its run entry is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Screens.tap(main.findViewById(R.id.iv_path_sport));
        assertEquals(SportRunMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

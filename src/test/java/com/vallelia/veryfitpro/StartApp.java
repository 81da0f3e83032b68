/*
 * Launches the app from SplashActivity against a local AppServer and a reset VirtualBand. It then
 * follows each activity the previous one started until none is left, printing the class names. The
 * last screen and any dialog that is showing are measured, have their visible texts printed, and
 * are drawn onto a 480 by 800 bitmap saved as target/start.png. When a first_start_app system
 * property is set, its value is written to SPUtils before launch so it can select the route.
 */
package com.vallelia.veryfitpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import stubserver.AppServer;

/** The start command: the app from its launcher, with the virtual band and the server stand-in; prints and shoots the screen it ends on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer s = AppServer.start();
        // HttpClient is pointed at the local server before any screen is built.
        HttpClient.setBaseUrl(s.baseUrl());
        VirtualBand.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        if (System.getProperty("first_start_app") != null) {
            // Boolean.getBoolean reads the same system property and is true only for the text
            // true, in any case.
            SPUtils.put("first_start_app", Boolean.getBoolean("first_start_app"));
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Intent next = next(); next != null; next = next()) {
            System.out.println("-> " + next.getComponent().getClassName());
            // Each target class is loaded by name and built with the intent that started it, so it
            // receives that intent's extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        draw(screen.getWindow().getDecorView(), canvas, 480);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Showing dialogs are drawn at 384 pixels wide on top of the screen, in the order
                // ShadowDialog lists them.
                draw(dialog.getWindow().getDecorView(), canvas, 384);
            }
        }
        // The path is relative to the working directory, and opening the stream fails if the
        // target directory does not exist.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: target/start.png");
        s.stop();
    }

    /** The app's screen the last one started, waited for a while (some route from a worker thread); system screens are only printed. */
    private static Intent next() throws InterruptedException {
        // Waits up to 100 rounds of idling plus a 10 ms sleep, about one second, for an intent to
        // be queued.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next;
        // Intents without a component, such as system actions, are printed by their action and
        // skipped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next.getComponent() == null) {
            System.out.println("-> " + next.getAction());
        }
        return next;
    }

    /** Prints the visible texts of a window and draws it centred on the canvas. */
    private static void draw(View root, Canvas canvas, int width) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, width == 480 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        print(root);
        canvas.save();
        // Centres the window: a 384-pixel-wide dialog is shifted (480 - 384) / 2 = 48 pixels to
        // the right.
        canvas.translate((480 - root.getWidth()) / 2, (800 - root.getHeight()) / 2);
        root.draw(canvas);
        canvas.restore();
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

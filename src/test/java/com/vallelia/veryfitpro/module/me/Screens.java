package com.vallelia.veryfitpro.module.me;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.data.backup.HealthDataBackUpTest;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test helpers for the account screens: wait for the server's answer, tap a dialog's button by its text. */
public class Screens {

    public static void until(BooleanSupplier done) throws InterruptedException {
        HealthDataBackUpTest.until(done);
    }

    /** An account on the server stand-in, made as the app's register call makes it. */
    public static void register(String account, String pwd) throws InterruptedException {
        UserBean user = new UserBean();
        user.account = account;
        user.pwd = pwd;
        final boolean[] done = {false};
        HttpClient.getInstance().register(user, new IHttpCallback<String>() {
            public void onSuccess(String s) { done[0] = true; }
            public void onFaild(HttpException e) { }
        });
        until(() -> done[0]);
    }

    /** A new virtual band, connected as a paired band's radio would connect. */
    public static VirtualBand connectBand() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        VirtualBand.reset();
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = "AA:BB:CC:DD:EE:02";
        BLEManager.connect(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.mDeviceAddress))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        return VirtualBand.get();
    }

    /** Taps the title bar's right (save) button. */
    public static void save(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.layout_right)).getChildAt(0).performClick();
    }

    /** Picks the item at index on the first wheel of the wheel dialog shown last and confirms it. */
    public static void pick(int index) {
        WheelViewDialog dialog = (WheelViewDialog) ShadowDialog.getLatestDialog();
        dialog.getWv_1().setCurrentItem(index);
        dialog.findViewById(R.id.set).performClick();
    }

    /**
     * A finger's tap at the middle of the view: its window is laid out on a 480x800 display (a dialog at its own size
     * within it) and the touch goes in at the window's root, so it reaches whatever shows at that place.
     */
    public static void tap(View view) {
        View root = view.getRootView();
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        boolean wraps = lp instanceof WindowManager.LayoutParams && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        root.measure(View.MeasureSpec.makeMeasureSpec(480, wraps ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, wraps ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View v = view; v != root; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            x += v.getLeft() + v.getTranslationX() - parent.getScrollX();
            y += v.getTop() + v.getTranslationY() - parent.getScrollY();
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || x >= root.getWidth() || y >= root.getHeight() || x < 0 || y < 0) {
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " is not where a finger reaches it");
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out on a 480x800 display and draws it (a test that calls this runs with @GraphicsMode(NATIVE)). */
    public static void draw(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    /** The texts that a view draws, each between spaces (a test that calls this runs with @GraphicsMode(LEGACY)). */
    public static String drawnText(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        StringBuilder s = new StringBuilder(" ");
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            s.append(shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
        }
        return s.toString();
    }

    public static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    public static boolean click(View root, CharSequence text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Turns dp into pixels and reports screen size, density, bar heights and diagonal from
 * DisplayMetrics, using the app context when no Context is given. initScreen caches width and
 * height; getScreenW and getScreenH use the cache once it is filled and the live metrics until
 * then. It also sets up a transparent status bar and colours the navigation bar.
 */
package com.id.app.comm.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.id.app.comm.lib.IdoApp;

/**
 * Screen sizes and dp conversions from the display metrics.
 */
public class ScreenUtil {

    /**
     * 0 until initScreen runs.
     */
    private static int sScreenW;
    private static int sScreenH;

    /**
     * A null context means the app context from IdoApp.
     */
    private static DisplayMetrics metrics(Context context) {
        return (context == null ? IdoApp.getAppContext() : context).getResources().getDisplayMetrics();
    }

    public static int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, rounded to 28.
        return Math.round(dp2px((float) dp));
    }

    public static float dp2px(float dp) {
        return dp * metrics(null).density;
    }

    public static int dp2px(int dp, Activity activity) {
        return Math.round(dp2px((float) dp, activity));
    }

    public static float dp2px(float dp, Activity activity) {
        return dp * metrics(activity).density;
    }

    public static int dip2px(float dp) {
        // Adds 0.5 and truncates, which matches rounding for positive sizes but not for negative
        // ones: -1.6 gives -1 where Math.round gives -2.
        return (int) (dp * metrics(null).density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static void initScreen(Activity activity) {
        Point point = getScreenMetrics(activity);
        sScreenW = point.x;
        sScreenH = point.y;
    }

    public static int getScreenW() {
        return sScreenW == 0 ? getScreenWidth(null) : sScreenW;
    }

    public static int getScreenH() {
        return sScreenH == 0 ? getScreenHeight(null) : sScreenH;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static Point getScreenMetrics(Activity activity) {
        DisplayMetrics dm = metrics(activity);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static Point getScreenMetrics() {
        return getScreenMetrics(null);
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension doesn't exist, and the height is then
        // 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static float getScreenDensity() {
        return metrics(null).density;
    }

    public static float getTextHeight(Paint paint, String text) {
        return ViewUtil.getTextRectHeight(paint, text);
    }

    /** Whether the screen diagonal is at least 6 inches. */
    public static boolean isOver6Inch(Activity activity) {
        DisplayMetrics dm = metrics(activity);
        // Pixels over dots per inch give inches: 1080 × 1920 at 403 dpi is about 2.68 × 4.76
        // inches, a diagonal near 5.46, so false.
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return Math.sqrt(w * w + h * h) >= 6.0;
    }

    public static boolean isLeEcoPhone() {
        // Matches Build.BRAND against two names and Build.MANUFACTURER against a third, ignoring
        // case.
        return "LeEco".equalsIgnoreCase(Build.BRAND) || "Letv".equalsIgnoreCase(Build.BRAND)
                || "LeMobile".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Lays the window out under a transparent status bar. */
    public static void setImmersiveStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag draws its own tint; clearing it and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These layout flags let content extend under the status bar while keeping its insets
        // stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Colours the navigation bar like the background of the view layoutId. */
    public static void setNavigationBar(Activity activity, int layoutId) {
        View view = activity.findViewById(layoutId);
        // Only a plain ColorDrawable has a single colour to copy; any other background, or no
        // view, leaves the bar as it is.
        if (view != null && view.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            activity.getWindow().setNavigationBarColor(((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor());
        }
    }
}

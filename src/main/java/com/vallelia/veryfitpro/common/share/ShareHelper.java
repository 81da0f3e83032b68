/*
 * Captures views into an ARGB bitmap over a white background and writes it to share.png in the
 * picture folder, replacing the previous shot. onShareSelect then sends that file with ACTION_SEND
 * through a FileProvider uri. It aims at the app for the chosen tag when that app is installed,
 * and otherwise any app that takes a PNG through a chooser. A capture must therefore finish before
 * a platform is chosen; the map variant saves only when the map's screenshot callback fires.
 */
package com.vallelia.veryfitpro.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Captures the screen (or the given views) into an image file, then shares it with the app of
 * the platform chosen in the share dialog.
 */
public class ShareHelper implements OnShareSelectListener {

    /**
     * Indexed by platformTag; a null entry means no target package, which leaves the choice to the
     * chooser.
     */
    private static final String[] PACKAGES = {null, "com.twitter.android", "com.facebook.katana", "com.whatsapp",
            "com.instagram.android", "com.linkedin.android", "com.yahoo.mobile.client.android.flickr", null,
            "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mm", null, "jp.naver.line.android", "com.vkontakte.android"};
    private Activity activity;
    private File shotFile;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        // One shared file that every capture overwrites and onShareSelect reads.
        shotFile = new File(Constants.PIC_PATH, "share.png");
    }

    public void shot() {
        // The decor view covers the whole window; before layout its size is 0, which draw turns
        // into 1 x 1.
        View decor = activity.getWindow().getDecorView();
        save(draw(decor.getWidth(), decor.getHeight(), decor));
    }

    public void shotLongScreen(ScrollView scrollView, View... parts) {
        // The scroll view's child holds the full content height, so drawing it also captures the
        // part scrolled off screen; with no child, the visible scroll view is drawn instead.
        View content = scrollView.getChildAt(0);
        save(draw(scrollView.getWidth(), content == null ? scrollView.getHeight() : content.getHeight(),
                content == null ? scrollView : content));
    }

    public void getViewScreenShot(Activity activity, int top, int height, View title, View topLayout, ListView listView) {
        int width = activity.getWindow().getDecorView().getWidth();
        // Height is title plus top layout plus the larger of height and the list's own height, for
        // the three sections stacked one above the other.
        int total = title.getHeight() + topLayout.getHeight() + Math.max(height, listView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, total), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        title.draw(canvas);
        // Each translate moves the origin below the section just drawn, so the next one is drawn
        // under it.
        canvas.translate(0, title.getHeight());
        topLayout.draw(canvas);
        canvas.translate(0, topLayout.getHeight());
        listView.draw(canvas);
        save(bitmap);
    }

    public void shotWithMapView(BaseMap map, final ViewGroup scrollView, boolean withMap, final View... overlays) {
        if (!withMap) {
            // Without the map, only the scroll view's current size is captured.
            save(draw(scrollView.getWidth(), scrollView.getHeight(), scrollView));
            return;
        }
        // Asynchronous: share.png is written only inside the callback, so onShareSelect before
        // then finds the old file or none.
        map.onMapScreenShot(new MapScreenShotCallback() {
            @Override
            public void shotComplet(Bitmap mapBitmap) {
                View content = scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : scrollView;
                Bitmap bitmap = draw(scrollView.getWidth(), content.getHeight(), content);
                if (mapBitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    // The map bitmap goes at the top-left of the page, and each overlay is drawn
                    // over it at its left/top within its parent; save/restore undoes each
                    // translate.
                    canvas.drawBitmap(mapBitmap, 0, 0, null);
                    for (View overlay : overlays) {
                        canvas.save();
                        canvas.translate(overlay.getLeft(), overlay.getTop());
                        overlay.draw(canvas);
                        canvas.restore();
                    }
                }
                save(bitmap);
            }
        });
    }

    private Bitmap draw(int width, int height, View view) {
        // Math.max(1, ...) avoids the createBitmap exception for views not yet laid out, and the
        // white fill keeps transparent backgrounds from showing as transparent in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private void save(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            shotFile.getParentFile().mkdirs();
            out = new FileOutputStream(shotFile);
            // A failed compress deletes the file, so onShareSelect finds nothing rather than
            // sending a partial image.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            if (!saved) {
                shotFile.delete();
            }
        } catch (Exception e) {
            DebugLog.e("share shot failed " + e);
            shotFile.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onShareSelect(Integer platformTag) {
        // Without a saved shot there is nothing to send.
        if (!shotFile.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", shotFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null or out-of-range tag gives no target package.
        String pkg = platformTag != null && platformTag >= 0 && platformTag < PACKAGES.length ? PACKAGES[platformTag] : null;
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        // When no installed app handles the intent for that package, the package is cleared so any
        // app accepting image/png is offered.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        // The chooser is created with a null title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onCancel() {
    }
}

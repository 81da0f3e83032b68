/*
 * A test screen that shows screen metrics and the current unit settings, with buttons that toggle
 * units and shared test flags, copy and share database files, insert mock history, start a
 * migration, play a looping sound and open other screens. The binder fills the view fields,
 * initData sets the labels from the stored Units and static flags, and every press goes through
 * onClick, which dispatches on the view id to the private helpers. Unit changes reach the BLE
 * layer through BLEManager.setUnitPending. The single MediaPlayer field is shared by
 * playOrStopMusic, stopMusic and onDestroy.
 */
package com.vallelia.veryfitpro.module;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.location.BaseLocationPresenter;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.TestDataHelper;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.handler.OldDataMigrator;
import com.vallelia.veryfitpro.module.test.MainD139TestActivity;
import com.vallelia.veryfitpro.module.weight.DataIndexActivity;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.io.File;

public class TestActivity extends BaseActivity {

    /**
     * Fields are package-private so that TestActivity$$ViewBinder in the same package can assign
     * them; they are null after unbind.
     */
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.btn_unit)
    Button btn_unit;
    @Bind(R.id.btn_test_location)
    Button btn_test_location;

    @Bind(R.id.btn_weight_unit)
    Button btn_weight_unit;

    @Bind(R.id.btn_weight_other)
    Button btn_weight_other;
    @Bind(R.id.btn_recover_data_to_app)
    Button btn_recover_data_to_app;
    @Bind(R.id.tv_test_add_data_year)
    TextView tv_add_data_year;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.btn_music_control)
    Button mBtnMusicControl;
    @Bind(R.id.btn_device_139)
    Button mDevice139;

    /**
     * Labels the distance button from the stored dist value (1 shows 公里, any other value shows
     * 英里), then flips dist on the Units object; unlike distanceUnit, it does not pass that object
     * to setUnitPending.
     */
    @Override
    public void initData() {
        commonTitleBarHelper.setTitle("调试界面");
        Units units = LocalDataManager.getUnits();
        if (units.dist == 1) {
            units.dist = 2;
            btn_unit.setText("公里");
        } else {
            units.dist = 1;
            btn_unit.setText("英里");
        }
        btn_test_location.setText(BaseLocationPresenter.isTest ? "测试轨迹" : "真实轨迹");

        // Uses the same weight mapping as weightUnit: 2 is LB, 3 is ST, and 1 or any other value
        // falls back to KG.
        switch (units.weight) {
            case 2:
                btn_weight_unit.setText("LB");
                break;
            case 3:
                btn_weight_unit.setText("ST");
                break;
            default:
                btn_weight_unit.setText("KG");
                break;
        }

        btn_weight_other.setText(BleSdkWrapper.isSupportWeight ? "体脂秤" : "体重");

        // Shows width:height, the navigation bar height and the density, for example
        // 1080:1920,虚拟键:126,Density:3.0.
        tvMsg.setText(ScreenUtil.getScreenW() + ":" + ScreenUtil.getScreenH() + ",虚拟键:" + ScreenUtil.getNavigationBarHeight(this) + ",Density:" + ScreenUtil.getScreenDensity());

        // Logs the app data directory, the parent of filesDir, twice: once as the absolute path
        // and once as the canonical path, which resolves symbolic links; getCanonicalPath can
        // throw IOException, which is caught and printed.
        String absolutePath = getApplicationContext().getFilesDir().getParentFile().getAbsolutePath();
        LogUtil.d("absolutePath:" + absolutePath);
        try {
            absolutePath = getApplicationContext().getFilesDir().getParentFile().getCanonicalPath();
            LogUtil.d("absolutePath:" + absolutePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void testHtml() {
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        webview.setWebViewClient(webViewClient);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);          //支持缩放，默认为true。
        settings.setBuiltInZoomControls(true);//设置是否开启缩放机制
        webview.loadUrl("https://www.strava.com/oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=http://www.vendor.example&approval_prompt=force&scope=write");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_test;
    }

    /**
     * This list has to name every clickable id wired in the binder; the switch below then chooses
     * the action by view id.
     */
    @OnClick({R.id.btn_weight_other, R.id.btn_weight_unit, R.id.btnJumpService, R.id.btn_test_location,
            R.id.btnUserInfo, R.id.btn_dialog, R.id.btn_copy_db, R.id.btn_copy_old_db,
            R.id.btn_copy_sdk_db, R.id.btn_weather, R.id.btn_null,
            R.id.btn_recover_data_to_app, R.id.btn_test_add_data, R.id.btn_fun, R.id.btn_unit, R.id.btn_upload,
            R.id.btn_weight_activity, R.id.btn_music_control, R.id.btn_device_139})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnJumpService:
                // Opens the system notification-listener settings through its action string; any
                // result comes back under request code 11.
                startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 11);
                break;
            case R.id.btn_dialog:
                DialogUtil.showRegisterError(this, null, null);
                break;

            case R.id.btn_null:
                String msg = null;
                if (msg == null) {
                    msg.toString();
                }
                break;
            case R.id.btn_copy_db:
                copyDbAndShare(appDbName, appDbTempName);
                break;
            case R.id.btn_copy_old_db:
                copyOldDbAndShare("blesdk_veryfit.db", "old_veryfit_tmp.db");
                break;
            case R.id.btn_copy_sdk_db:
                copyDbAndShare(sdkDbName, sdkDbTempName);
                break;
            case R.id.btn_fun:
                tvMsg.setText(LocalDataManager.getSupportFunctionInfo().toString());
                break;

            case R.id.btn_weight_activity:
                // Sample body-composition values go in as strings, while unit and gender go in as
                // ints and weight as a float; DataIndexActivity reads them by these keys.
                Intent intent = new Intent(this, DataIndexActivity.class);
                intent.putExtra("bmi", "19");
                intent.putExtra("bodyFat", "22");
                intent.putExtra("visceralFat", "21");
                intent.putExtra("bodyWater", "21");
                intent.putExtra("protein", "21");
                intent.putExtra("bone", "2");
                intent.putExtra("unit", 1);
                intent.putExtra("gender", 1);
                intent.putExtra("weight", 60f);
                startActivity(intent);
                break;
            case R.id.btn_test_add_data:
                testAddData();
                break;
            case R.id.btn_recover_data_to_app:
                recoverDataToApp();
                break;
            case R.id.btn_test_location:
                // The flag is static on BaseLocationPresenter, so the toggle affects location
                // handling everywhere in the process, not just on this screen.
                BaseLocationPresenter.isTest = !BaseLocationPresenter.isTest;
                btn_test_location.setText(BaseLocationPresenter.isTest ? "测试轨迹" : "真实轨迹");
                break;
            case R.id.btn_unit:
                distanceUnit(view);
                break;
            case R.id.btn_weight_other:
                // Flips the static BleSdkWrapper.isSupportWeight for the whole process; the label
                // shows which mode is now active.
                BleSdkWrapper.isSupportWeight = !BleSdkWrapper.isSupportWeight;
                btn_weight_other.setText(BleSdkWrapper.isSupportWeight ? "体脂秤" : "体重");
                break;
            case R.id.btn_weight_unit:
                weightUnit();
                break;

            case R.id.btn_upload:
                String path = Constants.PIC_PATH + PhotoHelper.photoPath;
                break;
            case R.id.btn_music_control:
                playOrStopMusic();
                break;
            case R.id.btn_device_139:
                startActivity(new Intent(this,MainD139TestActivity.class));
                break;
        }
    }

    private MediaPlayer mMediaPlayer;

    /**
     * Creates the player lazily on the first press and sets it to loop, so playback continues
     * until stopped; a press while it is playing goes to stopMusic, which frees the player, so the
     * next press builds a new one.
     */
    private void playOrStopMusic() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(IdoApp.getAppContext(), R.raw.target_tips_music); //重新设置要播放的音频

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置请求音乐的类型

            mMediaPlayer.setLooping(true);//循环播放音乐

        }
        if (mMediaPlayer.isPlaying()) {
            stopMusic();
            mBtnMusicControl.setText("stop");
        } else {
            mMediaPlayer.start();
            mBtnMusicControl.setText("start");
        }

    }

    /**
     * Stops and releases only a player that is currently playing, and then clears the field so a
     * released player is never reused.
     */
    private void stopMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Counter for the insert progress; it is a field so that the anonymous callback in testAddData
     * can change it.
     */
    int index = 0;

    private void testAddData() {
        // The year count comes from the text view; text that is not an integer makes parseInt
        // throw NumberFormatException before any dialog is shown. For 3 years the dialog's maximum
        // is 3 * 365 = 1095.
        int year = Integer.parseInt(tv_add_data_year.getText().toString());
        final ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("插入模拟数据");
        mProgressDialog.setMessage("正在插入" + year + "年数据...");
        mProgressDialog.setMax(year * 365);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
        TestDataHelper.testAddNYearData(year, new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public void onPostExecute(Object o) {
                // Checks isDestroyed so that a result arriving after the screen has closed does
                // not touch its views; the cache refresh makes other screens read the newly
                // inserted data.
                if (!isDestroyed()) {
                    tvMsg.setText(o.toString());
                    mProgressDialog.dismiss();
                    //刷新缓存数据
                    CacheHelper.getInstance().forceRefreshCache();
                }
            }

            @Override
            public Object doInBackground(String... strings) {
                if (!isDestroyed()) {
                    index++;
                    mProgressDialog.setProgress(index);
                }
                return super.doInBackground(strings);
            }
        });

    }


    private void recoverDataToApp() {
        // Starts the migration on a separate thread so reading the file does not block the UI. The
        // source is Andriod_ios.db in the app-specific external files directory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filePathString = IdoApp.getAppContext().getExternalFilesDir(null) + "/Andriod_ios.db";
                OldDataMigrator.start(filePathString, false, new IMigrateStateListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }
        }).start();


    }

    /**
     * Toggles dist between 1 and 2 and labels the button with the new unit: 1 becomes 2 and shows
     * 英里, while 2 or any other value becomes 1 and shows 公里. The change then goes to
     * setUnitPending.
     */
    private void distanceUnit(View v) {
        Units units = LocalDataManager.getUnits();
        if (units.dist == 1) {
            units.dist = 2;
            Button tv = (Button) v;
            tv.setText("英里");
        } else {
            units.dist = 1;
            Button tv = (Button) v;
            tv.setText("公里");
        }
        BLEManager.setUnitPending(units);
    }

    private void weightUnit() {
        Units units = LocalDataManager.getUnits();
        // Cycles weight through 1, 2, 3: 3 gives (3 + 1) % 4 = 0, which is then set to 1, and 0
        // gives 1 directly, so the value never ends up as 0.
        units.weight = (units.weight + 1) % 4;
        if (units.weight == 0) {
            units.weight = 1;
        }
        switch (units.weight) {
            case 2:
                btn_weight_unit.setText("LB");
                break;
            case 3:
                btn_weight_unit.setText("ST");
                break;
            default:
                btn_weight_unit.setText("KG");
                break;
        }
        BLEManager.setUnitPending(units);
    }


    /**
     * Names resolved through getDatabasePath, paired with the names used for the shareable copies.
     */
    private String appDbName = "veryfitPro3_0.db";
    private String appDbTempName = "veryfitPro3_0_temp.db";
    private String sdkDbName = "idoLib.db";
    private String sdkDbTempName = "idoLib_temp.db";

    /**
     * 拷贝老APP数据库到指定文件
     */
    private void copyOldDbAndShare(final String oldDbName, final String oldDbTempName) {
        // Takes the same copy-and-share path as the current databases; only the file names passed
        // in differ.
        copyDbAndShare(oldDbName, oldDbTempName);
    }

    /**
     * 将App里面的数据库表取出来拷贝到指定文件夹
     */
    private void copyDbAndShare(String dbName, String targetDbTempName) {
        // getDatabasePath resolves the name inside the app's private database directory; the copy
        // goes to the app-specific external files directory, and that copy is the file that gets
        // shared.
        File tempFile = getDatabasePath(dbName);
        File targetDbFile = new File(IdoApp.getAppContext().getExternalFilesDir(null), targetDbTempName);
        FileUtil.fileCopy(tempFile, targetDbFile);
        tvMsg.setText("copy 成功,路径:" + targetDbFile.getAbsolutePath());

        shareFile(this, targetDbFile);


    }

    public void shareFile(Context context, File file) {
        // A missing file, such as one whose copy produced nothing, leads to a toast instead of a
        // share chooser.
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType(getMimeType(file.getAbsolutePath()));
            // NEW_TASK lets the chooser start from a Context that may not be an Activity, and the
            // read grant lets the receiving app open the stream.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, file.getName()));
        } else {
            showToast("分享文件不存在");
        }
    }

    private String getMimeType(String filePath) {
        String type = "*/*";

        if (filePath == null) {
            return type;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            mmr.setDataSource(filePath);
            type = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (IllegalStateException e) {
            return type;
        } catch (IllegalArgumentException e) {
            return type;
        } catch (RuntimeException e) {
            return type;
        } finally {
            // Runs even on the early returns above, so the retriever is always released; a failure
            // during release is only printed.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return type;
    }

    /**
     * onJsAlert confirms each JavaScript alert at once and returns true, so pages continue without
     * any dialog being shown.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            LogUtil.d("onReceivedTouchIconUrl url:" + url);
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            Log.i("jordan", "网页标题:" + title);
        }
    };

    /**
     * Both shouldOverrideUrlLoading variants log the URL and defer to the superclass, so
     * navigation behaves as it would by default.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            //当load网页资源(比如网页上的图片等)的时候，会进入这个方法，你可以在这里拦截url
            LogUtil.d("onLoadResource", "拦截url:" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("jordan", "拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override @RequiresApi(api = 21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.d("shouldOverrideUrlLoading:"+request.getUrl());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {


        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looping sound when the screen is destroyed; without this, playback would
        // continue after the activity is gone.
        stopMusic();
    }
}

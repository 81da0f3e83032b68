/*
 * Runs a camera screen that can also be driven from a connected BLE device. At start it keeps the
 * screen on, puts the device into camera mode, registers for device control events and for a local
 * broadcast, and asks for the camera permission. A photo can be taken with the on-screen button or
 * with a TAKE_ONE_PHOTO event from the device, and a broadcast carrying fileName then refreshes
 * the album thumbnail. The close button, the back key and a CLOSE_CAMERA event all go through
 * cancelTakePhoto. It uses mReceiveCmdTime, which the device callback sets, to ignore a close that
 * comes too soon after a device command. onDestroy undoes every registration that initData makes.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.camera.CameraInterface;
import com.vallelia.veryfitpro.customview.camera.CameraPreView;
import com.vallelia.veryfitpro.customview.camera.SDCardImageLoader;
import com.vallelia.veryfitpro.customview.photowall.Images;
import com.vallelia.veryfitpro.module.device.takephoto.ImageDetailsOtherActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * This is passed to requestPermissions, but requestPermissionsSuccess does not check it.
     */
    static final int REQUEST_CODE_CAMER_PERMISSION = 0x01;
    public static final String ACTION = "com.guodoo.multi.takepicture_receiver";
    @Bind(R.id.camera_surfaceview)
    CameraPreView cameraSurfaceview;
    /**
     * True from onPause until the next onResume. It lets onResume restart the preview only after a
     * real pause.
     */
    boolean isPause;
    @Bind(R.id.ivFocus)
    ImageView ivFocus;
    @Bind(R.id.photo_close)
    Button photoClose;
    @Bind(R.id.photo_image_album)
    ImageView photoImageAlbum;
    private Handler mHandler = new Handler();
    /**
     * Time of the last TAKE_ONE_PHOTO command from the device. It starts at 0, so a close before
     * any command is never held back by the 1200 ms rule.
     */
    private long mReceiveCmdTime = 0;
    /**
     * Defaults to true and can be overridden by the "isSendCmd" intent extra. When false, the
     * device is not told to enter camera mode.
     */
    private boolean isSendCmd = true;
    @Bind(R.id.top_view)
    ImageView flashImageView;
    /**
     * 当前的闪光灯模式
     */
    private FlashState mFlashState = FlashState.FLASH_AUTO;

    @Override
    public int getLayoutResID() {
        return R.layout.action_camera_actvity;
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Makes the close and album buttons visible one second after start. onDestroy removes this
        // runnable if the activity ends first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                photoClose.setVisibility(View.VISIBLE);
                photoImageAlbum.setVisibility(View.VISIBLE);
            }
        }, 1000);
        setAnimation();
        cameraSurfaceview.setOnTouchListener(this);
        initBle();
        // Paired with the unregister call in onDestroy.
        BLEManager.registerDeviceControlAppCallBack(callBack);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION);
        // 注册广播
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(takePictureReceiver, myIntentFilter);

        // If the permission is missing, the preview is started from requestPermissionsSuccess once
        // the user grants it.
        if (!PermissionUtil.checkSelfPermission(Manifest.permission.CAMERA)) {
            PermissionUtil.requestPermissions(mActivity, REQUEST_CODE_CAMER_PERMISSION, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        cameraSurfaceview.onResume();
    }

    /**
     * 拍照广播接收器
     * 拍照后更新缩略图
     */
    private BroadcastReceiver takePictureReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A null fileName extra is passed on as is, and setDefaultIcon then shows the plain
            // album icon.
            if (intent.getAction().equals(ACTION)) {
                String fileName = intent.getStringExtra("fileName");
                setDefaultIcon(fileName);
            }
        }
    };

    @OnClick({R.id.photo_close, R.id.photo_image_album, R.id.take_picture, R.id.top_view, R.id.change_webcam})
    public void onViewClicked(View view) {
        // The same dispatcher serves all five views that the binder wires up.
        switch (view.getId()) {
            case R.id.photo_close:
                cancelTakePhoto();
                break;
            case R.id.photo_image_album:
                Intent intent = new Intent(mActivity, ImageDetailsOtherActivity.class);
                startActivity(intent);
                break;
            case R.id.take_picture:
                cameraSurfaceview.takePicturePressed();
                break;
            case R.id.change_webcam:
                cameraSurfaceview.switchCamera();
                break;
            case R.id.top_view:
                // Each tap moves the flash mode one step in the cycle AUTO, ON, OFF, back to AUTO.
                // It also sends the matching string to the preview and swaps the icon. For
                // example, the first tap after start goes from FLASH_AUTO to FLASH_ON.
                switch (mFlashState) {
                    case FLASH_AUTO:
                        mFlashState = FlashState.FLASH_ON;
                        cameraSurfaceview.updateFlash("flash_on");
                        flashImageView.setImageResource(R.drawable.flash_on);
                        break;
                    case FLASH_ON:
                        mFlashState = FlashState.FLASH_OFF;
                        cameraSurfaceview.updateFlash("flash_off");
                        flashImageView.setImageResource(R.drawable.flash_off);
                        break;
                    case FLASH_OFF:
                        mFlashState = FlashState.FLASH_AUTO;
                        cameraSurfaceview.updateFlash("flash_auto");
                        flashImageView.setImageResource(R.drawable.flash_auto);
                        break;
                }
                break;
        }
    }

    /**
     * 定义闪光灯的状态
     */
    enum FlashState {
        FLASH_AUTO, FLASH_OFF, FLASH_ON
    }


    /**
     * 显示相册按钮上的缩略图
     */
    private void setDefaultIcon(String fileName) {
        // With no file, the default album drawable is shown. Otherwise the image is loaded
        // compressed, then scaled and centre-cropped by ThumbnailUtils to a 100 by 100 pixel
        // square.
        if (fileName == null) {
            photoImageAlbum.setImageDrawable(getResources().getDrawable(R.drawable.album));
        } else {
            Bitmap bm = SDCardImageLoader.getInstance().compressBitmap(fileName);

            bm = ThumbnailUtils.extractThumbnail(bm, 100, 100);
            photoImageAlbum.setImageBitmap(bm);
        }
    }

    private void setAnimation() {
        // Shrinks the focus marker from 3x to 1.5x around its centre in 500 ms. The alpha
        // animation from 1 to 1 changes nothing visible, but it keeps the set running for a full
        // 2000 ms.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(3.0f, 1.5f, 3.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(2000);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        ivFocus.startAnimation(set);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN moves the focus marker. The method returns false, so the preview still
        // receives the touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                ivFocus.measure(w, h);
                int height = ivFocus.getHeight();
                int width = ivFocus.getWidth();
                // Clamps the marker's centre so the whole marker stays on screen. For a marker 80
                // px wide, a touch at x=10 becomes x=40, giving left 0 and right 80. On a 1080 px
                // wide screen, a touch at x=1070 becomes 1040, giving left 1000 and right 1080.
                if (x < width / 2) {
                    x = width / 2;
                }
                if (x > ScreenUtil.getScreenMetrics(mActivity).x - width / 2) {
                    x = ScreenUtil.getScreenMetrics(mActivity).x - width / 2;
                }
                if (y < height / 2) {
                    y = height / 2;
                }
                if (y > ScreenUtil.getScreenMetrics(mActivity).y - height / 2) {
                    y = ScreenUtil.getScreenMetrics(mActivity).y - height / 2;
                }
                int l = (int) (x - width / 2);
                int t = (int) (y - height / 2);
                int r = (int) (x + width / 2);
                int b = (int) (y + height / 2);
                // Places the marker directly at the clamped rectangle, then replays the shrink
                // animation at the new spot.
                ivFocus.layout(l, t, r, b);
                setAnimation();
                break;
        }
        return false;
    }

    private void initBle() {
        // The extra is read only when the intent has extras, so otherwise isSendCmd keeps its
        // default of true.
        if (getIntent().getExtras() != null) {
            isSendCmd = getIntent().getBooleanExtra("isSendCmd", true);
        }

        if (isDeviceConnected()) {
            if (isSendCmd) {
                BLEManager.enterCameraMode();
            }
        } else {
            // With no connection, camera mode is not requested and only a toast is shown. The
            // screen still opens.
            showToast(R.string.disConnected);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending button reveal and any delayed finish from cancelTakePhoto.
        mHandler.removeCallbacksAndMessages(null);
        CameraInterface.getInstance().doStopCamera();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(takePictureReceiver);
        BLEManager.unregisterDeviceControlAppCallBack(callBack);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelTakePhoto();
    }

    private void cancelTakePhoto() {
        // A close request is dropped silently while a photo is being taken, or within 1200 ms of a
        // device command. For example, a command at t=1000 and a close at t=1800 gives 800 ms, so
        // the close is ignored. A close at t=2300 gives 1300 ms and goes ahead.
        if (!CameraInterface.getInstance().isTakingPhoto()) {
            if (System.currentTimeMillis() - mReceiveCmdTime >= 1200) {//从手表收到命令后1200毫秒内不关闭
                if (isDeviceConnected()) {
                    // When connected, the device is told to leave camera mode and the activity
                    // finishes 2000 ms later. When not connected, it finishes at once.
                    BLEManager.exitCameraMode();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The preview is paused before the base class handles the pause.
        cameraSurfaceview.onPause();
        isPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        // The album thumbnail shows the first entry of Images.getImages(). If the list is null or
        // empty, it falls back to the default album drawable.
        List<String> list = Images.getImages();

        if (list != null && list.size() > 0) {
            setDefaultIcon(list.get(0));
        } else {
            photoImageAlbum.setImageDrawable(getResources().getDrawable(R.drawable.album));
        }
        if (isPause) {
            // The preview is restarted only after a pause, and only if the camera permission is
            // held.
            if (PermissionUtil.checkSelfPermission(Manifest.permission.CAMERA)) {
                cameraSurfaceview.onResume();
            }
        }
        isPause = false;
        super.onResume();
    }


    /**
     * Only onControlEvent does anything. The find-phone, anti-lost and SOS events are ignored on
     * this screen.
     */
    private DeviceControlAppCallBack.ICallBack callBack = new DeviceControlAppCallBack.ICallBack() {

        @Override
        public void onFindPhone(boolean findPhone, long time) {

        }

        @Override
        public void onAntiLostNotice(boolean on, long time) {
        }


        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType type) {
            if (type == DeviceControlAppCallBack.DeviceControlEventType.TAKE_ONE_PHOTO) {
                DebugLog.d("单拍照");
                // The time is recorded before the null check, so a later close is held back for
                // 1200 ms even when this capture is skipped.
                mReceiveCmdTime = System.currentTimeMillis();
                if (mActivity == null || cameraSurfaceview == null) {
                    return;
                }
                cameraSurfaceview.takePicturePressed();

            } else if (type == DeviceControlAppCallBack.DeviceControlEventType.CLOSE_CAMERA) {
                cancelTakePhoto();
            }
        }

        @Override
        public void onOneKeySOS(boolean on, long time) {
        }
    };

    /**
     * Connection state comes straight from BLEManager, and initBle and cancelTakePhoto both rely
     * on it.
     */
    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }
}

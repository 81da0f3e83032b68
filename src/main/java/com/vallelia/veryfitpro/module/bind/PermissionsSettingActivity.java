/*
 * Screen in the binding flow that waits until the app has its permissions and notification access.
 * Its button opens the system details page for this app. Each time the screen resumes it checks
 * the contacts and phone state permissions and whether an app notification listener is enabled.
 * Once all are present it opens PersonInfoActivity, turns on the four notice switches, stores the
 * device address and closes itself. The address arrives as an intent extra that startActivity puts
 * in.
 */
package com.vallelia.veryfitpro.module.bind;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.DebugLog;

public class PermissionsSettingActivity extends BaseActivity {

  private Activity activity;
  private Resources res;

  private String mDeviceAddr;

  /**
   * Extra key used by both startActivity and initData, so the address put in by one is found by
   * the other.
   */
  private static final String DEVICE_MAC = "mDeviceAddr";

  public static void startActivity(Activity activity, String deviceMac) {
    Intent intent = new Intent(activity, PermissionsSettingActivity.class);
    intent.putExtra(DEVICE_MAC, deviceMac);
    activity.startActivity(intent);
  }

  @Bind(R.id.permission_set)
  Button permissionSet;

  @Override
  public void initData() {
    activity = PermissionsSettingActivity.this;
    res = activity.getResources();
    // Null when the activity was started without this extra.
    mDeviceAddr = getIntent().getStringExtra(DEVICE_MAC);

    CommonTitleBarUtil.addTitleLeftAndMid(activity, 0, res.getString(R.string.add_device), null);
    CommonTitleBarUtil.setTitleLayoutAllBackground(activity, res.getDrawable(R.drawable.scan_device_bg));
    initListener();
  }

  @Override
  public int getLayoutResID() {
    return R.layout.activity_permissionsseting;
  }

  private void initListener() {
    permissionSet.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the system application details page for this package, where the user can grant
        // permissions; the check runs again in onResume when the user comes back.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", PermissionsSettingActivity.this.getPackageName(), null);
        localIntent.setData(uri);
        startActivityForResult(localIntent, 0);
      }
    });
  }

  /**
   * True when a notification listener belonging to this app is enabled on the device.
   */
  private boolean isNotificationEnabled() {
    // The setting lists enabled listener components as flattened names joined by colons; entries
    // that fail to parse are skipped, and a null or empty value gives false.
    final String flat = Settings.Secure.getString(getContentResolver(),
        "enabled_notification_listeners");
    DebugLog.d("enabledListeners:"+flat);
    if (!TextUtils.isEmpty(flat)) {
      for (String name : flat.split(":")) {
        ComponentName cn = ComponentName.unflattenFromString(name);
        if (cn != null && TextUtils.equals(getPackageName(), cn.getPackageName())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the return from the settings page; it moves on only with
    // both permissions granted and notification access given.
    boolean isHavePer = checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
    if (isHavePer && isNotificationEnabled()) {
      Intent intent = new Intent(this, PersonInfoActivity.class);
      startActivity(intent);
      // All four notice switches start switched on for the device being bound.
      NoticeOnOff notice = new NoticeOnOff();
      notice.setCallonOff(true);
      notice.setQQonOff(true);
      notice.setMsgonOff(true);
      notice.setWxonOff(true);
      ProSpDeviceManager.setNoticeOff(notice);
      // Keeps the address from the intent as the temporary bind address.
      share.setBindDeviceAddrTemp(mDeviceAddr);
      // Finishing removes this screen, so going back from the next one does not return here.
      finish();
    }
  }
}

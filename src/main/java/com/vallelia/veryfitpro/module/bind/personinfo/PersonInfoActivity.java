/*
 * Hosts the personal-info setup screen. On start it loads the stored user info, or a new one, and
 * overwrites it with fixed default profile values. It then adds one PersonInfoFragment into the
 * content frame. jumpNext removes that fragment, opens MainActivity and finishes. The back key
 * removes the fragment and finishes without opening anything else.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;

public class PersonInfoActivity extends BaseActivity {

    @Bind(R.id.activity_person_info_content)
    FrameLayout activityPersonInfoContent;

    /**
     * Holds the user info loaded in initData, already overwritten with the defaults below.
     */
    private UserInfo userinfos;
    private PersonInfoFragment mPersonInfoFragment;


    /**
     * delete HeadImg
     */
    private void clearHeadImg() {
        // The head image is looked up under the picture directory with PhotoHelper's file name; a
        // missing file is skipped rather than treated as an error.
        String photoPath = LogPath.PIC_PATH + PhotoHelper.photoPath;
        File file = new File(photoPath);
        if (file.exists()) {
            boolean delete = file.delete();
            DebugLog.d("删除头像=" + delete);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initData() {
        ScreenUtil.setImmersiveStatusBar(this);
        userinfos = LocalDataManager.getUserInfo();
        if (userinfos  == null) {
            userinfos = new UserInfo();
        }
        // These values replace whatever was loaded, so a stored gender, birth date, weight or
        // height is never kept here. The birth year is set 25 years before the current year, with
        // month and day set to 1.
        userinfos.gender = 0;//0male1女
        userinfos.year = TimeUtil.getCurrentYear() - 25;
        userinfos.month = 1;
        userinfos.day = 1;
        userinfos.weight = 65;
        userinfos.height = 175;
        // Reusing an existing instance avoids creating a second fragment object, but each initData
        // call still commits a new add into the same container.
        if (mPersonInfoFragment == null) {
            mPersonInfoFragment = new PersonInfoFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_person_info_content, mPersonInfoFragment);
        // Allowing state loss lets the add run even after state was saved, but the change can then
        // be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void setNavigationBar() {

    }


    /**
     * Removing the fragment first means it is gone before MainActivity starts and this activity
     * finishes.
     */
    public void jumpNext() {
        removeFragments();
        startActivity(new Intent(PersonInfoActivity.this, MainActivity.class));
        finish();
    }


    private void removeFragments() {
        FragmentTransaction ft = null;
        ft = getSupportFragmentManager().beginTransaction();
        if (mPersonInfoFragment != null) {
            ft.remove(mPersonInfoFragment);
            // Clearing the field makes a later removeFragments call commit an empty transaction
            // instead of removing the same fragment twice.
            mPersonInfoFragment = null;
        }
        ft.commitAllowingStateLoss();
    }

    private void close() {
        removeFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes the fragment and finishes; returning true keeps the default back handling
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

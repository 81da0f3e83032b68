/*
 * Edits the user's profile: nickname, avatar photo, birthday, sex, height and weight. The
 * presenter's getUserBean call sends the data back through getUserInfo. That method keeps two
 * clones of the user: one is edited by the wheel dialogs and the nickname watcher, and the other
 * stays untouched for comparison. The title bar's right button saves only when the two differ. It
 * checks the network and the nickname for a logged-in account, or the band connection otherwise,
 * and saveUserInfo then closes the screen on success. Avatar changes arrive through PhotoHelper in
 * onActivityResult and are uploaded separately, with the outcome reported to uploadHeader.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

public class MineInfoActivity extends BaseActivity<MineInfoPresenter> implements IUserInfoManagerView, View.OnClickListener {

    /**
     * Working copy that the dialogs and the nickname watcher modify. It starts as a clone of the
     * loaded user in getUserInfo, and it is what saveUser receives.
     */
    private UserBean userBean;
    /**
     * Second clone of the loaded user, never edited here, so the save button can tell whether
     * anything changed by comparing it with userBean.
     */
    private UserBean origenUser;

    private CircleImageView mine_header;
    private TextView tv_username, tv_birthday, tv_sex, tv_height, tv_weight;
    private EditText ed_username;
    private RelativeLayout iv_birthday, iv_sex, iv_height, iv_weight;

    /**
     * Labels for the sex wheel, indexed by gender minus one.
     */
    private String []sexArray;
    PhotoHelper photoHelper;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.peronal_information).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check relies on UserBean's equals. When nothing was edited, the button still
                // animates and the screen closes after 500 ms without saving.
                if (userBean.equals(origenUser)) {
                    commonTitleBarHelper.startRightAnimation();
                    ThreadUtil.delayTask(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    commonTitleBarHelper.startRightAnimation();
                    // A logged-in account saves through the network, so it needs connectivity and
                    // a non-empty nickname. Otherwise the save needs the band to be connected.
                    // Each failed check returns before saveUser and before the height is cached
                    // below.
                    if (CacheHelper.getInstance().isLogin()) {
                        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
                            showToast(R.string.no_network_tips);
                            return;
                        }
                        if (TextUtils.isEmpty(getEditTextStr(ed_username))) {
                            showToast(R.string.input_nick_name);
                            ed_username.requestFocus();
                            return;
                        }
                        mPersenter.saveUser(userBean);
                    } else {
                        if (!BleSdkWrapper.isConnected()) {
                            showToast(R.string.disConnected);
                            return;
                        }
                        mPersenter.saveUser(userBean);
                    }

                    // Gender values 0 and 1 are both reported as the first statistic, and anything
                    // higher as the second.
                    if (userBean.gender <= 1) {
                        setBaiduStat("V1", "个人资料界面性别-男");
                    } else {
                        setBaiduStat("V2", "个人资料界面性别-女");
                    }
                }

                // Reached after a save request or an unchanged exit, so the local height setting
                // is written before saveUserInfo reports whether the save worked.
                AppSharedPreferencesUtils.getInstance().setUserHeight(userBean.height);
            }
        });
        mine_header = (CircleImageView) findViewById(R.id.mine_header);

        tv_username = (TextView) findViewById(R.id.mine_name);
        ed_username = (EditText) findViewById(R.id.personal_username);
        tv_birthday = (TextView) findViewById(R.id.personal_birthday);
        tv_sex = (TextView) findViewById(R.id.personal_sex);
        tv_height = (TextView) findViewById(R.id.personal_height);
        tv_weight = (TextView) findViewById(R.id.personal_weight);

        iv_birthday = (RelativeLayout) findViewById(R.id.personal_birthday_to);
        iv_sex = (RelativeLayout) findViewById(R.id.personal_sex_to);
        iv_height = (RelativeLayout) findViewById(R.id.personal_height_to);
        iv_weight = (RelativeLayout) findViewById(R.id.personal_weight_to);

        sexArray = getResources().getStringArray(R.array.unit_sex);
        mine_header.setOnClickListener(this);
        iv_sex.setOnClickListener(this);
        iv_height.setOnClickListener(this);
        iv_weight.setOnClickListener(this);
        iv_birthday.setOnClickListener(this);

        ed_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the field into the header name label on every keystroke.
                tv_username.setText(getEditTextStr(ed_username));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // userBean is null until getUserInfo runs, so edits typed before the data loads
                // are not recorded in it.
                if (userBean != null) {
                    userBean.username = getEditTextStr(ed_username);
                }
            }
        });

        photoHelper = new PhotoHelper(this);
        // Starts loading the user. The result comes back through getUserInfo, which fills userBean
        // and origenUser.
        mPersenter.getUserBean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoHelper turns the returned result into a bitmap. Only a non-null bitmap is shown,
        // uploaded and recorded in the is_set_headimg flag.
        Bitmap bitmap = photoHelper.onActivityResult(requestCode, resultCode, data);
        if (bitmap != null) {
            mine_header.setImageBitmap(bitmap);
            mPersenter.uploadHeader();
            SPUtils.put("is_set_headimg", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled here. When its first permission is granted, the capture
        // screen opens.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoHelper.jumpCaptureActivity();
            }
        }
    }

    @Override
    public void getUserInfo(UserVO userVO) {

        // Both copies are cloned from the presenter's bean, so edits here do not change
        // userVO.userBean, and the comparison in the save handler stays meaningful.
        userBean = (UserBean) userVO.userBean.clone();
        origenUser = (UserBean) userVO.userBean.clone();
        mine_header.setImageBitmap(userVO.headerBitmap);

        ed_username.setText(userVO.userBean.username);
        tv_username.setText(userVO.userBean.username);

        // yyyy-mm-dd is shown as dd -mm- yyyy
        String[] yy_mm_dd = userVO.birthday.split("-");
        // Pads a one-digit day, so "1990-5-3" becomes "03 -5- 1990". The month is left as is. The
        // birthday string needs at least three dash-separated parts.
        if (yy_mm_dd[2].trim().length() == 1) {
            yy_mm_dd[2] = "0" + yy_mm_dd[2].trim();
        }
        String birthday_dmy = yy_mm_dd[2] + " -" + yy_mm_dd[1] + "- " + yy_mm_dd[0];
        tv_birthday.setText(birthday_dmy);

        // Gender is one-based. The index is clamped so that gender 0 or 1 gives 0, and any index
        // at or past the last entry becomes 1. For example, gender 2 gives 1.
        int position = userVO.userBean.gender - 1;
        if (position <= 0) {
            position = 0;
        }
        if (position >= sexArray.length - 1) {
            position = 1;
        }
        tv_sex.setText(sexArray[position]);
        tv_weight.setText(String.valueOf(userVO.weightStr));
        tv_height.setText(String.valueOf(userVO.heightStr));
        // Places the cursor after the loaded nickname.
        ed_username.setSelection(ed_username.getText().toString().length());

    }

    @Override
    public void saveUserInfo(boolean isSuccess) {
        // Stops the title-bar animation started by the save click. Only success closes the screen,
        // so a failure leaves the edits in place for another try.
        commonTitleBarHelper.closeAnimation();
        if (isSuccess) {
            showToast(R.string.set_success);
            finish();
        } else {
            showToast(R.string.set_fail);
        }

    }

    @Override
    public void uploadHeader(boolean isSuccess) {
        LogUtil.d("isSuccess:" + isSuccess);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_header:
                photoHelper.showPhotosDaiglog(this);
                break;
            case R.id.personal_birthday_to:
                // The wheel is seeded in year, month, day order but reports day, month, year, as
                // the assignments below show.
                int[] birthdays = new int[]{userBean.year, userBean.month, userBean.day};
                DialogUtil.showWheelBirthDayDialog(MineInfoActivity.this, birthdays, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int value, int value2, int value3) {
                        userBean.day = value;
                        userBean.month = value2;
                        userBean.year = value3;
                        tv_birthday.setText(getString(R.string.person_birth, value, value2, value3));
                    }
                });
                break;
            case R.id.personal_sex_to:
                int position = 0;
                // Gender 0 or below opens the wheel at the first entry. Otherwise the one-based
                // gender becomes an index, and the chosen index is stored back plus one.
                if (userBean.gender > 0) {
                    position = userBean.gender - 1;
                }
                DialogUtil.showWheelSexDialog(MineInfoActivity.this, position, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int value, int value2, int value3) {
                        userBean.gender = value + 1;
                        tv_sex.setText(sexArray[value]);
                    }
                });

                break;
            case R.id.personal_height_to:
                // Metric mode edits centimetres and derives inches. Imperial mode edits feet and
                // inches and derives centimetres. Either way, both fields are updated together.
                if (BleSdkWrapper.isDistUnitKm()) {
                    DialogUtil.showWheelHeightDialog(MineInfoActivity.this, userBean.height, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int value, int value2, int value3) {
                            userBean.height = value;
                            userBean.heightLb = UnitUtil.cm2inchs(value);
                            tv_height.setText(userBean.height + " " + IdoApp.getString(R.string.unit_cm));
                        }
                    });
                } else {
                    DialogUtil.showWheelHeightMileDialog(MineInfoActivity.this, userBean.heightLb, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int value, int value2, int value3) {
                            // The first wheel's index 0 stands for 1 foot. Index 4 with 7 inches
                            // gives (4 + 1) * 12 + 7 = 67 inches, which is then converted to
                            // centimetres.
                            int inch = (value + 1) * 12 + value2;
                            int cmheight = UnitUtil.inch2cm(inch);
                            userBean.heightLb = inch;
                            userBean.height = cmheight;
                            tv_height.setText(UnitUtil.getUnitStr(inch, UnitUtil.getMode()));
                        }
                    });
                }
                break;

            case R.id.personal_weight_to:
                // weight unit: 1 = kg, 2 = lb, 3 = st
                int weight = 0;
                // Seeds the wheel with the stored value in the active unit. A unit code other than
                // 1 to 3 leaves it at 0.
                switch (BleSdkWrapper.getWeightUnit()) {
                    case 1:
                        weight = userBean.weight;
                        break;
                    case 2:
                        weight = userBean.weightLb;
                        break;
                    case 3:
                        weight = userBean.weightSt;
                        break;
                }
                DialogUtil.showWheelWeightDialog(MineInfoActivity.this, weight, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int value, int value2, int value3) {
                        userBean.weight = (int) WeightDataHelper.transWeightToKg(value);
                        // The picked value is in the active unit. It is stored in that unit's
                        // field, and the other two fields are converted from it and rounded, so
                        // for codes 1 to 3 the kg, lb and st fields describe the same weight.
                        switch (BleSdkWrapper.getWeightUnit()) {
                            case 1:
                                userBean.weight = value;
                                userBean.weightLb = Math.round(UnitUtil.kg2lb(value));
                                userBean.weightSt = Math.round(UnitUtil.kg2st(value));
                                break;
                            case 2:
                                userBean.weightLb = value;
                                userBean.weight = Math.round(UnitUtil.lb2kg(value));
                                userBean.weightSt = Math.round(UnitUtil.lb2st(value));
                                break;
                            case 3:
                                userBean.weightSt = value;
                                userBean.weight = Math.round(UnitUtil.st2kg(value));
                                userBean.weightLb = Math.round(UnitUtil.st2lb(value));
                                break;
                        }
                        // The label shows the picked number followed directly by the current unit
                        // suffix.
                        String weightStr = value + WeightDataHelper.getWeightUnitStr();
                        tv_weight.setText(weightStr);
                    }
                });
                break;
        }
    }
}

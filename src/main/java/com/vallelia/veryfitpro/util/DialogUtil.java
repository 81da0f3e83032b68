/*
 * Static helpers that build, configure and mostly show the app's dialogs: wheel pickers, bottom
 * sheets for sharing, photos, sync and backup, CommonDialog confirmation prompts, and bind or
 * update notices built on AlertDialog. Most methods set a layout, size the window as a fraction of
 * the display width, and wire clicks that call a caller callback and then dismiss. A few return
 * the dialog unshown, so the caller decides when it appears. The date pickers share the static
 * year bounds and the tempYear and tempDay fields through initTimePicker and its wheel listeners,
 * so those values belong to whichever date dialog was opened last. AlertDialog-based dialogs are
 * only created when checkActivityisDestroyed reports a live Activity, and the methods that return
 * them return null otherwise.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.map.GoogleMap;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.common.share.OnShareSelectListener;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.NewWheelView;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.OnWheelChangedNewListener;
import com.vallelia.veryfitpro.customview.wheel.WheelAdapter;
import com.vallelia.veryfitpro.module.muilsport.RequestBackgroundPermissionTipListener;
import com.vallelia.veryfitpro.module.muilsport.ShowRunSettingListener;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only static members; state kept in its static fields carries over from one dialog to the
 * next, so dialogs opened one after another can affect each other through it.
 */
public class DialogUtil {
    /**
     * Year bounds of the date wheels; a year's wheel index is its value minus START_YEAR. The
     * birthday and date dialogs overwrite both before building the wheels, and the year and month
     * listeners read START_YEAR again on every move, so it must not change while a date dialog is
     * open.
     */
    private static int START_YEAR = 1920, END_YEAR = 2090;
    /**
     * Year and day last chosen on the date wheels, written by initTimePicker and its listeners;
     * the month listener clamps tempDay to the new month's length and then selects it again.
     */
    private static int tempYear;
    private static int tempDay;
    /**
     * Single shared loading dialog; showWaitDialog creates it only while it is null and
     * dismissWaitDialog clears it, so it keeps the context it was first built with until it is
     * dismissed.
     */
    private static ProgressDialog progressDialog;


    /**
     * Shows a one-wheel picker of the unit_format strings. defaultValue is 1-based, so a value of
     * 1 selects the first entry at index 0.
     */
    public static void showUnitSetDialog(Context context, int defaultValue, WheelViewDialog.OnSelectClick
            listener) {
        WheelViewDialog dialog = new WheelViewDialog(context, R.style.MyDialog);

        NewWheelView wv_unit = dialog.getWv_1();
        wv_unit.setVisibility(View.VISIBLE);
        wv_unit.setVisibleItems(3);
        wv_unit.setCyclic(false);
        final String[] formats = context.getResources().getStringArray(R.array.unit_format);
        wv_unit.setAdapter(new ArrayWheelAdapter<String>(formats, 25));
        wv_unit.setCurrentItem(defaultValue - 1);
        dialog.setOnSelectClick(listener);
        dialog.show();

    }

    /**
     * Forwards a tap on any share button to the listener as the Integer tag stored on that button.
     * Unchecking the button right away clears the group's checked state, so tapping the same
     * button a second time fires a change again.
     */
    static class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        OnShareSelectListener listener;

        public MyOnCheckedChangeListener(OnShareSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            RadioButton radioButton = radioGroup.findViewById(checkedId);
            radioButton.setChecked(false);
            if (listener != null) {
                // The cast needs the tapped button to carry an Integer tag; the tags are set in
                // showShareDialog.
                listener.onShareSelect((Integer) radioButton.getTag());
            }
        }
    }

    /**
     * Bottom sheet with share targets spread over three radio groups, each reporting through its
     * own MyOnCheckedChangeListener wrapping the same callback. The dialog is shown before it is
     * returned; the cancel row dismisses it and then calls listener.onCancel.
     */
    public static Dialog showShareDialog(Activity activity, final OnShareSelectListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.shareDialog);
        dialog.setContentView(R.layout.dialog_share);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        RadioGroup share1, share2, share3;
        RadioButton rbTwitter, rbFacebook, rbWhatsapp, rbInstagram, rbLinked, rbFlickr,
                rbEmail, rbWechat, rbQQ, rbFirends, button, rbLine, rbVk;
        share1 = dialog.findViewById(R.id.rg_shares1);
        share2 = dialog.findViewById(R.id.rg_shares2);
        share3 = dialog.findViewById(R.id.rg_shares3);
        rbTwitter = dialog.findViewById(R.id.share_to_twitter);
        rbFacebook = dialog.findViewById(R.id.share_to_facebook);
        rbWhatsapp = dialog.findViewById(R.id.share_to_whatsapp);
        rbInstagram = dialog.findViewById(R.id.share_to_instagram);
        rbLinked = dialog.findViewById(R.id.share_to_linked);
        rbFlickr = dialog.findViewById(R.id.share_to_flickr);
        rbEmail = dialog.findViewById(R.id.share_to_email);
        rbWechat = dialog.findViewById(R.id.share_to_wechat);
        rbQQ = dialog.findViewById(R.id.share_to_qq);
        rbFirends = dialog.findViewById(R.id.share_to_firends);
        button = dialog.findViewById(R.id.share_to_kakaoTalk);
        rbLine = dialog.findViewById(R.id.share_to_line);
        rbVk = dialog.findViewById(R.id.share_to_vk);

        // The tag numbers are what the listener receives, and they are not in button order: Line
        // reports 12 and Vk 13, while Flickr reports 6.
        rbTwitter.setTag(1);
        rbFacebook.setTag(2);
        rbWhatsapp.setTag(3);
        rbInstagram.setTag(4);
        rbLinked.setTag(5);
        rbLine.setTag(12);
        rbVk.setTag(13);
        rbFlickr.setTag(6);
        rbEmail.setTag(7);
        rbWechat.setTag(8);
        rbQQ.setTag(9);
        rbFirends.setTag(10);


        // Stretches the window to the full display width so the sheet spans the bottom edge.
        dialog.getWindow().getAttributes().width = activity.getWindowManager()
                .getDefaultDisplay().getWidth();
        share1.setOnCheckedChangeListener(new MyOnCheckedChangeListener(listener));
        share3.setOnCheckedChangeListener(new MyOnCheckedChangeListener(listener));
        share2.setOnCheckedChangeListener(new MyOnCheckedChangeListener(listener));

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onCancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Same check as the two-argument form with mapsouce true, so it only runs when the current map
     * source is 2.
     */
    public static boolean showGooglePlayServieIsEnable(Activity activity) {
        return showGooglePlayServieIsEnable(activity, true);
    }

    /**
     * Returns true only when the Activity is alive, the map-source condition passes and
     * GoogleMap.checkPlayServices reports false; in that case a notice with a single dismiss
     * button has also been shown. Passing mapsouce false runs the check whatever the map source.
     */
    public static boolean showGooglePlayServieIsEnable(Activity activity, boolean mapsouce) {
        boolean enable = false;
        // checkActivityisDestroyed returns true for a live Activity, so nothing is shown and false
        // is returned for a destroyed Activity or a non-Activity context.
        if (checkActivityisDestroyed(activity)){
            if (!mapsouce || MapHelper.getMapSource() == 2) {//不限地图来源或当前为谷歌地图时才检查
                if (!GoogleMap.checkPlayServices(IdoApp.getAppContext())) {
                    new CommonDialog.Builder(activity).setTitle(R.string.google_service)
                            .setMessage(R.string.google_service_tips).setRightButton(R.string.sure, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                    enable = true;
                }
            }
        }
        return enable;
    }

    /**
     * Bottom sheet at 90% of the display width with a delete action and a cancel action. The
     * delete click runs the caller's listener first and dismisses afterwards, so the listener
     * still sees the dialog open.
     */
    public static Dialog showUnbindDialog(final Activity activity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_unbound);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // The width is a fraction of the display width in pixels, so a 1080-pixel display gives a
        // 972-pixel dialog.
        dialog.getWindow().getAttributes().width = (int) (activity.getWindowManager()
                .getDefaultDisplay().getWidth() * 0.9f);
        dialog.findViewById(R.id.unbund_dialog_delete_device).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onClick(arg0);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.unbund_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Non-cancelable prompt whose confirm button opens the system location settings; the cancel
     * button only closes it.
     */
    public static void showOpenGpsDialog2(final Activity activity) {
        new CommonDialog.Builder(activity).setTitle(R.string.gps_switch_tip)
                .setMessage(R.string.gps_close)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.gps_open_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent gpsOptionsIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(gpsOptionsIntent);
                    }
                }).setCancelable(false).create().show();
    }


    /**
     * Same settings shortcut as showOpenGpsDialog2, but after launching settings the confirm
     * button also calls clickListener with a null view, so the listener must not rely on its
     * argument.
     */
    public static Dialog showOpenGpsDialog(final Context context, final View.OnClickListener clickListener) {

        Dialog dialog = new CommonDialog.Builder(context).setTitle(R.string.tips)
                .setMessage(R.string.gps_tips)
                .setLeftTextColor(R.color.tips_grey_color)
                .setRightTextColor(R.color.tips_blue_color)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent gpsOptionsIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(gpsOptionsIntent);
                        if (clickListener != null) {
                            clickListener.onClick(null);
                        }
                    }
                }).create();
        dialog.show();
        return dialog;
    }


    /**
     * Non-cancelable confirmation; okListener receives a null view when the user confirms.
     */
    public static void showBoundBleDialog(Context context, final View.OnClickListener okListener) {
        new CommonDialog.Builder(context).setCancelable(false)
                .setMessage(R.string.dialog_bound)
                .setLeftTextColor(R.color.text_color)
                .setRightTextColor(R.color.text_color)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onClick(null);
                        }

                    }
                }).create().show();
    }

    /**
     * Centered, non-cancelable status dialog. A dialogW of 0 means half the display width, and any
     * other value is used as the fraction, so 0.8f on a 1080-pixel width gives 864. A resid of
     * zero or less hides the text, and show decides whether the spinner is visible.
     */
    public static Dialog showBoundResultDialog(Activity activity, int resid, float dialogW, boolean show) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.bound_result_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        if (dialogW == 0) {
            dialog.getWindow().getAttributes().width = (int) (activity.getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.5f);
        } else {
            dialog.getWindow().getAttributes().width = (int) (activity.getWindowManager()
                    .getDefaultDisplay().getWidth() * dialogW);
        }
        TextView tv = dialog.findViewById(R.id.bound_result_dialog_tv);
        if (resid <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(activity.getResources().getString(resid));
        }


        ProgressBar progressBar = dialog.findViewById(R.id.bound_result_pb_progress);
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // The dialog is only shown while the Activity is alive, but it is returned in both cases,
        // so a caller may receive a dialog that was never shown.
        if (!activity.isDestroyed()) {
            dialog.show();
        }


        return dialog;
    }

    /**
     * Turns the generic bind dialog into a success notice; returns null when showBindDialog
     * declined to build one.
     */
    public static AlertDialog showBindOkDialog(Context context) {
        AlertDialog okDialog = showBindDialog(context);
        if (okDialog != null) {
            TextView tvBindTips = okDialog.findViewById(R.id.tvBindTips);
            tvBindTips.setText(R.string.bind_success);
            okDialog.findViewById(R.id.rlBindBg).setBackgroundResource(R.drawable.bind_success);
            okDialog.findViewById(R.id.tvTime).setVisibility(View.GONE);
        }

        return okDialog;
    }

    /**
     * Builds and shows the bind dialog only for a live Activity and returns null otherwise. It
     * starts non-cancelable; showBindOverTimeDialog relaxes that afterwards.
     */
    public static AlertDialog showBindDialog(Context context) {
        AlertDialog okDialog = null;
        if (checkActivityisDestroyed(context)) {
            okDialog = new AlertDialog.Builder(context).create();
            okDialog.setCanceledOnTouchOutside(false);
            okDialog.setCancelable(false);
            okDialog.show();
            // The layout is set on the window after show, because AlertDialog installs its own
            // content when it is first shown and would replace a layout set earlier; the update
            // dialogs below use the same order.
            okDialog.getWindow().setContentView(R.layout.dialog_bind);
        }
        return okDialog;
    }

    /**
     * Returns true only when context is a non-null Activity whose isDestroyed is false; null, a
     * non-Activity context such as the application context, or a destroyed Activity all give
     * false. Every dialog guarded by it is skipped on false.
     */
    public static boolean checkActivityisDestroyed(Context context) {
        boolean isDestroyed = false;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                isDestroyed = !activity.isDestroyed();
            }
        }

        return isDestroyed;

    }


    /**
     * Builds the photo-source sheet at full width and attaches the caller's listeners directly to
     * the pick and take-photo rows, so this code dismisses only on the cancel row. The dialog is
     * returned unshown. The picture directory is created first if missing, so it exists before any
     * photo flow starts.
     */
    public static Dialog showPhotosDaiglog(final Activity activity, View.OnClickListener pickClick,
                                           final View.OnClickListener takePhotoClick) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_take_photo);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = (int) (activity.getWindowManager()
                .getDefaultDisplay().getWidth() * 1.0f);
        File file = new File(Constants.PIC_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(pickClick);

        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(takePhotoClick);

        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new DismissListener(dialog));
        return dialog;
    }

    /**
     * Turns the bind dialog into a timeout notice and, unlike the success case, lets it be closed
     * by back press or an outside tap.
     */
    public static AlertDialog showBindOverTimeDialog(Context context) {
        AlertDialog okDialog = showBindDialog(context);
        if (okDialog != null) {
            TextView tvBindTips = okDialog.findViewById(R.id.tvBindTips);
            tvBindTips.setText(R.string.bind_over_time);
            okDialog.setCancelable(true);
            okDialog.setCanceledOnTouchOutside(true);
            okDialog.findViewById(R.id.rlBindBg).setBackgroundResource(R.drawable.bind_faild);
            okDialog.findViewById(R.id.tvTime).setVisibility(View.GONE);
        }
        return okDialog;
    }

    /**
     * Bottom sheet asking about background location; context must be an Activity because of the
     * cast used for the width. listener must be non-null, since each button calls it directly
     * before dismissing.
     */
    public static Dialog showGetBackgroundLocationTipDialog(Context context, RequestBackgroundPermissionTipListener listener) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        if (dialog != null) {
            dialog.setContentView(R.layout.dialog_bg_location_permisssion_tip);
            dialog.setCancelable(true);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().getAttributes().width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
                listener.allow();
                dialog.dismiss();
            });
            dialog.findViewById(R.id.btn_refuse).setOnClickListener(v -> {
                listener.reject();
                dialog.dismiss();
            });

            dialog.show();
        }
        return dialog;

    }


    /**
     * Bottom sheet with the run settings: sport type, prompt sound toggle, prompt frequency and
     * map source. Type changes and the toggle are saved through SharePreferenceUtils at once,
     * while the frequency and map rows only hand their TextView to the listener so the caller can
     * update the label. context must be an Activity for the width cast.
     */
    public static Dialog showRunSettingDialog(Context context, int selectType, boolean TipsMusicSwitch, ShowRunSettingListener listener) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);

        dialog.setContentView(R.layout.dialog_show_run_setting);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        RadioGroup mRunRg = dialog.findViewById(R.id.run_setting_rg);
        // Maps the stored type to a radio button: 1 walk, 3 bicycle, 4 on foot, and any other
        // value, including 2, selects run.
        if (selectType == 1) {
            mRunRg.check(R.id.run_setting_walk_rb);
        } else if (selectType == 3) {
            mRunRg.check(R.id.run_setting_bicycle_rb);
        } else if (selectType == 4) {
            mRunRg.check(R.id.run_setting_onfoot_rb);
        } else {
            mRunRg.check(R.id.run_setting_run_rb);
        }

        mRunRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starts at 2 so an unmatched checked id is saved and reported as run.
                int newSelectType = 2;
                switch (checkedId) {
                    case R.id.run_setting_bicycle_rb:
                        newSelectType = 3;
                        break;
                    case R.id.run_setting_onfoot_rb:
                        newSelectType = 4;
                        break;
                    case R.id.run_setting_run_rb:
                        newSelectType = 2;
                        break;
                    case R.id.run_setting_walk_rb:
                        newSelectType = 1;
                        break;
                    default:
                        break;
                }
                // The new type is written under RUN_CHANGE_TYPE before the listener is told, so a
                // listener reading that key already sees the new value.
                SharePreferenceUtils.putInt(IdoApp.getAppContext(), "RUN_CHANGE_TYPE", newSelectType);
                if (listener != null) {
                    listener.selectType(newSelectType);
                }
            }
        });
        CustomToggleButton toggle = dialog.findViewById(R.id.toggle);
        toggle.setSwitchState(TipsMusicSwitch);
        toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                SharePreferenceUtils.putBool(IdoApp.getAppContext(), "SAVE_OPEN_TIPS_MUSIC", isSwitchOn);
            }
        });
        View rl_frequency_tip = dialog.findViewById(R.id.rl_frequency_tip);
        TextView tv_distance = dialog.findViewById(R.id.tv_distance);
        TextView tv_map = dialog.findViewById(R.id.tv_map);
        int mapSoure = MapHelper.getMapSource();
        // Map sources 0 and 1 get their own labels; every other value is labelled as Google map,
        // the same source value 2 that showGooglePlayServieIsEnable checks.
        if (mapSoure == 0) {
            tv_map.setText(context.getString(R.string.map_baidu));
        } else if (mapSoure == 1) {
            tv_map.setText(context.getString(R.string.gaode));
        } else {
            tv_map.setText(context.getString(R.string.google_map));
        }
        String json = SharePreferenceUtils.getString(IdoApp.getAppContext(), "SAVE_FREQUENCY_SETTING", "");
        // With no saved frequency setting the label defaults to one unit of distance, in miles or
        // kilometres depending on BleSdkWrapper.isDistUnitKm.
        if (TextUtils.isEmpty(json)) {
            if (!BleSdkWrapper.isDistUnitKm()) {
                tv_distance.setText("1Mi");
            } else {
                tv_distance.setText("1km");
            }
        } else {
            FrequencySetting bean = GsonUtil.fromJson(json, FrequencySetting.class);
            // A saved type of 0 picks from the distance list and any other type from the time
            // list; bean.index must be a valid position in the chosen array.
            if (bean.type == 0) {
                List<String> distanceList = Arrays.asList(context.getResources().getStringArray(R.array.tip_hz));
                // In mode 2 every entry containing the unit_km text has it swapped for the unit_mi
                // text before the lookup. set is allowed on the list because Arrays.asList is
                // fixed in size but writes through to the backing array.
                if (UnitUtil.getMode() == 2) {
                    for (int i = 0; i < distanceList.size(); i++) {
                        if (distanceList.get(i).contains(context.getString(R.string.unit_km))) {
                            String distance = distanceList.get(i);
                            distance = distance.replace(context.getString(R.string.unit_km), context.getString(R.string.unit_mi));
                            distanceList.set(i, distance);
                        }
                    }
                }
                tv_distance.setText(distanceList.get(bean.index));
            } else {
                List<String> timeList = Arrays.asList(context.getResources().getStringArray(R.array.tip_time));
                tv_distance.setText(timeList.get(bean.index));
            }
        }
        rl_frequency_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.selectText(tv_distance);
                }
            }
        });

        dialog.findViewById(R.id.rl_map_source).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.selectMapSouce(tv_map);
                }
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * Builds an indeterminate spinner with the given string resource as its message and back press
     * disabled; it is returned unshown, so the caller shows and dismisses it.
     */
    public static Dialog endRunTipDialog(Activity activity, int message) {

        ProgressDialog mProgressDialog = new ProgressDialog(activity);

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置进度不确定
        mProgressDialog.setIndeterminate(true);
        // 设置ProgressDialog 是否可以按退回按键取消 true,false
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(activity.getResources().getString(message));
        return mProgressDialog;
    }


    /**
     * Click listener that only dismisses its dialog and does nothing when the dialog is null.
     */
    static class DismissListener implements View.OnClickListener {
        Dialog dialog;

        public DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    /**
     * 设置性别
     */
    public static Dialog showWheelSexDialog(Activity activity, int defaultValue,
                                            WheelViewDialog.OnSelectClick listener) {
        // The value handed in is used directly as the wheel index and the offset is 0, so the
        // index and the reported position are the same for this picker.
        String[] sexs = IdoApp.getStringArray(R.array.unit_sex);
        WheelAdapter adapter = new ArrayWheelAdapter<>(sexs, 25);
        return showWheelViewDialog(activity, defaultValue, adapter, listener, 0);
    }

    /**
     * 设置身高对话框
     */
    public static void showWheelHeightMileDialog(Context content, final int height,
                                                 WheelViewDialog.OnSelectClick listener) {
        // Shows a feet and inches picker. Feet run from 1' to 8' at index feet minus 1, and inches
        // from 0" to 11" at index equal to the inch, except at 8 feet, where the inch wheel is cut
        // to 0" to 2".
        final WheelViewDialog dialog = new WheelViewDialog(content, R.style.MyDialog);
        NewWheelView wv_chi = dialog.findViewById(R.id.wv_1);
        NewWheelView wv_cun = dialog.findViewById(R.id.wv_2);
        wv_chi.setVisibility(View.VISIBLE);
        wv_chi.setVisibleItems(3);
        wv_chi.setCyclic(false);
        wv_cun.setVisibility(View.VISIBLE);
        wv_cun.setVisibleItems(3);
        wv_cun.setCyclic(false);
        int[] inch;
        final String[] formats;
        final String[] formats1;
        final String[] formats2;
        dialog.setOnSelectClick(listener);
        formats = new String[8];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = (i + 1) + "'";
        }
        formats1 = new String[12];
        for (int i = 0; i < formats1.length; i++) {
            formats1[i] = (i) + "\"";
        }
        formats2 = new String[3];
        for (int i = 0; i < formats2.length; i++) {
            formats2[i] = i + "\"";
        }
        wv_chi.setAdapter(new ArrayWheelAdapter<String>(formats, 25));
        wv_cun.setAdapter(new ArrayWheelAdapter<String>(formats1, 25));
        // The first slot of the result is used as the feet value and the second as the inch index,
        // so a result of [5, 9] selects 5' and 9".
        inch = UnitFormat.inch2inch(height);
        wv_chi.setCurrentItem(inch[0] - 1);
        // At 8 feet the inch wheel is switched to the three-entry list before the inch is
        // selected, so the inch index must then be 0 to 2.
        if (inch[0] == 8) {
            wv_cun.setAdapter(new ArrayWheelAdapter<String>(formats2, 25));
        }
        wv_cun.setCurrentItem(inch[1]);
        wv_chi.addChangingListener(new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // Rebuilds the label for the new feet index and compares it with the last entry,
                // so moving to index 7 (8') switches inches to 0" to 2" and any other index
                // restores 0" to 11". Either way the inch wheel resets to 0, since the old index
                // may not exist in the new list.
                if ((newValue + 1 + "'").equals(formats[formats.length - 1])) {
                    for (int i = 0; i < formats2.length; i++) {
                        formats2[i] = (i) + "\"";
                    }

                    wv_chi.setAdapter(new ArrayWheelAdapter<>(formats, 25));
                    wv_cun.setAdapter(new ArrayWheelAdapter<String>(formats2, 25));
                    wv_chi.setCurrentItem(newValue);
                    wv_cun.setCurrentItem(0);
                } else {
                    wv_chi.setAdapter(new ArrayWheelAdapter<String>(formats, 25));
                    wv_cun.setAdapter(new ArrayWheelAdapter<String>(formats1, 25));
                    UnitFormat.cm2inch(height);
                    wv_chi.setCurrentItem(newValue);
                    wv_cun.setCurrentItem(0);
                }
            }
        });
        dialog.show();

    }


    /**
     * 弹出体重设置对话框
     */
    public static Dialog showWheelWeightDialog(Activity context, int weight, WheelViewDialog.OnSelectClick
            click) {
        // Wheel bounds depend on BleSdkWrapper.getWeightUnit: unit 3 spans 4 to 32, unit 2 spans
        // 55 to 452, and any other unit spans 25 to 205.
        int start;
        int end;
        switch (BleSdkWrapper.getWeightUnit()) {
            case 3: {
                start = 4;
                end = 32;
                break;
            }
            case 2: {
                start = 55;
                end = 452;
                break;
            }
            default: {
                start = 25;
                end = 205;
            }
        }
        // The NumUtil.range result is taken as the value to select, and its index is that value
        // minus start, so with the default bounds a value of 70 gives index 45. start is also
        // passed as the dialog's start offset.
        int range = NumUtil.range(weight, end, start);
        WheelAdapter adapter = new NumericWheelAdapter(start, end);
        int defaultValue = range - start;
        return showWheelViewDialog(context, defaultValue, adapter, click, start);
    }

    /**
     * Shows a day, month and year picker whose years run from 150 years before the current year to
     * the current year. defaultValue holds the year, the 1-based month and the day at positions 0,
     * 1 and 2.
     */
    public static void showWheelBirthDayDialog(Context context, int[] defaultValue, WheelViewDialog.OnSelectClick
            listener) {
        final WheelViewDialog dialog = new WheelViewDialog(context, R.style.MyDialog);
        NewWheelView wv_day = dialog.getWv_1();
        NewWheelView wv_month = dialog.getWv_2();
        NewWheelView wv_year = dialog.getWv_3();
        END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
        START_YEAR = END_YEAR - 150;
        wv_year.setVisibility(View.VISIBLE);
        wv_month.setVisibility(View.VISIBLE);
        wv_day.setVisibility(View.VISIBLE);
        initTimePicker(context, defaultValue, wv_year, wv_month, wv_day);
        // The offsets 1, 1 and START_YEAR match how each wheel's index was built: day and month
        // are 1-based, and the year index is the year minus START_YEAR.
        dialog.setStartOffset1(1);
        dialog.setStartOffset2(1);
        dialog.setStartOffset3(START_YEAR);
        dialog.show();
        dialog.setOnSelectClick(listener);

    }

    /**
     * 初始化时间控件
     */
    private static void initTimePicker(Context context, int[] defaultValue, NewWheelView wv_year, NewWheelView wv_month,
                                       NewWheelView wv_day) {

        // Fills the three date wheels from defaultValue and keeps their ranges consistent: the
        // current year lists months only up to today's month, the current month of the current
        // year lists days only up to today, and other months get 31, 30, 29 or 28 days. It reads
        // START_YEAR and END_YEAR and overwrites tempYear and tempDay, so callers set the year
        // bounds first.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month numbers with 31 days and with 30 days as 1-based strings; February is the month in
        // neither list.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);


        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(false);// 不可循环滚动
        wv_year.setVisibleItems(3);// 设置显示行数

        // With START_YEAR 1900, a default year of 1990 selects index 90.
        wv_year.setCurrentItem(defaultValue[0] - START_YEAR);


        final String months[] = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.format("%02d", (i + 1));
        }

        tempDay = defaultValue[2];
        tempYear = defaultValue[0];
        // setYearsMonth runs before the month is selected because it replaces the month adapter
        // and, for the current year, resets the selection to the first month.
        setYearsMonth(defaultValue[0], wv_month);
        wv_month.setCyclic(false);// 不可循环滚动
        wv_month.setVisibleItems(3);// 设置显示行数
        // For the current year the default month must not be later than the current month, since
        // the adapter only reaches that far.
        wv_month.setCurrentItem(defaultValue[1] - 1);


        wv_day.setCyclic(false);
        wv_day.setVisibleItems(3);// 设置显示行数

        String[] bigDays = new String[31];
        for (int i = 0; i < bigDays.length; i++) {
            bigDays[i] = String.format("%02d", (i + 1));
        }
        String[] smallDays = new String[30];
        for (int i = 0; i < smallDays.length; i++) {
            smallDays[i] = String.format("%02d", (i + 1));
        }
        String[] rDays = new String[29];
        for (int i = 0; i < rDays.length; i++) {
            rDays[i] = String.format("%02d", (i + 1));
        }
        String[] nrDays = new String[28];
        for (int i = 0; i < nrDays.length; i++) {
            nrDays[i] = String.format("%02d", (i + 1));
        }

        // Calendar.MONTH is 0-based like the month wheel index, so the two compare directly. Only
        // in the current month of the current year is the day list cut to today, and a default day
        // after today falls back to the first day.
        if (month == wv_month.getCurrentItem() && wv_year.getCurrentItem() + START_YEAR == Calendar.getInstance().get(Calendar.YEAR)) {
            wv_day.setAdapter(new NumericWheelAdapter(1, day, "%02d"));
            int defaultDay = defaultValue[2];
            if (defaultDay <= day) {
                wv_day.setCurrentItem(defaultDay - 1);
            } else {
                wv_day.setCurrentItem(0);
            }
        } else {
            // The month wheel index is 0-based, so adding 1 gives the 1-based label used in the big
            // and little month lists.
            if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                wv_day.setAdapter(new ArrayWheelAdapter<>(bigDays, 25));
            } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                wv_day.setAdapter(new ArrayWheelAdapter<String>(smallDays, 25));
            } else {
                int selYear = wv_year.getCurrentItem() + START_YEAR;
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so 2000
                // gets 29 days and 1900 gets 28.
                if ((selYear % 4 == 0 && selYear % 100 != 0) || selYear % 400 == 0) {
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(rDays, 25));
                } else {
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(nrDays, 25));
                }
            }
            // Outside the current month the default day is used as an index without a bound check,
            // so it must fit the month chosen above.
            wv_day.setCurrentItem(defaultValue[2] - 1);
        }


        final NewWheelView msYear = wv_year;
        final NewWheelView msMonth = wv_month;
        final NewWheelView msDay = wv_day;

        OnWheelChangedNewListener wheelListener_year = new OnWheelChangedNewListener() {
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {


                // Both values are the year shown at the new index; tempYear is kept for the month
                // listener, which compares it with the current year.
                int year_num = newValue + START_YEAR;
                tempYear = START_YEAR + newValue;
                // 判断大小月及是否闰年,用来确定"日"的数据

                setYearsMonth(year_num, wv_month);//设置年份关联月份

                // Same current-month test as above. Here the day resets to the first entry, while
                // the other branches only replace the adapter and do not set a day index.
                if ((msMonth.getCurrentItem() + 1 == month + 1)
                        && year_num == Calendar.getInstance().get(Calendar.YEAR)) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, day, "%02d"));
                    DebugLog.i("设置当年当月天数：" + day);
                    wv_day.setCurrentItem(0);
                } else {
                    if (list_big.contains(String.valueOf(msMonth.getCurrentItem() + 1))) {
                        wv_day.setAdapter(new ArrayWheelAdapter<>(bigDays, 25));
                    } else if (list_little.contains(String.valueOf(msMonth.getCurrentItem() + 1))) {
                        msDay.setAdapter(new ArrayWheelAdapter<String>(smallDays, 25));
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                            msDay.setAdapter(new ArrayWheelAdapter<String>(rDays, 25));
                        } else {
                            msDay.setAdapter(new ArrayWheelAdapter<String>(nrDays, 25));
                        }
                    }
                }
            }
        };
        OnWheelChangedNewListener wheelListener_month = new OnWheelChangedNewListener() {
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (month + 1 == month_num && (tempYear == year)) {
                    msDay.setAdapter(new NumericWheelAdapter(1, day));
                    if (tempDay > day) {
                        tempDay = day;
                    }
                } else {
                    if (list_big.contains(String.valueOf(month_num))) {
                        msDay.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (list_little.contains(String.valueOf(month_num))) {
                        msDay.setAdapter(new NumericWheelAdapter(1, 30));
                        if (tempDay > 30) {
                            tempDay = 30;
                        }
                    } else {
                        if (((msYear.getCurrentItem() + START_YEAR) % 4 == 0 && (msYear.getCurrentItem() + START_YEAR) % 100 != 0)
                                || (msYear.getCurrentItem() + START_YEAR) % 400 == 0) {
                            msDay.setAdapter(new NumericWheelAdapter(1, 29));
                            if (tempDay > 29) {
                                tempDay = 29;
                            }
                        } else {
                            msDay.setAdapter(new NumericWheelAdapter(1, 28));
                            if (tempDay > 28) {
                                tempDay = 28;
                            }
                        }
                    }
                }
                // tempDay is 1-based, so day 15 becomes index 14.
                msDay.setCurrentItem(tempDay - 1);
            }
        };

        OnWheelChangedNewListener wheelListener_day = new OnWheelChangedNewListener() {
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // Records the 1-based day so the month listener can keep it across month changes.
                tempDay = newValue + 1;

            }
        };
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);
    }


    /**
     * Replaces the month wheel with months 1 to 12, or, for the current year, 1 to the current
     * month, which is Calendar.MONTH plus one. In the current year the selection also resets to
     * the first month.
     */
    private static void setYearsMonth(int year_num, NewWheelView wv_month) {

        int maxMonth = 12;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        if (currentYear == year_num) {
            int month = calendar.get(Calendar.MONTH);
            maxMonth = month + 1;
        }
        wv_month.setAdapter(new NumericWheelAdapter(1, maxMonth, "%02d"));
        if (currentYear == year_num) {
            wv_month.setCurrentItem(0);
        }
    }

    /**
     * 设置身高对话框
     */
    public static Dialog showWheelHeightDialog(final Activity context, final int height, WheelViewDialog
            .OnSelectClick click) {
        int start = 30;
        int end = 250;
        // Clamps the height into 30 to 250 before it is used as the selected value, so 300 selects
        // 250 at index 220 and 170 selects index 140.
        int max = Math.max(start, Math.min(end, height));
        WheelAdapter adapter = new NumericWheelAdapter(start, end);
        int defaultValue = max - start;
        return showWheelViewDialog(context, defaultValue, adapter, click, start);
    }

    /**
     * Shared single-wheel picker behind the sex, weight and height dialogs: it shows wheel 1 with
     * three visible rows on the given adapter, selects defaultValue as an index and hands
     * startOffset to the dialog before showing it.
     */
    private static Dialog showWheelViewDialog(
            final Activity activity, int defaultValue,
            WheelAdapter adapter, WheelViewDialog.OnSelectClick click, int startOffset) {
        final WheelViewDialog dialog = new WheelViewDialog(activity, R.style.MyDialog);
        NewWheelView wv_sex = dialog.getWv_1();
        wv_sex.setAddZero(false);
        wv_sex.setVisibility(View.VISIBLE);
        wv_sex.setVisibleItems(3);
        wv_sex.setCyclic(false);
        wv_sex.setAdapter(adapter);
        wv_sex.setCurrentItem(defaultValue);
        dialog.setOnSelectClick(click);
        dialog.setStartOffset1(startOffset);
        dialog.show();
        return dialog;

    }


    /**
     * Shows a non-cancelable notice with the given text and the i_see label on its button; returns
     * null without a live Activity.
     */
    public static Dialog showUpdateTipsDialog(Context context, String detial) {
        AlertDialog alertDialog = null;
        if (checkActivityisDestroyed(context)) {
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
            alertDialog.getWindow().setContentView(R.layout.dialog_update_success);
            TextView btnUpdate = alertDialog.findViewById(R.id.btn_update);
            btnUpdate.setText(R.string.i_see);
            TextView tvTips = alertDialog.findViewById(R.id.tv_tips);
            tvTips.setText(detial);
        }
        return alertDialog;

    }

    /**
     * Forced-update notice that back press and outside taps cannot close. The content is parsed as
     * HTML and passed as the argument of the new_version_detial format string before
     * StringUtil.format. Tapping update dismisses first and then calls updateClick with the tapped
     * view.
     */
    public static AlertDialog showForceUpdateDialog(Context context, String content,
                                                    View.OnClickListener updateClick) {
        AlertDialog alertDialog = null;
        if (checkActivityisDestroyed(context)) {
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
            alertDialog.getWindow().setContentView(R.layout.dialog_force_update);
            TextView textView = alertDialog.findViewById(R.id.tv_update_content);
            textView.setText(StringUtil.format(context.getResources().getString(R.string.new_version_detial,
                    Html.fromHtml(content))));
            final AlertDialog dialog1 = alertDialog;
            alertDialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    if (updateClick != null) {
                        updateClick.onClick(v);
                    }

                }
            });
        }
        return alertDialog;
    }

    /**
     * Same forced-update layout without an update listener; the scroll area is sized to the text
     * after the first layout pass.
     */
    public static Dialog showForceUpdateDialog(Context context, String content) {
        AlertDialog alertDialog = null;
        if (checkActivityisDestroyed(context)) {
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
            alertDialog.getWindow().setContentView(R.layout.dialog_force_update);
            ScrollView scrollView = alertDialog.findViewById(R.id.scroll_view);
            TextView tvDetail = alertDialog.findViewById(R.id.tv_update_content);
            tvDetail.setText(StringUtil.format(context.getResources().getString(R.string.new_version_detial,
                    Html.fromHtml(content))));
            // 根据内容高度设置滚动区域高度
            initScrollView(context, tvDetail, scrollView);

        }
        return alertDialog;

    }

    /**
     * 特殊权重版本升级显示对话框
     */
    public static Dialog showSpecialUpgradeDialog(Context context, String content) {
        // Same as the forced-update dialog, but it also makes the later button and the no-remind
        // row of the layout visible.
        AlertDialog alertDialog = null;

        if (checkActivityisDestroyed(context)) {
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
            alertDialog.getWindow().setContentView(R.layout.dialog_force_update);
            TextView tvDetail = alertDialog.findViewById(R.id.tv_update_content);
            tvDetail.setText(StringUtil.format(context.getResources().getString(R.string.new_version_detial,
                    Html.fromHtml(content))));

            alertDialog.findViewById(R.id.tv_update_later).setVisibility(View.VISIBLE);
            alertDialog.findViewById(R.id.layout_no_remind).setVisibility(View.VISIBLE);
            ScrollView scrollView = alertDialog.findViewById(R.id.scroll_view);
            // 根据内容高度设置滚动区域高度
            initScrollView(context, tvDetail, scrollView);

        }
        return alertDialog;

    }

    /**
     * Registration error prompt, shown for a live Activity only; the left button calls
     * loginClicker and the right calls retrievePwdClicker, each with a null view.
     */
    public static void showRegisterError(Context context, final View.OnClickListener loginClicker, final View.OnClickListener
            retrievePwdClicker) {
        if (checkActivityisDestroyed(context)) {
            new CommonDialog.Builder(context).setTitle(R.string.register_error_title)
                    .setMessage(R.string.register_error_msg)
                    .setLeftButton(R.string.register_error_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (loginClicker != null) {
                                loginClicker.onClick(null);
                            }
                        }
                    })
                    .setRightButton(R.string.retrieve_pwd, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (retrievePwdClicker != null) {
                                retrievePwdClicker.onClick(null);
                            }

                        }
                    }).create().show();
        }
    }

    /**
     * Bottom sheet with two sync choices and a cancel row. Both choices call the same listener
     * with the tapped view, so the caller tells them apart by the view id, and they dismiss only
     * when a listener is present.
     */
    public static void showSynchro(Activity context, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_syncho);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = context.getWindowManager()
                .getDefaultDisplay().getWidth();


        dialog.getWindow().findViewById(R.id.tvSynchro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    dialog.dismiss();
                }

            }
        });

        dialog.getWindow().findViewById(R.id.tvSynchroNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    dialog.dismiss();
                }

            }
        });
        dialog.getWindow().findViewById(R.id.tvSynchroCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Backup prompt: the backup row calls backUpClick with the tapped view and dismisses when a
     * listener is present, and the other row just dismisses.
     */
    public static void showBackUp(Activity context, final View.OnClickListener backUpClick) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_backup);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = context.getWindowManager()
                .getDefaultDisplay().getWidth();
        dialog.getWindow().findViewById(R.id.tvBackUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backUpClick != null) {
                    backUpClick.onClick(v);
                    dialog.dismiss();
                }

            }
        });
        dialog.getWindow().findViewById(R.id.tvNoBackUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Centered, non-cancelable dialog at 90% of the display width, returned unshown so the caller
     * controls when it appears and disappears.
     */
    public static Dialog showAgpsDialog(Activity context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_agps);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = (int) (context.getWindowManager()
                .getDefaultDisplay().getWidth() * 0.9f);
        return dialog;
    }

    /**
     * Two-button callback used by the save prompt and the privacy dialog.
     */
    public interface IOnclickListener {
        public void leftButton();

        public void rightButton();
    }

    /**
     * Non-cancelable yes/no prompt; the no button maps to leftButton and the yes button to
     * rightButton.
     */
    public static Dialog showSaveDataTipDialog(Activity activity, final IOnclickListener iOnclickListener) {
        Dialog dialog = new CommonDialog.Builder(activity).setCancelable(false)
                .setMessage(R.string.save_tip)
                .setLeftTextColor(R.color.black)
                .setRightTextColor(R.color.black)
                .setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (iOnclickListener != null) {
                            iOnclickListener.leftButton();
                        }
                    }
                })
                .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (iOnclickListener != null) {
                            iOnclickListener.rightButton();
                        }

                    }
                }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Callbacks for the two notice links in the privacy dialog.
     */
    public interface IOnNoticeClickListener{

        public void onNoticeClickListener();

        public void onNotice2ClickListener();

    }

    /**
     * Builds a centered, non-cancelable privacy dialog at 80% width whose two buttons and two
     * notice links forward to the callbacks. No click dismisses it and it is returned unshown, so
     * the caller both shows and closes it. Both listeners must be non-null because every click
     * calls them directly.
     */
    public static Dialog showPrivacyDialog(Activity activity, IOnNoticeClickListener iOnNoticeClickListener, final IOnclickListener iOnclickListener){
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.privacy_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = (int) (activity.getWindowManager()
                .getDefaultDisplay().getWidth() * 0.8f);
        TextView messageTv = dialog.findViewById(R.id.tips_upgrade_message_tv);
        Button leftBtn = dialog.findViewById(R.id.tips_cancel_btn);
        Button rightBtn = dialog.findViewById(R.id.tips_confirm_btn);

        TextView noticeTV = dialog.findViewById(R.id.tips_upgrade_tv);
        TextView noticeTV2 = dialog.findViewById(R.id.tips_upgrade_tv2);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclickListener.rightButton();
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclickListener.leftButton();
            }
        });

        noticeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnNoticeClickListener.onNoticeClickListener();
            }
        });

        noticeTV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnNoticeClickListener.onNotice2ClickListener();
            }
        });


     /*根据TextView的高度动态改变ScrollView的高度*/
        ScrollView mScrollView = dialog.findViewById(R.id.scroll_view);
        initScrollView(activity, messageTv, mScrollView);
        return dialog;
    }



    /**
     * Sizes mScrollView to the laid-out height of messageTv, capped by the display height: on a
     * 1920-pixel display, text 1200 high gives 960 and text 400 high gives 400. The text height is
     * only known after layout, hence the global layout listener instead of a direct read.
     */
    private static void initScrollView(Context context, TextView messageTv, ScrollView mScrollView) {
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int displayHeight = wm.getDefaultDisplay().getHeight();
        ViewTreeObserver vto = messageTv
                .getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //只需在首次布局后测量一次，移除监听
                messageTv.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                // Read inside the callback, after layout has run; read earlier, the height could
                // still be 0.
                int height = messageTv.getHeight();
                ViewGroup.LayoutParams layoutParams = mScrollView
                        .getLayoutParams();
                // 滚动区域最高为屏幕高度的一半
                if (height >= displayHeight / 2) {
                    layoutParams.height = displayHeight / 2;
                } else {
                    layoutParams.height = height;
                }
                mScrollView
                        .setLayoutParams(layoutParams);
            }
        });
    }


    public interface OnUnitFormatSelectListener {

        public void onUnitFormat(int formatinfo);
    }

    /**
     * Centered, non-cancelable choice between metric and british units, with metric preselected.
     * The confirm button reports 1 for metric and 2 for british, and dismisses only when a
     * listener is present.
     */
    public static void showUnitFormatDialog(Context context, final OnUnitFormatSelectListener listener) {

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_unit_format);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        final RadioGroup rg = dialog.findViewById(R.id.rg_height_format);
        final TextView sure = dialog.findViewById(R.id.unit_sure);
        rg.check(R.id.unit_metric);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (rg.getCheckedRadioButtonId() == R.id.unit_metric) {
                        listener.onUnitFormat(1);
                    }
                    if (rg.getCheckedRadioButtonId() == R.id.unit_british) {
                        listener.onUnitFormat(2);
                    }
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Callback of the max heart rate picker; set receives the chosen rate as a boxed Integer.
     */
    public interface OnMaxHeartRateListener {
        void cancel();

        void set(Object value);
    }


    /**
     * Bottom sheet with one wheel of heart rates from 30 to 225; context must be an Activity for
     * the width cast, and the dialog cannot be cancelled by back press.
     */
    public static void showMaxHeartRateDialog(Context context, int inputHeartRate, final OnMaxHeartRateListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);

        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        final NewWheelView wv_height = dialog.findViewById(R.id.wv_1);

        TextView cancel = dialog.findViewById(R.id.cancle);
        TextView set = dialog.findViewById(R.id.set);
        wv_height.setVisibility(View.VISIBLE);
        wv_height.setVisibleItems(5);
        int start = 30;
        int end = 225;

        // Clamps the input into 30 to 225 before selecting, so 240 selects 225 at index 195 and 20
        // selects 30 at index 0; set later reports the index plus 30.
        int heartRate = inputHeartRate > end ? end : inputHeartRate;
        heartRate = heartRate < start ? start : heartRate;
        final int startf = start;
        wv_height.setAdapter(new NumericWheelAdapter(start, end));
        wv_height.setCurrentItem(heartRate - start);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dialog.dismiss();
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.set(wv_height.getCurrentItem() + startf);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Centered, non-cancelable text entry for a target value, checked against a range set by type
     * on confirm. The listener gets a string and a validity flag: the entered text with true when
     * in range, otherwise the beyond_the_set_range message with false.
     */
    public static void showTargetSettingDialog(Context context, String title, final int type, final Resources res, final OnWheelSelectorBackListener listener) {

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_target_setting_other);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = (int) (((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth() * 0.9f);
        /*左上角Title*/
        TextView tv = dialog.findViewById(R.id.dialog_target_setting_title);
        tv.setText(title);
        final EditText et = dialog.findViewById(R.id.dialog_target_setting_edit);
        // One-element array so the anonymous TextWatcher can store the latest trimmed text for the
        // confirm handler.
        final String[] value = {""};

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length filter is installed on each edit, before the change is applied: type
                // 0 allows 3 characters and types 1 and 2 allow 4; other types get no filter.
                switch (type) {
                    case 0:
                        //最多输入3位数
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        break;
                    case 1:
                        //静心时长
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        break;
                    case 2:
                        //水量
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        break;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value[0] = et.getText().toString().trim();
            }
        });

        dialog.findViewById(R.id.dialog_target_setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_target_setting_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String backValue = "";
                boolean valid = false;
                // Empty input reports the out-of-range message. The ranges are 2 to 100 for type
                // 0, 1 to 1440 for type 1 and 50 to 1000 for type 2, so 1440 is accepted for type
                // 1 and 49 is refused for type 2; any other type reports an empty string with
                // false.
                if (TextUtils.isEmpty(value[0])) {
                    backValue = res.getString(R.string.beyond_the_set_range);
                } else {
                    switch (type) {
                        case 0:
                            if (Integer.parseInt(value[0]) < 2 || Integer.parseInt(value[0]) > 100) {
                                backValue = res.getString(R.string.beyond_the_set_range);
                            } else {
                                backValue = value[0];
                                valid = true;
                            }
                            break;
                        case 1:
                            if (Integer.parseInt(value[0]) < 1 || Integer.parseInt(value[0]) > 1440) {
                                backValue = res.getString(R.string.beyond_the_set_range);
                            } else {
                                backValue = value[0];
                                valid = true;
                            }
                            break;
                        case 2:
                            if (Integer.parseInt(value[0]) < 50 || Integer.parseInt(value[0]) > 1000) {
                                backValue = res.getString(R.string.beyond_the_set_range);
                            } else {
                                backValue = value[0];
                                valid = true;
                            }
                            break;
                    }
                }
                if (listener != null) {
                    listener.onWheelSelect(backValue, valid);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Photo-source sheet that handles the gallery pick itself: the pick row launches the system
     * image picker for a result with PHOTOZOOM as the request code, through the fragment when one
     * is given so the result reaches it, otherwise through the activity. Each row dismisses the
     * dialog after its action.
     */
    public static void showPhotosDialog(Activity activity, final Fragment fragment,
                                        final View.OnClickListener takePhotoClick, final int PHOTOZOOM) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_take_photo);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = (int) (activity.getWindowManager()
                .getDefaultDisplay().getWidth() * 1.0f);
        File file = new File(Constants.PIC_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                if (fragment != null) {
                    fragment.startActivityForResult(intent, PHOTOZOOM);
                } else {
                    activity.startActivityForResult(intent, PHOTOZOOM);
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takePhotoClick != null) {
                    takePhotoClick.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Notice with a single confirm button that calls okListener with a null view.
     */
    public static void showRetrievePwd(Context context, final View.OnClickListener okListener) {
        new CommonDialog.Builder(context).setTitle(R.string.retrieve_pwd)
                .setMessage(R.string.retrieve_pwd_msg)
                .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onClick(null);
                        }

                    }
                }).create().show();
    }

    /**
     * Reuses the shared ProgressDialog when one exists; an empty or null msg falls back to the
     * loading string.
     */
    public static void showWaitDialog(Context context, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    /**
     * Dismisses and forgets the shared dialog; when none exists, nothing happens.
     */
    public static void dismissWaitDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Callback of the wheel dialog and the target entry dialog; the value is an index in the first
     * and a string in the second.
     */
    public interface OnWheelSelectorBackListener {
        void onWheelSelect(Object value, Boolean flag);
    }


    /**
     * Bottom sheet with one wheel of items; it returns without a dialog when items is null. The
     * set button reports the selected index, not the item text, with flag true.
     */
    public static void showWheelDialog(final Activity activity, String[] items, int position, int visibleCount,
                                       boolean cyclic, final OnWheelSelectorBackListener listener) {
        if (items == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = activity.getWindowManager()
                .getDefaultDisplay().getWidth();

        final NewWheelView wheelView1 = dialog.findViewById(R.id.wv_1);
        final NewWheelView view = dialog.findViewById(R.id.wv_2);
        wheelView1.setCyclic(cyclic);
        wheelView1.setVisibility(View.VISIBLE);
        wheelView1.setVisibleItems(visibleCount);
        wheelView1.setAdapter(new ArrayWheelAdapter<String>(items));
        wheelView1.setCurrentItem(position);
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWheelSelect(wheelView1.getCurrentItem(), true);
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public interface OnDateSelectListener {
        void onDateSelect(int year, int month, int day);
    }

    /**
     * Date picker whose years start at startYear and end at the current year; wv_3 holds years,
     * wv_2 months and wv_1 days. Confirming reports the year as index plus START_YEAR and month
     * and day as index plus 1, so year index 5 with startYear 2000 reports 2005.
     */
    public static void showWheelDateDialog(Activity activity, int startYear, final int[] defaultValue, final OnDateSelectListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = activity.getWindowManager()
                .getDefaultDisplay().getWidth();

        NewWheelView wv_year = dialog.findViewById(R.id.wv_3);
        NewWheelView wv_month = dialog.findViewById(R.id.wv_2);
        NewWheelView wv_day = dialog.findViewById(R.id.wv_1);
        END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
        START_YEAR = startYear;
        wv_year.setVisibility(View.VISIBLE);
        wv_month.setVisibility(View.VISIBLE);
        wv_day.setVisibility(View.VISIBLE);
        initTimePicker(activity, defaultValue, wv_year, wv_month, wv_day);
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int year = wv_year.getCurrentItem() + START_YEAR;
                    int month = wv_month.getCurrentItem() + 1;
                    int day = wv_day.getCurrentItem() + 1;
                    listener.onDateSelect(year, month, day);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    public interface OnTimeSelectListener {
        void onTimeSelect(boolean is24Hour, int ampm, int hour, int minute);
    }

    /**
     * Time picker whose hour wheel follows TimeUtil.is24Hour. defaultValue holds the hour in
     * 24-hour form at position 0 and the minute at position 1.
     */
    public static void showWheelTimeDialog(Activity activity, final int[] defaultValue, int visibleCount,
                                           final OnTimeSelectListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_time);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().width = activity.getWindowManager()
                .getDefaultDisplay().getWidth();

        final NewWheelView wheelAm = dialog.findViewById(R.id.am_pm);
        final NewWheelView hourView = dialog.findViewById(R.id.hour);
        final NewWheelView minView = dialog.findViewById(R.id.min);
        String[] amOrpm = activity.getResources().getStringArray(R.array
                .amOrpm);
        wheelAm.setVisibleItems(visibleCount);
        hourView.setVisibleItems(visibleCount);
        minView.setVisibleItems(visibleCount);
        int hour = defaultValue[0];
        WheelAdapter hourAdapter;
        // In 24-hour mode hours run from 0 to 23 and the index equals the hour. Otherwise the
        // AM/PM wheel selects 0 before noon and 1 from noon, and hours run from 1 to 12.
        if (TimeUtil.is24Hour(activity)) {
            hourAdapter = new NumericWheelAdapter(0, 23);
            wheelAm.setVisibility(View.GONE);
        } else {
            wheelAm.setAdapter(new ArrayWheelAdapter<String>(amOrpm, 30));
            wheelAm.setCyclic(false);
            wheelAm.setVisibility(View.VISIBLE);
            hourAdapter = new NumericWheelAdapter(1, 12);
            wheelAm.setCurrentItem(hour < 12 ? 0 : 1);
        }
        hourView.setAdapter(hourAdapter);
        minView.setAdapter(new NumericWheelAdapter(0, 59));
        if (!TimeUtil.is24Hour(activity)) {
            // The 12-hour value from TimeUtil.format24To12 is 1-based while the wheel index is
            // 0-based, hence the minus one.
            hour = TimeUtil.format24To12(hour) - 1;
        }
        hourView.setCurrentItem(hour);
        minView.setCurrentItem(defaultValue[1]);

        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports raw wheel indexes, with is24Hour read again at confirm time: in
                    // 12-hour mode the hour index is one less than the shown hour, and in 24-hour
                    // mode the AM/PM index comes from a hidden wheel.
                    listener.onTimeSelect(TimeUtil.is24Hour(activity), wheelAm.getCurrentItem(), hourView.getCurrentItem(), minView.getCurrentItem());
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}

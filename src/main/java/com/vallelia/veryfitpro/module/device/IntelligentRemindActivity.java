/*
 * Screen where the user picks which notification categories produce device reminders, plus a
 * master on/off switch. initData sends the user to system notification-access settings if the
 * listener service is not enabled, restores the master switch from shared preferences, and
 * restores the per-category NoticeOnOff model, creating a new one if none is saved. It then hides
 * rows the device's SupportFunctionInfo does not report and, when allAppNotice is set, swaps the
 * fixed rows for a per-app list loaded through AppNotifedPersenter. Toggle listeners write into
 * the in-memory noticeOnOff only while the device is connected; otherwise they flip the toggle
 * back after 500 ms. Nothing is persisted until saveData, and the back button uses isChanged to
 * offer a save-or-discard dialog.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.efitpro.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.TimeAxisListView;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能提醒
 */
public class IntelligentRemindActivity extends BaseActivity {

    /**
     * Request code for the SMS and contacts permission request; compared in
     * requestPermissionsSuccess and requestPermissionsFail.
     */
    private static final int REQUEST_MSG_PERMISSION_CODE = 17;

    /**
     * Request code for the notification-access settings screen; onActivityResult compares against
     * it to decide whether to close.
     */
    private final static int REQUEST_NOTICE_PERMISSION_CODE = 18;

    /**
     * Master switch; its state is mirrored in totalSwitch and decides whether toggleSwitchLayout
     * and the per-app list are visible.
     */
    @Bind(R.id.toggle_switch)
    ItemToggleLayout toggleSwitch;

    @Bind(R.id.toggle_calendar)
    ItemToggleLayout toggleCalendar;
    @Bind(R.id.toggle_email)
    ItemToggleLayout toggleEmail;
    @Bind(R.id.toggle_msg)
    ItemToggleLayout toggleMsg;
    /**
     * Per-app list; shown only when the device reports allAppNotice and the master switch is on.
     */
    @Bind(R.id.listView)
    TimeAxisListView listView;

    @Bind(R.id.toggle_facebook)
    ItemToggleLayout toggleFacebook;
    @Bind(R.id.toggle_wechat)
    ItemToggleLayout toggleWechat;
    @Bind(R.id.toggle_qq)
    ItemToggleLayout toggleQq;
    @Bind(R.id.toggle_twitter)
    ItemToggleLayout toggleTwitter;
    @Bind(R.id.toggle_whatsapp)
    ItemToggleLayout toggleWhatsapp;
    @Bind(R.id.toggle_linkedin)
    ItemToggleLayout toggleLinkedin;
    @Bind(R.id.toggle_instagram)
    ItemToggleLayout toggleInstagram;
    @Bind(R.id.toggle_messenger)
    ItemToggleLayout toggleMessenger;
    @Bind(R.id.toggle_skype)
    ItemToggleLayout toggleSkype;
    @Bind(R.id.toggle_line)
    ItemToggleLayout toggleLine;
    @Bind(R.id.toggle_viber)
    ItemToggleLayout toggleViber;
    @Bind(R.id.toggle_kakaotalk)
    ItemToggleLayout toggleKakaotalk;
    @Bind(R.id.toggle_VKontakte)
    ItemToggleLayout toggleVKontakte;
    @Bind(R.id.toggle_Gmail)
    ItemToggleLayout toggleGmail;
    @Bind(R.id.toggle_Outlook)
    ItemToggleLayout toggleOutlook;
    @Bind(R.id.toggle_Snapchat)
    ItemToggleLayout toggleSnapchat;
    /**
     * Container for the fixed category rows; hidden when the device reports allAppNotice.
     */
    @Bind(R.id.llNotifed)
    LinearLayout llNotifed;
    @Bind(R.id.toggle_switch_layout)
    LinearLayout toggleSwitchLayout;


    @Bind(R.id.my_scrollview)
    ScrollView myScrollview;
    @Bind(R.id.toggle_slack)
    ItemToggleLayout mToggleSlack;
    @Bind(R.id.toggle_chat_work)
    ItemToggleLayout mToggleChatWork;
    @Bind(R.id.toggle_telegram)
    ItemToggleLayout mToggleTelegram;
    @Bind(R.id.splitItemView2)
    View splitItemView2;


    /**
     * Working copy edited by the toggle listeners and written out by saveData; initData replaces a
     * null result with a new instance, so it is non-null afterwards.
     */
    private NoticeOnOff noticeOnOff;
    private boolean totalSwitch;//总开关
    /**
     * Holds the SMS toggle state requested while a permission request is pending, so
     * requestPermissionsSuccess can apply it later.
     */
    private boolean msgSwitch;
    /**
     * Created with the looper of the thread that constructs the activity; used for the 500 ms
     * delayed revert and the delayed close.
     */
    private Handler handler = new Handler();
    /**
     * Icon cache keyed by package name; only non-null icons are stored, so an app without an icon
     * is looked up again each time its row is bound.
     */
    private Map<String, Drawable> bitmapMap = new HashMap<>();
    /**
     * Stays null unless initData took the allAppNotice branch.
     */
    private LuAdapter<AppInfo> luAdapter;
    private SupportFunctionInfo functionInfos;
    private Dialog mTipsDialog;
    /**
     * Set by any per-app toggle and never reset here; it makes isChanged report a change even if
     * the toggle is switched back.
     */
    private boolean appListChanged;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_intelligent_reminder;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        // The right button saves and closes without checking for changes; the left button closes
        // directly only when isChanged is false.
        commonTitleBarHelper.setTitle(R.string.intelligent_remind).
                setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                        finish();
                    }
                }, true, true)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChanged()) {
                            showTipsDialog();
                        } else {
                            finish();
                        }
                    }
                });

        // Runs before the saved state is loaded; if access is missing, the settings screen opens
        // on top and onActivityResult may close this screen.
        startNotification();

        // The rows container is visible only while the master switch is on.
        totalSwitch = AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
        toggleSwitch.initStauts(totalSwitch);
        toggleSwitchLayout.setVisibility(totalSwitch ? View.VISIBLE : View.GONE);

        // A null result means nothing is saved yet, so the defaults of a new NoticeOnOff are used.
        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        if (null == noticeOnOff) {
            noticeOnOff = new NoticeOnOff();
        }

        // Must come after the null check above, because initToggleOnOff reads every flag from
        // noticeOnOff.
        initToggleOnOff();
        functionInfos = LocalDataManager.getSupportFunctionInfo();
        // If no function info is stored, every row keeps the visibility set in the layout.
        if (functionInfos != null) {
            toggleCalendar.setVisibility(functionInfos.calendar ? View.VISIBLE : View.GONE);
            toggleEmail.setVisibility(functionInfos.noticeEmail ? View.VISIBLE : View.GONE);

            toggleSkype.setVisibility(functionInfos.skype ? View.VISIBLE : View.GONE);
            toggleKakaotalk.setVisibility(functionInfos.KakaoTalk ? View.VISIBLE : View.GONE);
            toggleViber.setVisibility(functionInfos.Viber ? View.VISIBLE : View.GONE);
            toggleLine.setVisibility(functionInfos.Line ? View.VISIBLE : View.GONE);
            toggleVKontakte.setVisibility(functionInfos.VKontakte ? View.VISIBLE : View.GONE);
            toggleGmail.setVisibility(functionInfos.Gmail ? View.VISIBLE : View.GONE);
            toggleOutlook.setVisibility(functionInfos.Outlook ? View.VISIBLE : View.GONE);
            toggleSnapchat.setVisibility(functionInfos.Snapchat ? View.VISIBLE : View.GONE);
            toggleMessenger.setVisibility(functionInfos.messengre ? View.VISIBLE : View.GONE);
            mToggleSlack.setVisibility(functionInfos.notice_slack ? View.VISIBLE : View.GONE);
            mToggleChatWork.setVisibility(functionInfos.notice_chatwork ? View.VISIBLE : View.GONE);
            mToggleTelegram.setVisibility(functionInfos.Telegram ? View.VISIBLE : View.GONE);
            //所有通知
            llNotifed.setVisibility(functionInfos.allAppNotice ? View.GONE : View.VISIBLE);
            // The allAppNotice flag inverts the fixed rows: with allAppNotice true and the master
            // switch off, both llNotifed and listView are GONE; with the master switch on, only
            // the list shows.
            listView.setVisibility(totalSwitch && functionInfos.allAppNotice ? View.VISIBLE : View.GONE);
            if (functionInfos.allAppNotice) {
                // The adapter is built over this same list instance, so clearing it first means
                // the list shows no rows until the query's success callback triggers a redraw.
                AppNotifedPersenter.getInstance().getAppInfoList().clear();
                myScrollview.fullScroll(View.FOCUS_UP);
                // Together with fullScroll(FOCUS_UP), keeping the list unfocusable holds the
                // scroll view at its top while rows appear.
                listView.setFocusable(false);
                initAdapter();
                AppNotifedPersenter.getInstance().queryAppInfo(getApplicationContext(),
                        new AppNotifedPersenter.IQueryAppInfo() {
                            @Override
                            public void queryAppInfoSuccess() {
                                // The query callback can arrive after the screen is gone, so it
                                // redraws only if the activity is alive and the adapter and scroll
                                // view exist.
                                if (!mActivity.isDestroyed() && luAdapter != null && myScrollview != null) {
                                    luAdapter.notifyDataSetChanged();
                                    myScrollview.fullScroll(View.FOCUS_UP);
                                }
                            }

                            @Override
                            public void setBitmapSuccess() {

                            }
                        });
            }
        }
        // Device-id overrides run after the capability checks, so they win: ids 649 and 650 hide
        // the toggleMessenger row and remove toggleInstagram's bottom line, and id 6100 hides the
        // SMS row and its divider view.
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            switch (basicInfo.deivceId) {
                case 649:
                case 650:
                    toggleMessenger.setVisibility(View.GONE);
                    toggleInstagram.setHasBottomLine(false);
                    break;
                case 6100:
                    toggleMsg.setVisibility(View.GONE);
                    splitItemView2.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the adapter over the presenter's shared AppInfo list; each row shows the label, the
     * checked state and a cached icon.
     */
    private void initAdapter() {

        luAdapter = new LuAdapter<AppInfo>(this,
                AppNotifedPersenter.getInstance().getAppInfoList(), R.layout.item_app_nofited) {
            @Override
            public void convert(ViewHolder helper, final AppInfo item) {
                helper.setString(R.id.lable, item.appLabel);
                // Rows can be reused for other items, so the state, icon and listener are all set
                // again on every convert call.
                CustomToggleButton toggle = helper.getView(R.id.toggle);
                toggle.setSwitchState(item.isChecked);
                Drawable bitmap;
                if (bitmapMap.containsKey(item.pkgName)) {
                    bitmap = bitmapMap.get(item.pkgName);
                } else {
                    bitmap = AppNotifedPersenter.getInstance().getIconDrawble(item.pkgName,
                            getApplicationContext().getPackageManager());
                    if (bitmap != null) {
                        bitmapMap.put(item.pkgName, bitmap);
                    }
                }
                helper.setBackground(R.id.left_drawable, bitmap);

                // The listener is attached after setSwitchState and captures the current item, so
                // a reused row always writes to the item it is showing now.
                toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isSwitchOn) {
                        // Edits the AppInfo in the presenter's list in place; saveData later calls
                        // AppNotifedPersenter.saveData on that same presenter instance.
                        item.isChecked = isSwitchOn;
                        appListChanged = true;
                    }
                });
            }
        };

        listView.setAdapter(luAdapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        toggleSwitch.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                // The master switch is applied to totalSwitch without a connection check; it is
                // only persisted by saveData.
                totalSwitch = isSwitchOn;
                if (isSwitchOn) {
                    // A missing function info is treated as no allAppNotice, so switching on then
                    // shows the fixed rows and hides the list.
                    boolean allAppNotice = functionInfos != null && functionInfos.allAppNotice;
                    toggleSwitchLayout.setVisibility(View.VISIBLE);
                    llNotifed.setVisibility(allAppNotice ? View.GONE : View.VISIBLE);
                    listView.setVisibility(allAppNotice ? View.VISIBLE : View.GONE);
                } else {
                    toggleSwitchLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
        toggleCalendar.setOnToggleListener(toggleListener);
        toggleEmail.setOnToggleListener(toggleListener);
        toggleMsg.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                // SMS reminders need READ_SMS and READ_CONTACTS. If either is missing, the request
                // is made and the write is deferred to requestPermissionsSuccess through
                // msgSwitch; otherwise the flag is written at once.
                if (isDeviceConnected()) {
                    msgSwitch = isSwitchOn;

                    boolean isPermissions = checkSelfPermission(Manifest.permission.READ_SMS,
                            Manifest.permission.READ_CONTACTS);
                    DebugLog.d("isPermissions:" + isPermissions);

                    if (!isPermissions) {
                        requestPermissions(REQUEST_MSG_PERMISSION_CODE,
                                Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
                    } else {
                        noticeOnOff.setMsgonOff(isSwitchOn);
                    }
                } else {
                    setNotConnectedNoticeSwitchState(isSwitchOn, toggleMsg);
                }
            }
        });

        // These rows share one listener that dispatches on the view id in updateToggleValue.
        toggleFacebook.setOnToggleListener(toggleListener);
        toggleWechat.setOnToggleListener(toggleListener);
        toggleQq.setOnToggleListener(toggleListener);
        toggleTwitter.setOnToggleListener(toggleListener);
        toggleWhatsapp.setOnToggleListener(toggleListener);
        toggleLinkedin.setOnToggleListener(toggleListener);
        toggleInstagram.setOnToggleListener(toggleListener);
        toggleMessenger.setOnToggleListener(toggleListener);
        toggleKakaotalk.setOnToggleListener(toggleListener);
        toggleLine.setOnToggleListener(toggleListener);
        toggleSkype.setOnToggleListener(toggleListener);
        toggleViber.setOnToggleListener(toggleListener);
        toggleVKontakte.setOnToggleListener(toggleListener);

        toggleGmail.setOnToggleListener(toggleListener);
        toggleOutlook.setOnToggleListener(toggleListener);
        toggleSnapchat.setOnToggleListener(toggleListener);

        mToggleSlack.setOnToggleListener(toggleListener);
        mToggleChatWork.setOnToggleListener(toggleListener);
        mToggleTelegram.setOnToggleListener(toggleListener);
    }

    /**
     * A field initializer, so it already exists when initViews registers it; the view id is the
     * only thing that tells the rows apart.
     */
    ItemToggleLayout.OnToggleListener toggleListener = new ItemToggleLayout.OnToggleListener() {
        @Override
        public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
            if (isDeviceConnected()) {
                updateToggleValue(isSwitchOn, layout.getId());
            } else {
                setNotConnectedNoticeSwitchState(isSwitchOn, layout);
            }
        }
    };


    /**
     * Maps a row's view id to its NoticeOnOff flag; ids without a case, such as toggle_msg and
     * toggle_switch, are ignored here. A new row needs a case here and entries in initToggleOnOff
     * and isChanged.
     */
    private void updateToggleValue(boolean onOff, int id) {
        switch (id) {
            case R.id.toggle_calendar:
                noticeOnOff.setCalendaronOff(onOff);
                break;
            case R.id.toggle_email:
                noticeOnOff.setEmailonOff(onOff);
                break;
            case R.id.toggle_facebook:
                noticeOnOff.setFacebookonOff(onOff);
                break;
            case R.id.toggle_linkedin:
                noticeOnOff.setLinkedinonOff(onOff);
                break;

            case R.id.toggle_qq:
                noticeOnOff.setQQonOff(onOff);
                break;
            case R.id.toggle_twitter:
                noticeOnOff.setTwitteronOff(onOff);
                break;
            case R.id.toggle_wechat:
                noticeOnOff.setWxonOff(onOff);
                break;
            case R.id.toggle_instagram:
                noticeOnOff.setInstagramonOff(onOff);
                break;
            case R.id.toggle_messenger:
                noticeOnOff.setMessengeronOff(onOff);
                break;
            case R.id.toggle_whatsapp:
                noticeOnOff.setWhatsapponOff(onOff);
                break;
            case R.id.toggle_skype:
                noticeOnOff.setSkype(onOff);
                break;
            case R.id.toggle_line:
                noticeOnOff.setLineOnOff(onOff);
                break;
            case R.id.toggle_viber:
                noticeOnOff.setViberOnOff(onOff);
                break;
            case R.id.toggle_kakaotalk:
                noticeOnOff.setKakaoTalkOnOff(onOff);
                break;
            case R.id.toggle_VKontakte:
                noticeOnOff.setvKontakteOnOff(onOff);
                break;
            case R.id.toggle_Gmail:
                noticeOnOff.setGmailOnOff(onOff);
                break;
            case R.id.toggle_Outlook:
                noticeOnOff.setOutLookOnOff(onOff);
                break;
            case R.id.toggle_Snapchat:
                noticeOnOff.setSnapchatOnOff(onOff);
                break;
            case R.id.toggle_slack:
                noticeOnOff.slackOnOff = onOff;
                break;
            case R.id.toggle_chat_work:
                noticeOnOff.chatworkOnOff = onOff;
                break;
            case R.id.toggle_telegram:
                noticeOnOff.telegramOnOff = onOff;
                break;
            default:
                break;
        }
    }

    /**
     * Reads the secure setting listing enabled notification listeners and checks that it contains
     * this app's listener service class name. A null or empty value gives false, and a value
     * containing the service's fully qualified class name gives true.
     */
    private boolean isNotificationEnabled() {
        String enabledListeners = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        DebugLog.d("enabledListeners:" + enabledListeners);
        return !TextUtils.isEmpty(enabledListeners) && enabledListeners.contains(IntelligentNotificationService.class.getName());
    }

    /**
     * Opens the system notification-access screen with REQUEST_NOTICE_PERMISSION_CODE so the
     * result comes back to onActivityResult.
     */
    private void startNotification() {
        if (!isNotificationEnabled()) {
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    , REQUEST_NOTICE_PERMISSION_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from that screen without access granted closes this screen; other request
        // codes pass through to the superclass only.
        if (requestCode == REQUEST_NOTICE_PERMISSION_CODE && !isNotificationEnabled()) {
            finish();
        }
    }

    /**
     * Undoes a toggle made while disconnected: after 500 ms it sets the row to the opposite of the
     * new state. For example, switching on while disconnected turns the row off again and shows
     * the disconnected toast.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isSwitchOn,
                                                  final ItemToggleLayout itemToggleLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemToggleLayout.setOpen(!isSwitchOn);
                showToast(R.string.disConnected);
            }
        }, 500);
    }

    /**
     * Restores each row from noticeOnOff; the older flags are read through getters and the newer
     * ones as public fields.
     */
    private void initToggleOnOff() {
        toggleCalendar.initStauts(noticeOnOff.isCalendaronOff());
        toggleEmail.initStauts(noticeOnOff.isEmailonOff());
        toggleMsg.initStauts(noticeOnOff.isMsgonOff());
        toggleFacebook.initStauts(noticeOnOff.isFacebookonOff());
        toggleWechat.initStauts(noticeOnOff.isWxonOff());
        toggleQq.initStauts(noticeOnOff.isQQonOff());
        toggleTwitter.initStauts(noticeOnOff.isTwitteronOff());
        toggleWhatsapp.initStauts(noticeOnOff.isWhatsapponOff());
        toggleLinkedin.initStauts(noticeOnOff.isLinkedinonOff());
        toggleInstagram.initStauts(noticeOnOff.isInstagramonOff());
        toggleMessenger.initStauts(noticeOnOff.isMessengeronOff());
        toggleSkype.initStauts(noticeOnOff.skype);
        toggleLine.initStauts(noticeOnOff.lineOnOff);
        toggleViber.initStauts(noticeOnOff.viberOnOff);
        toggleKakaotalk.initStauts(noticeOnOff.kakaoTalkOnOff);
        toggleVKontakte.initStauts(noticeOnOff.vKontakteOnOff);
        toggleGmail.initStauts(noticeOnOff.gmailOnOff);
        toggleOutlook.initStauts(noticeOnOff.outLookOnOff);
        toggleSnapchat.initStauts(noticeOnOff.snapchatOnOff);
        mToggleSlack.initStauts(noticeOnOff.slackOnOff);
        mToggleChatWork.initStauts(noticeOnOff.chatworkOnOff);
        mToggleTelegram.initStauts(noticeOnOff.telegramOnOff);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // Applies the SMS state that was held back while permissions were requested.
        if (requestCode == REQUEST_MSG_PERMISSION_CODE) {
            noticeOnOff.setMsgonOff(msgSwitch);
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        // On refusal, only the toggle is turned off; noticeOnOff's SMS flag keeps its previous
        // value.
        if (requestCode == REQUEST_MSG_PERMISSION_CODE) {
            toggleMsg.setOpen(false);
        }
    }

    /**
     * True if any row reports a change through ItemToggleLayout.isChange, or if any per-app toggle
     * was touched.
     */
    private boolean isChanged() {
        return toggleSwitch.isChange() || toggleCalendar.isChange() || toggleEmail.isChange()
                || toggleMsg.isChange() || toggleFacebook.isChange() || toggleWechat.isChange()
                || toggleQq.isChange() || toggleTwitter.isChange() || toggleWhatsapp.isChange()
                || toggleLinkedin.isChange() || toggleInstagram.isChange()
                || toggleMessenger.isChange() || toggleViber.isChange()
                || toggleVKontakte.isChange() || toggleLine.isChange() || toggleKakaotalk.isChange()
                || toggleSkype.isChange()
                || toggleGmail.isChange() || toggleOutlook.isChange() || toggleSnapchat.isChange()
                || mToggleSlack.isChange() || mToggleChatWork.isChange() || mToggleTelegram.isChange()
                || appListChanged;

    }


    /**
     * The dialog is created on first use and reused. The left button discards and closes; the
     * right button saves only while connected and otherwise shows the disconnected toast.
     */
    private void showTipsDialog() {
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    finish();
                }

                @Override
                public void rightButton() {
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }

    /**
     * Persists the notice flags, the master switch and the app list, then starts the notification
     * service, in that order. After 500 ms it confirms with a toast and closes.
     */
    private void saveData() {

        ProSpDeviceManager.setNoticeOff(noticeOnOff);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(totalSwitch);
        AppNotifedPersenter.getInstance().saveData();
        startService(new Intent(mActivity, IntelligentNotificationService.class));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.set_success);
                finish();
            }
        }, 500);
    }


}

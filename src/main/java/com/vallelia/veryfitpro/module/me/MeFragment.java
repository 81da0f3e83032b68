/*
 * Runs the "me" tab, which shows either the user's name and avatar or a login button, along with
 * rows for backup, scale, ranking, settings and FAQ. Each time the tab becomes visible, onVisiable
 * sets row visibility from the device bind state, the device's login support and the login state.
 * It then asks the presenter for the user, whose answer comes back through getUserInfo, and may
 * offer a backup dialog. Row clicks go through onClick, and most navigation passes through
 * jumpAcitvity, which only shows a toast while device data is syncing. Tapping the avatar opens a
 * full-screen popup that pans the picture with the finger and closes on release or the back key.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.location.LocationMessage;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.bind.WebViewActivity;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;
import com.vallelia.veryfitpro.module.weight.BalanceSearchActivity;
import com.vallelia.veryfitpro.module.weight.BalanceUnbindActivity;
import com.vallelia.veryfitpro.util.CommonQuestionGuideUtil;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class MeFragment extends BaseFragment<MineInfoMainPresenter> implements IUserInfoMainView
{
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.il_ranking_list)
    ItemLableValue ilRankingList;
    @Bind(R.id.il_weight)
    ItemLableValue ilWeight;

    @Bind(R.id.il_sys_systems)
    ItemLableValue sysSettingItem;
    @Bind(R.id.il_faq)
    ItemLableValue faqItem;

    @Bind(R.id.mine_header)
    CircleImageView headerImg;

    @Bind(R.id.item_third_party)
    ItemLableValue mItemThirdParty;

    /**
     * Both drawables are created once in onResume and reused on later resumes.
     */
    Drawable drawableLeft = null;
    Drawable drawableRight = null;

    @Bind(R.id.rlBackUp)
    ItemLableValue rlBackUp;
    /**
     * Host-activity view used as the anchor for the FAQ guide popup; it stays null until initData
     * has run.
     */
    private View mMainLayout;

    @Override
    protected int getLayoutResID()
    {
        return R.layout.fragment_me;
    }

    @Override
    public void initData()
    {
        // Clears the value view's compound drawables so the backup row shows text alone.
        rlBackUp.getValueView().setCompoundDrawables(null, null, null, null);
        mMainLayout = mActivity.findViewById(R.id.layout_home);

       // An empty stored time means no backup is recorded, and the row's value is left as laid
       // out.
       String uploadTime = (String) SPUtils.get("uploadTime", "");
        if (!TextUtils.isEmpty(uploadTime)) {
            rlBackUp.setValue(String.format(getString(R.string.last_backup_date),uploadTime));
        }
    }

    /**
     * Acts only while the cache flag asking for the dialog is set and the login was not automatic.
     * Each path that shows the dialog clears that flag, so it appears at most once until the flag
     * is set again.
     */
    private void isShowDataBackUpDialog() {
        if (CacheHelper.getInstance().isLoginShowBackUp() && !CacheHelper.getInstance().isAutoLogin()) {
            String lastBackUpUrl = (String) SPUtils.get("LAST_UPLOAD_URL", "");
            String backUpUrl = ProSpDataManager.getCurrentUserBean().dataUrl;
            String abcloudDbUrl = (String) SPUtils.get("ABCLOUD_DB_URL", "");
            UserBean bean = MineInfoHelper.getCurrentUserBean();
            String userId = (String) SPUtils.get("userId", "");

            // First case: the current user has no dataUrl, a user bean exists, its accountStatus
            // is not 2, and a database url is stored under the user id as the key. For example,
            // with userId "42" and a value saved under "42", the dialog is shown.
            if (TextUtils.isEmpty(backUpUrl)&&null!=bean&& bean.accountStatus!=2){
                String  olddbUrl = (String) SPUtils.get(userId, "");
                if (!TextUtils.isEmpty(olddbUrl)){
                    DialogUtil.showBackUp(getActivity(), backUpClick);
                    CacheHelper.getInstance().setLoginShowBackUp(false);
                    return;
                }
            }
            // The stored url defaults to "", so this equals call has a non-null receiver. Two
            // empty urls match and show nothing, while a null dataUrl never matches and shows the
            // dialog.
            if (lastBackUpUrl.equals(backUpUrl)) {
                return;
            } else {
                DialogUtil.showBackUp(getActivity(), backUpClick);
                CacheHelper.getInstance().setLoginShowBackUp(false);
            }
        }
    }

    /**
     * Passed to the backup dialog; it starts the presenter's backup directly, without the network
     * check that the backup row's click does.
     */
    View.OnClickListener backUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPersenter.backUp();
        }
    };


    @Override
    protected void onVisiable()
    {
        // The branch below sets it; it drives both the register button and the user name
        // visibility.
        boolean showRegisterBtn;
        // 登录 ，且支持登录，隐藏 登录按钮， 显示数据备份按钮
        if(!BleSdkWrapper.isBind() || BleSdkWrapper.getSupportFunctionInfo().logIn)
        {
            // Reached when no device is bound or the bound device reports login support. Only in
            // this case do the ranking row and the login-dependent choice between register button
            // and backup row appear.
            ilRankingList.setVisibility(View.VISIBLE);
            if (CacheHelper.getInstance().isLogin())
            {
                showRegisterBtn = false;
                rlBackUp.setVisibility(View.VISIBLE);
            } else
            {
                showRegisterBtn = true;
                rlBackUp.setVisibility(View.GONE);
           }

        }
        else
        {

            // A bound device without login support hides the register button, the backup row and
            // the ranking row.
            showRegisterBtn = false;
            rlBackUp.setVisibility(View.GONE);
            ilRankingList.setVisibility(View.GONE);

        }

        LogUtil.dAndSave("自动登录----->isLogin:" + CacheHelper.getInstance().isLogin() + ",logIn:" + BleSdkWrapper.getSupportFunctionInfo().logIn, LogPath.BUG_PATH);
        ilWeight.setVisibility(CacheHelper.isSupportWeight()?View.VISIBLE:View.GONE);
        // The register button and the user name are always shown one at a time.
        btnRegister.setVisibility(showRegisterBtn?View.VISIBLE:View.GONE);
        tvUserName.setVisibility(showRegisterBtn?View.GONE:View.VISIBLE);

        // The result arrives asynchronously in getUserInfo.
        mPersenter.getUserBean();

        //获取排行榜
        RankListPresenter.updateRankInfo();

        String mac = (String) SPUtils.get("BALANCE_DEVICE", "");
        String qnMac = (String) SPUtils.get("QN_BLE_DEVICE", "");
        // The scale label depends only on the QN_BLE_DEVICE key, while the scale row's click
        // chooses its screen by the BALANCE_DEVICE key.
        if(TextUtils.isEmpty(qnMac))
        {
            ilWeight.setValue(getResources().getString(R.string.none_bind_balance));
        }
        else
        {
            ilWeight.setValue(getResources().getString(R.string.yunkangbao_balance));
        }

        // Runs last, after the row visibility for this pass has been set.
        isShowDataBackUpDialog();
    }

    @OnClick({R.id.btn_register, R.id.il_person_info, R.id.il_sys_systems , R.id.il_faq,
            R.id.il_target_setting,R.id.il_weight, R.id.item_third_party, R.id.mine_header,R.id.rlBackUp, R.id.il_ranking_list})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // After opening login, an event of type 200 is posted through EventBusHelper.
            case R.id.btn_register://登录注册
                startActivity(LoginOrRegisterActivity.class);
                EventBusHelper.post(200);
                break;
            case R.id.il_person_info: //个人信息
                // Rows opened through jumpAcitvity are blocked during sync. Register, FAQ, scale,
                // third-party and backup start without that check.
                jumpAcitvity(MineInfoActivity.class);
                break;
            case R.id.il_target_setting: //目标设置
                jumpAcitvity(MeTargetSettingActivity.class);
                break;
            case R.id.il_sys_systems: //系统设置
                jumpAcitvity(SysSettingsActivity.class);
                break;
            case R.id.il_ranking_list:
                jumpAcitvity(RankingListActivity.class);
                break;
            case R.id.il_faq:
                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                // WebViewActivity reads this "type" extra to decide its content.
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.il_weight: //体脂称
                String deviceCode =(String) SPUtils.get("BALANCE_DEVICE", "");
                // With no saved scale, the search screen opens, tagged with the entering screen's
                // name; otherwise the unbind screen opens.
                if (TextUtils.isEmpty(deviceCode))
                {
                    Intent i = new Intent(getActivity(), BalanceSearchActivity.class);
                    i.putExtra("enterActivity", "MyselfFragment");
                    startActivity(i);}
                else
                {
                    startActivity(new Intent(getActivity(),BalanceUnbindActivity.class));
                }
                break;
            case R.id.mine_header:

                // Both branches leave popupWindow non-null: an existing window is dismissed and
                // then shown again below, and a missing one is built by showPopupWindow.
                if (popupWindow!=null)
                {
                    popupWindow.dismiss();
                }
                else
                {
                    showPopupWindow();

                }

                View centerView = mRootView.findViewById(R.id.headerCenter);
                // Shown filling the screen, anchored to the header's center view.
                popupWindow.showAtLocation(centerView, Gravity.FILL, 0, 0);

                break;
            case R.id.item_third_party:
                startActivity(new Intent(getActivity(), ThirdPartyActivity.class));
                break;
            case R.id.rlBackUp:
                // Backup from this row needs a connection; without one it only shows a toast.
                if (NetUtils.isConnected()) {
                    mPersenter.backUp();
                } else {
                    showToast(R.string.no_network_tips);

                }

                break;
        }
    }



    /** 数据同步中只提示，不跳转 */
    private void jumpAcitvity(Class clazz)
    {
        // A null activity means the fragment is detached, and the click is ignored.
        if (getActivity() != null)
        {
            if (DeviceSynchPresenter.getInstance().isSynchDataIng())
                showToast (R.string.in_syncing);
            else
                startActivity(new Intent(getActivity(), clazz));
        }
    }

    @Override
    protected void handleMessage(BaseMessage baseMessage)
    {
        // 500 refreshes the user, 501 and 502 switch to the logged-in layout and refresh, and 202
        // carries a location that is only logged.
        switch (baseMessage.getType())
        {
            case 500:
                mPersenter.getUserBean();
                break;
            case 501:
            case 502:
                // Same visibility as the logged-in branch of onVisiable, applied without waiting
                // for the next visibility change.
                btnRegister.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                rlBackUp.setVisibility(View.VISIBLE);
                mPersenter.getUserBean();
                break;
            case 202:
                // A message of type 202 must be a LocationMessage, or this cast throws.
                LocationMessage locationMessage = (LocationMessage) baseMessage;
                LogUtil.d(locationMessage);
                break;
            default:
                break;
        }

    }
    @Override
    public void getUserInfo(UserVO userVO)
    {
        tvUserName.setText(userVO.userBean.username);
        // Kept for the avatar popup, which copies the bitmap only when it is built, so an existing
        // popup keeps the older picture.
        headerBitmap=userVO.headerBitmap;
        headerImg.setImageBitmap(userVO.headerBitmap);
    }

    @Override
    public void backUpSuccess(String uploadTime) {

        // A null time is the failure signal. Otherwise the row shows the new time, formatted the
        // same way initData formats it.
        if (uploadTime==null)
            showToast(R.string.fresh_failed);
        else
        {
            showToast(R.string.upload_data_success);
            rlBackUp.setValue(String.format(getString(R.string.last_backup_date),uploadTime));
        }

    }

    @Override
    public void clearDataSuccess()
    {

    }

    /**
     * Image scroll offset captured at touch-down and restored when the finger lifts.
     */
    private float headerX;
    private float headerY;
    PopupWindow popupWindow;
    /**
     * Builds the window only when none exists; an existing window is just dismissed here.
     */
    private void showPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }

    }

    private Bitmap headerBitmap;
    /**
     * Last finger position, moved forward on every move event so each scroll covers only the
     * distance since the previous event.
     */
    private float downX = 0;
    private float downY = 0;
    private float moveX = 0;
    private float moveY = 0;
    private float baseValue;

    private void initPopuptWindow() {

       LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View popupWindowView = layoutInflater.inflate(R.layout.popupwindow_mine_header, null);


        popupWindowView.setFocusable(true);
        popupWindowView.setFocusableInTouchMode(true);
        ImageView id=(ImageView) popupWindowView.findViewById(R.id.mine_header_iv);
        id.setImageBitmap(headerBitmap);
        // Sized to the full screen so the popup covers the whole fragment.
        popupWindow = new PopupWindow(popupWindowView, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()));
        // Focusable so the back key reaches the key listener set below.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);

        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Touches are ignored unless the window is showing.
                if(popupWindow != null && popupWindow.isShowing())
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            // Records the image scroll offset and the finger start point.
                            headerX = id.getScrollX();
                            headerY = id.getScrollY();
                            downX = event.getX();
                            downY = event.getY();
                            break;
                             case MotionEvent.ACTION_MOVE:
                                 moveX = event.getX();
                                moveY = event.getY();
                                 // Example: down at (100,200), move to (90,230) gives dx=10 and
                                 // dy=-30, and scrollBy(10,-30) shifts the content 10 left and 30
                                 // down, following the finger.
                                 float dx = downX - moveX;
                                 float dy = downY - moveY;
                                 downX = moveX;
                                 downY = moveY;
                                 id.scrollBy((int) dx,(int) dy);
                                break;
                        case MotionEvent.ACTION_UP:
                              // On release, restores the scroll from the values captured at
                              // touch-down, then dismisses and drops the window.
                              id.scrollTo((int) headerX, (int) headerY);
                             popupWindow.dismiss();
                             popupWindow=null;
                            break;
                        default:
                            break;
                    }
                }
                // Consuming every touch keeps the rest of the gesture coming to this view, which
                // is needed for the move and up steps.
                return true;
            }
        });
        popupWindowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is consumed. It dismisses the window and drops the reference
                // so the next avatar tap builds a fresh one.
                boolean isPopupWindow = false;
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    popupWindow.dismiss();
                    popupWindow=null;
                    isPopupWindow = true;

                }

                return isPopupWindow;
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // When a newer app version is flagged, the settings row's value text gets a red dot on the
        // left and an arrow on the right.
        if(GlobalParas.has_new_version_app)
        {
            if(drawableLeft == null)
            {
                drawableLeft = getActivity().getResources().getDrawable(R.drawable.dot_red);
                // setCompoundDrawables uses each drawable's bounds as given, so the bounds are set
                // to the drawable's own minimum size before it is first used.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }

            if(drawableRight == null)
            {
                drawableRight = getActivity().getResources().getDrawable(R.drawable.v_right_s);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            }

            // Looks up the child with id value inside the settings item layout.
            TextView valueTipView =(TextView) sysSettingItem.findViewById(R.id.value);
            valueTipView.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Customized builds skip the FAQ guide.
        if (GlobalParas.isCustomization) {
        } else {
            // Waits for a layout pass so the FAQ row has a position before the guide popup is
            // anchored to it.
            faqItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The guide is shown while the stored first-visit flag is true, which is the
                    // default when nothing has been saved.
                    if ((boolean)SPUtils.get("isFirstInMyselfFragment",true)){
                        CommonQuestionGuideUtil.getInstance().showPopWindow(mActivity, mMainLayout, faqItem);
                    }
                    // The listener removes itself after the first layout pass, so the guide is
                    // checked at most once per onActivityCreated.
                    faqItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }
}

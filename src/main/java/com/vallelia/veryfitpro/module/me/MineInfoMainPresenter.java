/*
 * Runs a health-data backup to the server and reports on it through EventBus and the attached
 * view. backUp posts event 400 and starts ProHealthDataBackUpManager, whose listener posts 401
 * with each progress value. Success and failure both end by posting 402, clearing the handler's
 * queue and calling the view's backUpSuccess, with the upload time on success and null on failure.
 */
package com.vallelia.veryfitpro.module.me;

import android.os.Handler;
import android.util.Log;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.IProHealthDataBackUpStateListener;
import com.vallelia.veryfitpro.data.backup.ProHealthDataBackUpManager;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.Date;

public class MineInfoMainPresenter extends GetUserInfoPresenter<IUserInfoMainView>{

    Handler handler = new Handler();

    public void backUp() {
        EventBusHelper.post(400);
        backUpProgress = 0;
        backUpInner();
    }

    int backUpProgress ;
    private boolean isRecoverFinished = false;
    private void backUpInner() {
        // The UIAutoTest flag stays false while a backup runs and is set to true on success or
        // failure.
        UIAutoTest.isBackUpComplete = false;
        isRecoverFinished = false;
        ProHealthDataBackUpManager.backUp(new IProHealthDataBackUpStateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                Log.d("数据同步到服务器","progress = " + progress);
                isRecoverFinished = true;
                // Caps the reported progress at 100 before posting it.
                if(progress >= 100){
                    progress = 100;
                }
                EventBusHelper.post(new BaseMessage<Integer>(401,progress){});
            }

            @Override
            public void onSuccess() {
                CacheHelper.getInstance().refreshCache(false);
                //把本地的时间做更新
                backSuccess();
                UIAutoTest.isBackUpComplete = true;
            }

            @Override
            public void onFailed() {
                //通用失败
                EventBusHelper.post(402);
                handler.removeCallbacksAndMessages(null);
                UIAutoTest.isBackUpComplete = true;
                if(isAttachView()){
                    mWeak.get().backUpSuccess(null);
                }
            }
        });
    }

    private void backSuccess() {
        // Records the upload time, formatted with simpleDateFormat2, and a SHA digest of the
        // current user's dataUrl, which marks what was last uploaded.
        String date = DateUtil.format(DateUtil.simpleDateFormat2,new Date());
        SPUtils.put("uploadTime",date);
        SPUtils.put("LAST_UPLOAD_URL", EncryptUtil.stringToSHA(ProSpDataManager.getCurrentUserBean().dataUrl));
        String userId = (String) SPUtils.get("userId","");
        //存储的是空值
        SPUtils.put(userId,"");

        // 402 is posted on both outcomes. The view tells them apart by the date argument, which is
        // null only when the call comes from onFailed.
        EventBusHelper.post(402);
        handler.removeCallbacksAndMessages(null);
        if(isAttachView()){
            mWeak.get().backUpSuccess(date);
        }
    }
}

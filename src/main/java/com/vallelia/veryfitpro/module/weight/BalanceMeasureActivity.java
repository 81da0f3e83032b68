/*
 * Shows a measuring screen with the user's avatar and name and a shake animation, and switches
 * between a measuring layout and a failure layout. showFail arms one 20-second timer that swaps in
 * the failure layout. The try-again button returns to the measuring layout, re-arms the timer and
 * sends a "balance_try_again" broadcast. handleMessage closes the screen on type 601 and resends
 * that broadcast on 604. On 605 it shows the failure layout at once and cancels the timer.
 * onDestroy clears the handler so no post runs after the screen is gone.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.module.me.UserInfoPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class BalanceMeasureActivity extends BaseActivity {


    @Bind(R.id.shake)
    public ImageView imageView;
    @Bind(R.id.try_again)
    public Button mTryAgain;
    @Bind(R.id.fail)
    public LinearLayout mFail;
    @Bind(R.id.measure)
    public LinearLayout mMeasure;
    @Bind(R.id.mine_header)
    public CircleImageView mine_header;
    @Bind(R.id.user_name)
    public TextView mine_name;

    /**
     * Built with the no-argument constructor, so posts run on the looper of the thread that
     * creates the activity. showFail posts mRunnable here, and onDestroy clears it.
     */
    private Handler handler = new Handler();
    /**
     * Created once, on the first showFail call, and reused so that removeCallbacks can find the
     * pending post.
     */
    private Runnable mRunnable;

    @Override
    public void initData() {
        // The shared title bar is hidden, and the layout's own close view is used instead.
        commonTitleBarHelper.getTitleLayoutAll(BalanceMeasureActivity.this).setVisibility(View.GONE);
        // Avatar and name come from static getters on UserInfoPresenter and are set only once,
        // here.
        setImageBitmap(mine_header);
        setUserName();
        View titleBar = findViewById(R.id.close);
        // The cast requires the close view's parent to be a RelativeLayout; a top margin equal to
        // the status bar height moves it below the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = ScreenUtil.getStatusBarHeight(getResources());
        titleBar.setLayoutParams(params);
        ImageView img_close = (ImageView) findViewById(R.id.close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_y);//加载动画资源文件
        imageView.startAnimation(shake); //给组件播放动画效果
        // The failure timer starts with the screen, but no broadcast is sent here; one is sent
        // only on try-again or a 604 message.
        showFail();
        mTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The measuring layout comes back and the 20-second timer restarts before a new
                // measurement is requested.
                mFail.setVisibility(View.GONE);
                mMeasure.setVisibility(View.VISIBLE);
                showFail();
                measure();
            }
        });
    }

    /**
     * Sends an implicit broadcast with the action "balance_try_again" and no extras.
     */
    private void measure() {
        Intent intent = new Intent();
        intent.setAction("balance_try_again");
        sendBroadcast(intent);
    }


    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 601:
                // finish is skipped once the activity has been destroyed.
                if (!isDestroyed()) {
                    finish();
                }
                break;
            case 604:
                DebugLog.d("------------轻牛 收到重连消息------------");
                measure();
                break;

            case 605:
                mFail.setVisibility(View.VISIBLE);
                mMeasure.setVisibility(View.GONE);
                // The failure layout is already shown, so the pending timer is cancelled to stop
                // it firing later.
                handler.removeCallbacks(mRunnable);
                break;
            default:

                break;
        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_measure;
    }

    private void showFail() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    mFail.setVisibility(View.VISIBLE);
                    mMeasure.setVisibility(View.GONE);

                }
            };
        }

        // Removing before posting keeps at most one timer pending, so repeated try-again taps
        // restart the 20000 ms countdown instead of stacking posts.
        handler.removeCallbacks(mRunnable);
        handler.postDelayed(mRunnable, 20000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so the timer cannot touch the
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示头像
     *
     * @param img
     */
    private void setImageBitmap(ImageView img) {
        img.setImageBitmap(UserInfoPresenter.getHeader());
    }

    private void setUserName() {
        mine_name.setText(UserInfoPresenter.getUserName());
    }
}

/*
 * A RelativeLayout that does pull-down-to-refresh by hiding a header view (FreshView) above its
 * top edge with negative top padding, so the top padding doubles as the header's open state.
 * onInterceptTouchEvent records where a press starts and claims a drag only once it goes far
 * enough down while the header is fully hidden. onTouchEvent then sends moves to handlerMove,
 * which turns drag distance into a clamped padding, and the release to handlerUp, which either
 * slides the header back out or asks the RefreshCallback to refresh. The owner then reports
 * progress through syncData and the result through onFinishUpdate, which sets the header's result
 * state and animates it closed. The child views are looked up in onFinishInflate, which must run
 * before any touch or setter here.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.DebugLog;

public class RefreshRelativeLayout extends RelativeLayout {

    /**
     * Told to refresh when a drag is released with the header fully open; if it is null, the
     * release only logs.
     */
    private RefreshCallback callback;

    /**
     * Y of the last down seen in onInterceptTouchEvent; every drag distance is measured from it,
     * and it goes back to 0 on up or cancel.
     */
    private float startY;

    /**
     * Pixels a drag must travel down before it is intercepted; handlerMove also subtracts it, so
     * the header shows only after this slack.
     */
    private static final int MIN_SCROLL = 100;//最佳滑动距离

    /**
     * Time for a full-height slide back to hidden; handlerUp scales it by how much of the header
     * is showing.
     */
    private static final int DURATION = 500;//滑动时间

    /**
     * Duration of the closing slide that stopAnim starts.
     */
    private static final int OPEN_CLOSE_DURATION = 500;


    @Bind(R.id.fresh_view)
    FreshView freshView;

    @Bind(R.id.link_state)
    ImageButton link_state;

    /**
     * Cached measured header height; 0 means it is not yet known.
     */
    private int freshHeight;



    /**
     * Its queued callbacks and messages are dropped in onFinishUpdate.
     */
    private Handler updateHandler = new Handler();


    public RefreshRelativeLayout(Context context) {
        super(context);
    }

    public RefreshRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Spacer sized to the status bar on inflate and grown by animation while the header opens or
     * closes.
     */
    View fresh_kongview;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views init looks up are only present once inflation has finished.
        init();
    }

    void initFreshView(){
        freshView =(FreshView)findViewById(R.id.fresh_view);
        // Copies the header's current params and adds a top margin equal to the status bar height.
        LayoutParams  mLayoutParams  = new LayoutParams(freshView.getLayoutParams());
        mLayoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(getResources()), 0, 0);
        freshView.setLayoutParams(mLayoutParams);
    }

    void initEmptyView(){
        fresh_kongview = findViewById(R.id.fresh_kongview);
        // New LinearLayout params built from the old ones set the spacer's height to the status
        // bar height.
        LinearLayout.LayoutParams mLayoutParams  = new LinearLayout.LayoutParams(fresh_kongview.getLayoutParams());
        mLayoutParams.height = ScreenUtil.getStatusBarHeight(getResources());
        fresh_kongview.setLayoutParams(mLayoutParams);
    }

    private void init() {


        initFreshView();


        initEmptyView();


        link_state =(ImageButton)findViewById(R.id.link_state);



        //测量freshView的高度
        post(new Runnable() {
            @Override
            public void run() {
                freshHeight = freshView.getMeasuredHeight();
            }
        });
    }

    public int getFreshViewHeight(){
        // While the header is unmeasured, this falls back first to a fresh measurement and then to
        // the y123 dimension, so the clamps and the -height checks still have a bound.
        if(freshHeight == 0&&freshView!=null){
            freshHeight = freshView.getMeasuredHeight();
        }
        if(freshHeight == 0){
            freshHeight =  Math.round(getResources().getDimension(R.dimen.y123));
        }
        return  freshHeight;
    }

    // Public: the ObjectAnimators on "paddingTop" find it by reflection.
    public void setPaddingTop(int paddingTop) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    boolean isFreshViewVisiable(){
        // Only a fully open header counts; any partial reveal gives false.
        return getPaddingTop() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Masking strips the pointer index bits from the action before matching.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float scrollY = ev.getY() - startY;
                // E.g. down at 200 and move at 320 gives 120 > 100, so with the header fully
                // hidden the gesture is taken from the children; upward drags are never taken.
                if (scrollY > MIN_SCROLL && getPaddingTop() == -getFreshViewHeight())
                    result = true;
                break;
        }
        return result;
    }


    void handlerMove(MotionEvent event,int currentTop){
        float scrollY = event.getY() - startY;
        // With height 300: scrollY 250 gives 250 - 300 - 100 = -150; scrollY 400 gives 0; scrollY
        // 50 gives -350, clamped to -300.
        int padding = Math.max(-getFreshViewHeight(), Math.min(0, (int) (scrollY - getFreshViewHeight() - MIN_SCROLL)));
        setPaddingTop(padding);

        // currentTop is the padding from before this move's update; while the header was not yet
        // fully open, the spacer grows from 0 to the y55 height and the header gets state 1,
        // otherwise state 2 and the spacer leaves the layout.
        if(currentTop<0) {

            fresh_kongview.setVisibility(VISIBLE);

            ValueAnimator va = ValueAnimator.ofInt(0, Math.round(getResources().getDimension(R.dimen.y55)));
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    int h = (Integer) animation.getAnimatedValue();
                    // Writing into the existing params and calling requestLayout resizes the
                    // spacer on each frame.
                    fresh_kongview.getLayoutParams().height = h;
                    fresh_kongview.requestLayout();
                }
            });
            va.setDuration(500).start();

            freshView.setState(1);

        }
        else if(currentTop>=0){

            freshView.setState(2);
            fresh_kongview.setVisibility(GONE);
        }
    }

   void handlerUp(int currentTop){
            // A partial reveal slides back to hidden in time proportional to the part showing:
            // height 300 and currentTop -150 give 500 / 300 * 150 = 250 ms; a fully hidden header
            // does nothing.
            if (currentTop < 0&&currentTop>-getFreshViewHeight()) {

                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "paddingTop", currentTop, -getFreshViewHeight());
                objectAnimator.setDuration((long) ((float) DURATION / getFreshViewHeight() * (-currentTop))).start();


            } else if (currentTop >= 0) {//开始滑动完成

                // Released fully open: the header stays at padding 0 until onFinishUpdate or a
                // setter closes it.
                LogUtil.dAndSave("主页下拉....", Constants.SYCN_PATH);

                if (callback != null) {
                    callback.refresh();
                }


            }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the header is open and in state 3, which syncData sets, touches are not consumed.
        if(freshView.getState()==3&&isShowFreshView())
            return false;

        boolean result = true;
        int currentTop = getPaddingTop();
        // Only up and move act here; result stays true, so every other action is consumed too.
        switch (event.getAction()){
            case MotionEvent.ACTION_UP://向上滑动回去和滑动下拉完成操作

               handlerUp(currentTop);

                break;

            case MotionEvent.ACTION_MOVE://滑动下拉、颜色过渡操作

                handlerMove(event,currentTop);

                break;
        }




        return result;
    }


    public boolean isShowFreshView() {

        // Same test as isFreshViewVisiable, with the result logged.
        boolean isSynchStatr = getPaddingTop() == 0 ? true : false;

        DebugLog.d("isSynchStatr:" + isSynchStatr);

        return isSynchStatr;
    }


    private void stopAnim() {

        DebugLog.d("stopAnim........"+getFreshViewHeight());
        // Acts only when fully open: slides the padding from 0 to minus the y123 dimension and,
        // alongside, grows the spacer from 0 to the y55 height.
        if (getPaddingTop() == 0) {

            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "paddingTop", new int[]{0, -Math.round(getResources().getDimension(R.dimen.y123))});

            objectAnimator.setDuration(OPEN_CLOSE_DURATION).start();

            DebugLog.d("objectAnimator start........");


            fresh_kongview.setVisibility(VISIBLE);

            ValueAnimator va = ValueAnimator.ofInt(0, Math.round(getResources().getDimension(R.dimen.y55)));
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    int h = (Integer) animation.getAnimatedValue();
                    fresh_kongview.getLayoutParams().height = h;
                    fresh_kongview.requestLayout();
                }
            });
            va.setDuration(500).start();
        }
    }


    public void onFinishUpdate(boolean isSuccess) {

        DebugLog.d("onFinishUpdate.........isSuccess:" + isSuccess);

        updateHandler.removeCallbacksAndMessages(null);

        // State 4 on success and 5 on failure, set before the header slides closed.
        setFreshViewState(isSuccess ? 4 : 5);
        stopAnim();
    }



    public  void setFreshViewState(int state) {

        freshView.setState(state);
    }


    public void setFreshViewVisiable() {
        // Opens at once, with no animation and no callback.
        setPaddingTop(0);
    }

    public void setFreshViewVisiable(boolean visiable) {
        // Hiding goes through stopAnim, which does nothing unless the header is fully open;
        // showing jumps straight to 0.
        if (!visiable) {
            stopAnim();
        } else
            setPaddingTop(0);
    }

    public void setFreshViewinVisiable() {

        // Hides at once, using the fallback height if the header is unmeasured.
        setPaddingTop(-getFreshViewHeight());

    }




    public void setLinkState(boolean isCon){

        link_state.setImageResource(isCon?R.drawable.link_state:R.drawable.unlink_state);
    }

    public void startSyn() {

    }


    public void syncData(int process) {
        // Progress is capped at 100 with no lower bound, then passed with state 3.
        if (process >= 100)
            process = 100;
        freshView.setState(3,process);

    }


    /**
     * Implemented by the owner to start the refresh when a drag ends with the header fully open.
     */
    public interface RefreshCallback {
        void refresh();
    }

    public RefreshCallback getCallback() {
        return callback;
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }
}

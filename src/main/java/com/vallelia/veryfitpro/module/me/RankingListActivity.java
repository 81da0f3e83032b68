/*
 * Shows a ranking screen with walk and run tabs, a header row with the signed-in user's own rank,
 * and an XListView of other users' results. initData checks login and then calls walkOrRun, which
 * asks the presenter for the first page of the active tab. The presenter answers through getRank,
 * which refills the shared rankingValueList that RankAdapter draws, and through getUserInfo, which
 * fills the header name and avatar. Pull-to-refresh and pull-up load-more are guarded by the
 * isRefrshing and isLoading flags and run after a 2-second delay on handler. A single
 * ProgressDialog is created on demand and dismissed by getRank, by a 2-second task queued in
 * initViews, or by onDestroy.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.UserRankBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.freshview.XListView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.GlideHelper;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IRankListView so the presenter can push user info and rank pages back, and
 * IXListViewListener so the list's pull gestures reach onRefresh and onLoadMore.
 */
public class RankingListActivity extends BaseActivity<RankListPresenter> implements View.OnClickListener, XListView.IXListViewListener, IRankListView {
    /**
     * Page size of the first request; endRank is reset to this value each time a tab is loaded.
     */
    private final static int SIZE_FIRST_LOAD = 20;
    private final static int SIZE_LOAD_MORE = 20;

    private XListView xListView;
    private RankAdapter rankAdapter;
    /**
     * Backing list handed to RankAdapter; getRank refills it in place with clear and addAll and
     * then notifies the adapter.
     */
    private List<ACRankingValue.RankInfo> rankingValueList = new ArrayList<>();
    /**
     * Selects the tab: true means walk with step counts, false means run with distances. It is
     * read by the requests, the header text and every row bind.
     */
    private boolean isWalk = true;
    private View ll_rank_info;
    private Bitmap headerBitmap;
    private TextView tv_username, tv_distance, tv_flag, tv_loadmore, tv_rank;
    private ImageView mine_header;
    private View v_walk, v_run, tv_no_data;
    private UserRankBean userBean = new UserRankBean();//用户自己得信息加载
    private int endRank = SIZE_FIRST_LOAD;//终止位置
    /**
     * Copied from the isMore flag of each getRank result; both the footer click path and the
     * pull-up path check it before asking for another page.
     */
    private boolean isLoadMore = true;
    private int unitType;
    private Activity activity;
    private RelativeLayout mTotle;
    /**
     * mHandler is created in initViews; handler, built here, runs the delayed refresh and
     * load-more tasks.
     */
    private Handler mHandler, handler = new Handler();
    private Resources res;
    private String unit;

    /**
     * Both flags are cleared only inside getRank, so a further pull of the same kind is ignored
     * until a rank result arrives.
     */
    private boolean isRefrshing = false;//是否正在刷新
    private boolean isLoading = false;//是否正在加载
    private ProgressDialog progressDialog;
    private View ll_no_network, rank_have_network;

    @Override
    public void initViews() {
        xListView = (XListView) findViewById(R.id.listview);
        mTotle = (RelativeLayout) findViewById(R.id.totle);
        // The header holds the user's own name, avatar, total and rank; it is added before
        // setAdapter, which older Android ListView versions required.
        View header = View.inflate(this, R.layout.llayout_istview_head, null);
        xListView.addHeaderView(header, null, true);
        xListView.setHeaderDividersEnabled(false);
        xListView.setDivider(null);
        mHandler = new Handler();
        tv_rank = (TextView) header.findViewById(R.id.tv_rank);
        mine_header = (ImageView) header.findViewById(R.id.iv_header);
        findViewById(R.id.tv_walk).setOnClickListener(this);
        findViewById(R.id.tv_run).setOnClickListener(this);
        v_walk = findViewById(R.id.v_walk);
        v_run = findViewById(R.id.v_run);
        ll_no_network = findViewById(R.id.ll_no_network);
        ll_rank_info = header.findViewById(R.id.ll_rank_info);
        rank_have_network = findViewById(R.id.rank_have_network);
        findViewById(R.id.btn_reload).setOnClickListener(this);
        tv_distance = (TextView) header.findViewById(R.id.tv_distance);
        tv_flag = (TextView) header.findViewById(R.id.tv_flag);
        tv_username = (TextView) header.findViewById(R.id.tv_username);
        // Footer text view; it starts hidden and its text switches between load_more and no_more
        // according to the latest result.
        tv_loadmore = (TextView) View.inflate(this, R.layout.layout_loadmore, null);
        tv_loadmore.setVisibility(View.GONE);
        rankAdapter = new RankAdapter(this, rankingValueList, R.layout.item_listview_rank);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(rankAdapter);
        tv_loadmore.setOnClickListener(this);
        tv_no_data = findViewById(R.id.tv_no_data);
        // Sets which of the network and no-network panels is shown before the user header is
        // requested.
        checkNetWork();
        mPersenter.getUserBean();
        // Fallback after 2 seconds: closes any wait dialog and reveals the content, even if no
        // rank result has arrived by then.
        ThreadUtil.delayTask(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
                mTotle.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }


    /**
     * 检测网络链接是否正常
     *
     * @return 网络是否可用
     */
    private boolean checkNetWork() {
        // Besides returning the state, each call switches the visible panel, so callers also
        // refresh the screen by calling it.
        boolean ok = false;
        if (!NetworkUtil.checkNetworkConnect(this)) {
            rank_have_network.setVisibility(View.GONE);
            ll_no_network.setVisibility(View.VISIBLE);
        } else {
            rank_have_network.setVisibility(View.VISIBLE);
            ll_no_network.setVisibility(View.GONE);
            ok = true;
        }
        return ok;
    }

    /**
     * 无网络显示或者无数据显示
     *
     * @param hasData true 表明有网络但列表为空
     */
    private void noDataShow(boolean hasData) {
        // Stops both pull indicators so neither keeps spinning when the list has nothing to add.
        // The true branch shows tv_no_data; the false branch hides it and the footer.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // The user's own rank block stays visible in both branches, so the header shows even when
        // the list is empty.
        ll_rank_info.setVisibility(View.VISIBLE);
        if (!hasData) {
            tv_no_data.setVisibility(View.GONE);
            tv_loadmore.setVisibility(View.GONE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click reloads only when it switches to the other tab; tapping the tab already
        // active does nothing. The reload button retries the current tab once the network is back.
        switch (v.getId()) {
            case R.id.btn_reload:
                if (checkNetWork()) {
                    walkOrRun();
                } else {
                    showToast(getString(R.string.no_network_tips));
                }
                break;
            case R.id.tv_walk:
                if (!isWalk) {
                    isWalk = true;
                    walkOrRun();
                }
                break;
            case R.id.tv_run:
                if (isWalk) {
                    isWalk = false;
                    walkOrRun();
                }
                break;
            case R.id.tv_loadmore:
                if (checkNetWork()) {
                    if (isLoadMore) {
                        loadMore();
                    }
                }
                break;
        }
    }

    /**
     * 加载更多  点击
     */
    private void loadMore() {
        // The request goes out, the text is reset to load_more right away, and a wait dialog is
        // shown; getRank dismisses that dialog when the page arrives.
        tv_loadmore.setText(getString(R.string.loading));
        if (isLoadMore) {
            mPersenter.getRankMore(isWalk);
            tv_loadmore.setText(getString(R.string.load_more));
            xListView.setIsLoadmore(true);
            showWaitDialog(null);
        } else {
            tv_loadmore.setText(getString(R.string.no_more)); // 没有更多啦
            xListView.setIsLoadmore(false);
        }
    }

    /**
     * 加载更多  滑动
     */
    private void loadMore2() {
        // Same request as loadMore but with no footer text or dialog, used from the pull-up
        // gesture path.
        if (isLoadMore) {
            mPersenter.getRankMore(isWalk);
            xListView.setIsLoadmore(true);
        } else {
            xListView.setIsLoadmore(false);
        }
    }

    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            // Message type 500 asks the presenter to reload the user's header data.
            case 500:
                mPersenter.getUserBean();
                break;
        }
    }


    /**
     * 点击Tab  显示不同列表
     * <p>
     * isWalk 为true  走路的数据  否则显示跑步数据
     */
    private void walkOrRun() {
        // Hides the footer and resets endRank, then updates the tab underline and the unit label.
        // For example, on the run tab with UnitUtil.getMode() equal to 2, the km label is replaced
        // by unit_mi. A request is sent only when the network check passes.
        tv_loadmore.setVisibility(View.GONE);
        endRank = SIZE_FIRST_LOAD;
        if (isWalk) {
            v_walk.setVisibility(View.VISIBLE);

            v_run.setVisibility(View.INVISIBLE);
            tv_flag.setText(getString(R.string.unit_step));
        } else {
            v_walk.setVisibility(View.INVISIBLE);
            v_run.setVisibility(View.VISIBLE);
            tv_flag.setText(getString(R.string.unit_km));
            if (UnitUtil.getMode() == 2) {
                tv_flag.setText(R.string.unit_mi);
            }
        }
        if (checkNetWork()) {
            showWaitDialog(getString(R.string.loading));
            mPersenter.getRank(isWalk); // 等待结果
        }
    }

    /**
     * 点击Tab  显示不同列表
     * <p>
     * isWalk 为true  走路的数据  否则显示跑步数据
     */
    private void walkOrRun2() {
        // Same tab and label switch as walkOrRun, but with the detail_steps label, and it only
        // redraws the current list without sending a request.
        tv_loadmore.setVisibility(View.GONE);
        endRank = SIZE_FIRST_LOAD;
        if (isWalk) {
            v_walk.setVisibility(View.VISIBLE);
            v_run.setVisibility(View.INVISIBLE);
            tv_flag.setText(getString(R.string.detail_steps));
        } else {
            v_walk.setVisibility(View.INVISIBLE);
            v_run.setVisibility(View.VISIBLE);
            tv_flag.setText(getString(R.string.unit_km));
            if (UnitUtil.getMode() == 2) {
                tv_flag.setText(R.string.unit_mi);
            }
        }
        if (checkNetWork()) {
            if (isWalk) {
            }
            rankAdapter.notifyDataSetChanged();
        }
    }

    private void showWaitDialog(String msg) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        // One dialog is reused, and a null or empty message falls back to the loading text.
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.loading);
            }
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void initData() {
        // unitType drives the row units in RankAdapter, while the header total and label use
        // UnitUtil.getMode() instead.
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(this, unitType);
        //进行判断 用户有没有登录。
        if (!CacheHelper.getInstance().isLogin()) {
            showToast(getString(R.string.suggest_login));
            startActivityAndSelfFinish(LoginOrRegisterActivity.class);
        } else {
            activity = this;
            res = activity.getResources();
            setTitle(R.string.rank_activity_title);
            userBean.rank = 1;
            walkOrRun();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_ranking_list;
    }

    /**
     * 排行榜适配器
     */
    private class RankAdapter extends LuAdapter<ACRankingValue.RankInfo> {

        public RankAdapter(Context context, List<ACRankingValue.RankInfo> datas, int mItemLayoutId) {
            super(context, datas, mItemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, ACRankingValue.RankInfo item) {
            // The row number comes from indexOf on the backing list, so it is the item's list
            // index. For example, the fourth item gives position 3, hides the medal image and
            // shows "4".
            int position = datas.indexOf(item);
            String nickName = item.username;
            if (TextUtils.isEmpty(nickName)) {
                nickName = "user";
            }
            ImageView imageView = (ImageView) helper.getView(R.id.iv_header);
            String headUrl = item.headerUrl;
            logDebug("position=" + position + ",headUrl:" + headUrl);

            DebugLog.d(imageView.toString());
            if (!TextUtils.isEmpty(headUrl)) {
                GlideHelper.load(RankingListActivity.this, headUrl, R.drawable.default_header, R.drawable.default_header, imageView);
            } else {
                imageView.setImageResource(R.drawable.default_header);
            }

            ImageView iv_rank = (ImageView) helper.getView(R.id.iv_rank);
            TextView tv_rank = (TextView) helper.getView(R.id.tv_rank);
            TextView tv_number = (TextView) helper.getView(R.id.tv_number);
            TextView tv_iflag = (TextView) helper.getView(R.id.tv_iflag);

            if (unitType == 2) {
                // Run values are divided by 1000 before display, so a value of 5000 shows as 5.00
                // km; with unitType 2 that km figure is converted to miles first. Walk values are
                // shown unchanged as step counts.
                String score = NumUtil.format2Point(UnitUtil.getKm2mile(NumUtil.parseFloat(item.value / 1000f + "")));
                tv_number.setText(isWalk ? String.valueOf(item.value) : score + "");
            } else {
                tv_number.setText(isWalk ? String.valueOf(item.value) : NumUtil.format2Point(item.value / 1000f));
            }
            helper.setString(R.id.tv_iusername, nickName);
            if (unitType == 2) {
                tv_iflag.setText(isWalk ? getString(R.string.unit_step) : getString(R.string.unit_mi));
            } else {
                tv_iflag.setText(isWalk ? getString(R.string.unit_step) : getString(R.string.unit_km));
            }
            // Only the first three rows get a medal image, but visibility is set on every bind, so
            // a reused row view never shows a stale medal.
            if (position == 0) {
                iv_rank.setImageResource(R.drawable.rank_first);
            }
            if (position == 1) {
                iv_rank.setImageResource(R.drawable.rank_second);
            }
            if (position == 2) {
                iv_rank.setImageResource(R.drawable.rank_third);
            }
            if (position > 2) {
                iv_rank.setVisibility(View.INVISIBLE);
                tv_rank.setVisibility(View.VISIBLE);
            } else {
                iv_rank.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.INVISIBLE);
            }
            tv_rank.setText((position + 1) + "");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it is not left attached to the destroyed activity window.
        dismissWaitDialog();
    }

    private void logDebug(String str) {
        LogUtil.d(str);
    }

    private void dismissWaitDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so the next showWaitDialog builds a new dialog instead of reusing a dismissed
            // one.
            progressDialog = null;
        }
    }

    @Override
    public void getUserInfo(UserVO userVO) {
        // Fills the header from the presenter's result and keeps the name in userBean as well.
        headerBitmap = userVO.headerBitmap;
        tv_username.setText(userVO.userBean.username);
        mine_header.setImageBitmap(userVO.headerBitmap);
        userBean.userName = userVO.userBean.username;
    }

    @Override
    public void getRank(List<ACRankingValue.RankInfo> stepRankList, int step, int stepRank, int distance, int distanceRank, boolean isMore) {
        // Results that arrive while the activity is finishing are ignored. Otherwise the dialog is
        // closed and both pull flags are cleared here.
        if (!isFinishing()) {
            mTotle.setVisibility(View.VISIBLE);
            dismissWaitDialog();
            isLoadMore = isMore;
            isRefrshing = false;
            isLoading = false;
            // A null list leaves the previous rows untouched and hides the no-data text; an empty
            // list shows it instead.
            if (null == stepRankList) {
                noDataShow(false);
            } else {
                // Run totals are divided by 1000 in the same way as the rows, so 2500 shows as
                // 2.50; in mode 2 this text is overwritten with the miles value.
                tv_distance.setText(isWalk ? String.valueOf(step) : NumUtil.format2Point(distance / 1000f));
                if (UnitUtil.getMode() == 2) {
                    tv_distance.setText(isWalk ? String.valueOf(step) : NumUtil.format2Point(UnitUtil.getKm2mile(distance / 1000f)));
                }
                if (isWalk) {
                    // Shows "--" unless the rank is positive and the step count is non-zero. The
                    // run tab checks distance instead.
                    tv_rank.setText(stepRank > 0 && step != 0 ? String.valueOf(stepRank) : "--");
                } else {
                    tv_rank.setText(distanceRank > 0 && distance != 0 ? String.valueOf(distanceRank) : "--");
                }

                rankingValueList.clear();
                rankingValueList.addAll(stepRankList);
                if (rankingValueList.isEmpty()) {
                    noDataShow(true);
                    rankAdapter.notifyDataSetChanged();
                } else {
                    noDataShow(false);
                    // The list's load-more state and the footer text both follow isMore, so the
                    // last page shows no_more.
                    xListView.setIsLoadmore(isMore);
                    tv_loadmore.setText(isMore ? R.string.load_more : R.string.no_more);
                    rankAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 下拉  触发刷新
     */
    @Override
    public void onRefresh() {
        // The reload runs 2 seconds later, and stopRefresh is called right after the request is
        // sent, not when the result arrives.
        if (!isRefrshing) {
            isRefrshing = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    walkOrRun();
                    xListView.stopRefresh();
                }
            }, 2000);

        }
    }

    /**
     * 上拉  触发加载更多
     */
    @Override
    public void onLoadMore() {
        // After the delay, a page is requested only when the network is up and more pages exist;
        // otherwise the spinner stops and the list's load-more state is set from isLoadMore.
        if (!isLoading) {
            isLoading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkNetWork() && isLoadMore) {
                        loadMore2();
                        xListView.stopLoadMore();
                    } else {
                        xListView.stopLoadMore();
                        xListView.setIsLoadmore(isLoadMore);
                    }
                }
            }, 2000);
        }
    }
}

/*
 * Shows the feedback categories as one list of parent headers and child rows, and opens
 * FeedbackActivity for a tapped child. When offline, requestFeedbackAllTypes shows the reload
 * layout; otherwise it asks the presenter to fill typeList. The presenter's callbacks then hide
 * the progress bar and either refresh the list or show the reload layout. The adapter styles each
 * row by the type stored in it, and message 800 closes the screen.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeInfo;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.veryfitpro.common.recycleview.MultiItemTypeAdapterForRV;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeListActivity extends BaseActivity<FeedbackPresenter>
        implements MultiItemTypeAdapterForRV.OnItemClickListener, IFeedbackView {

    private Resources mRes;
    private Activity mActivity;

    @Bind(R.id.rv_feed_type_container)
    RecyclerView mRecyclerView;
    @Bind(R.id.pb_feed_list)
    ProgressBar mProgressBar;
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;

    private CommonRecyclerViewAdapter<FeedbackTypeInfo> mAdapter;
    /**
     * Shared with the presenter, which appends the fetched categories to it. The adapter displays
     * this same list directly.
     */
    private List<FeedbackTypeInfo> typeList  = new ArrayList<>();
    /**
     * Arrow icon for child rows, loaded once on first use.
     */
    private Drawable drawableRight = null;

    @Override
    public void initData() {
        mActivity = this;
        mRes = mActivity.getResources();

        // getFeedbackTypeListSuccess uses mAdapter, which initEvent creates right after this
        // request starts.
        requestFeedbackAllTypes();
        initEvent();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feedback_type;
    }

    public void initEvent() {
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, mRes.getDrawable(R.drawable.scan_device_bg));
        CommonTitleBarUtil.addTitleLeftAndMid(mActivity, 0, mRes.getString(R.string.feed_back), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        mAdapter = new CommonRecyclerViewAdapter<FeedbackTypeInfo>(mActivity, R.layout.item_feedback_type, typeList) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, FeedbackTypeInfo typeInfo, int position) {
                DebugLog.d(position + "   " + typeInfo.toString());
                ItemLableValue itemView = (ItemLableValue) holder.getView(R.id.iv_feedback_item);
                itemView.setLable(typeInfo.getName());

                // 10000-父类，10086-子类
                if (10000 == typeInfo.getType()) {
                    holder.setBackgroundColor(R.id.iv_feedback_item, mActivity.getResources().getColor(R.color.small_font_bg));
                    itemView.setLableColor(mActivity.getResources().getColor(R.color.small_font_color));
                    // Rows are recycled, so a header must clear any arrow left over from an
                    // earlier child row.
                    itemView.getValueView().setCompoundDrawables(null, null, null, null);
                } else {
                    holder.setBackgroundColor(R.id.iv_feedback_item, mActivity.getResources().getColor(R.color.white));
                    itemView.setLableColor(mActivity.getResources().getColor(R.color.normal_font_color));

                    if (null == drawableRight) {
                        drawableRight = mRes.getDrawable(R.drawable.v_right_s);
                        // setCompoundDrawables draws nothing without bounds, so the bounds are set
                        // once to the drawable's minimum size.
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    }
                    itemView.getValueView().setCompoundDrawables(null, null, drawableRight, null);
                }

            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }


    private void requestFeedbackAllTypes() {
        // When offline, only the reload layout appears and no request is made. Tapping it retries
        // through onViewClicked.
        if (!NetUtils.isConnected()) {
            mLayoutReload.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mLayoutReload.setVisibility(View.GONE);
            mPersenter.getFeedbackTypeList(typeList);
        }
    }

    @Override
    public void handleMessage(BaseMessage baseMessage) {
        // FeedbackActivity posts 800 after a successful send, so this screen closes as well.
        switch (baseMessage.getType()){
            case 800:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only child rows (type 10086) open the feedback form, which receives the whole
        // FeedbackTypeInfo. Taps on header rows do nothing.
        FeedbackTypeInfo typeInfo = typeList.get(position);

        if (10086 == typeInfo.getType()) {
            Intent intent = new Intent(mActivity, FeedbackActivity.class);
            intent.putExtra("typeInfo", typeInfo);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @OnClick(R.id.layout_reload)
    public void onViewClicked() {
        requestFeedbackAllTypes();
    }

    @Override
    public void getFeedbackTypeListSuccess() {
        // If the activity is already destroyed when the response arrives, its views are left
        // alone.
        if (!isDestroyed()) {
            mProgressBar.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFeedbackTypeListFailed() {
        if (!isDestroyed()) {
            // Failure swaps the spinner for the reload layout so the user can retry.
            mLayoutReload.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}

/*
 * Lets the user reorder a list of SportModelData by dragging. The list and a maximum length,
 * default 8, arrive as the Intent extras "sortList" and "max_length". initData reads them and sets
 * up the title bar, then initEvent wires a sort-mode DragRecyclerListAdapter to an item touch
 * helper that only drags. The title bar's right action returns the adapter's current order under
 * "sortList" with RESULT_SORT_CODE, and a bottom tip shows either a full-list message or how many
 * entries can still be added.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.recycle.DefaultItemTouchHelper;
import com.vallelia.veryfitpro.customview.recycle.DefaultItemTouchHelperCallback;
import com.vallelia.veryfitpro.customview.recycle.DragRecyclerListAdapter;
import com.vallelia.veryfitpro.customview.recycle.OnStartDragListener;
import com.vallelia.veryfitpro.customview.recycle.SwipeItemLayout;

import java.util.ArrayList;

public class SportModelSortActivity extends BaseActivity implements OnStartDragListener {
    @Bind(R.id.recyclerViewSport)
    RecyclerView mRecyclerView;
    @Bind(R.id.sport_bottom_tip)
    TextView mTvTips;
    private String[] mNames;
    private DragRecyclerListAdapter mAdapter;
    private DefaultItemTouchHelper mItemTouchHelper;
    private SportModelSortActivity mActivity;
    private ArrayList<SportModelData> mSortList;
    private int mMaxLength;
    public static final int RESULT_SORT_CODE = 100;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_sort;
    }

    @Override
    public void initData() {
        mActivity = this;
        // Four localized names passed to the adapter along with the list.
        mNames = new String[]{mActivity.getString(R.string.walk), mActivity.getString(R.string.run), mActivity.getString(R.string.sport_type0_by_bike), mActivity.getString(R.string.onfoot_str)};
        // The caller must put an ArrayList of SportModelData under "sortList" for this cast to
        // hold.
        mSortList = (ArrayList<SportModelData>) this.getIntent().getSerializableExtra("sortList");
        mMaxLength = this.getIntent().getIntExtra("max_length",8);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.add_sport_model).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drags reorder the adapter's data, so the result is read back from the adapter
                // rather than from the list that was received.
                mSortList = mAdapter.getDatas();
                Intent intent = new Intent();
                intent.putExtra("sortList",mSortList);
                setResult(RESULT_SORT_CODE,intent);
                finish();
            }
        },true,true);
        initEvent();
    }

    public void initEvent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DragRecyclerListAdapter(this,mSortList,mNames);
        mAdapter.setSortStatue(true);
        mRecyclerView.setAdapter(mAdapter);

        DefaultItemTouchHelperCallback callback = new DefaultItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new DefaultItemTouchHelper(callback);
        // Drag is on and swipe is off, so items can be moved but not swiped away.
        mItemTouchHelper.setDragEnable(true);
        mItemTouchHelper.setSwipeEnable(false);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));

        setBottomTipText(mSortList);
    }

    /**
     * The adapter receives this activity as its OnStartDragListener, and the call is forwarded
     * here so the touch helper starts dragging that row.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.onStartDrag(viewHolder);
    }

    /**
     * Example: with mMaxLength 8 and 5 entries, the tip is formatted with 8 - 5 = 3. With exactly
     * 8 entries, the full-list text is shown instead.
     */
    private void setBottomTipText(ArrayList<SportModelData> list) {
        if (list != null && list.size() == mMaxLength) {
            mTvTips.setText(getString(R.string.sport_model_bottom_tip));
        } else {
            mTvTips.setText(getString(R.string.add_sport_top_tip, mMaxLength - list.size()));
        }
    }
}

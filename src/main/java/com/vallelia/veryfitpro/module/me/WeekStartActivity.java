/*
 * Lets the user pick which day a week starts on and hands that choice to the band. The saved row
 * index is read from preferences, the list is filled from the WeekStarts string array, and the
 * adapter marks the selected row. Both rendering and clicks map the row to mUnits.weekStartDate,
 * and clicking also saves the index. A back press gives mUnits to BLEManager and closes the screen
 * half a second later.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WeekStartActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<String> weekstarts = new ArrayList<String>();
    @Bind(R.id.week_start_lv)
    ListView weekStartLv;
    private LuAdapter adapter;
    private Activity activity;
    private Resources res;
    private Units mUnits;
    /**
     * Selected row, -1 until initData loads it; convert compares it against each position, so a
     * value outside the list marks no row.
     */
    private int index = -1;
    private Handler mHandler=new Handler();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weekstart;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        // A fresh Units stands in when none is stored, so the writes to weekStartDate in convert
        // and onItemClick and the BLE calls in onBackPressed don't hit null.
        mUnits = LocalDataManager.getUnits();
        if (mUnits == null) {
            mUnits = new Units();
        }
        commonTitleBarHelper.setTitle(res.getString(R.string.sys_week_start));
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The 1 passed here is the second row, which convert and onItemClick map to weekStartDate
        // 1.
        index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        final String[] weeks = res.getStringArray(R.array.WeekStarts);
        for (String weekStart : weeks) {
            weekstarts.add(weekStart);
        }
        adapter = new LuAdapter<String>(activity, weekstarts, R.layout.week_start_item) {
            @Override
            public void convert(ViewHolder helper, int position) {
                helper.setString(R.id.week_start_item_tv, getItem(position));
                ImageView iv = helper.getView(R.id.week_start_item_iv);
                iv.setVisibility(View.GONE);
                // Setting weekStartDate while drawing the checked row brings mUnits in line with
                // the stored index even if the user never clicks; e.g. a saved index of 2 sets
                // weekStartDate to 0 on first layout. Indices above 2 leave it unchanged.
                if (index == position) {
                    iv.setVisibility(View.VISIBLE);
                    switch (position) {
                        case 0:
                            mUnits.weekStartDate = 3;
                            break;
                        case 1:
                            mUnits.weekStartDate = 1;
                            break;
                        case 2:
                            mUnits.weekStartDate = 0;
                            break;
                    }
                }
            }
        };
        weekStartLv.setAdapter(adapter);
        weekStartLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        index = position;
        SharePreferenceUtils.putInt(activity, "WEEK_START_INDEX", index);
        // Redraws the rows so the check mark moves to the clicked row.
        adapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                mUnits.weekStartDate = 3;
                setBaiduStat("N12", "六");
                break;
            case 1:
                mUnits.weekStartDate = 1;
                setBaiduStat("N13", "日");
                break;
            case 2:
                mUnits.weekStartDate = 0;
                setBaiduStat("N14", "一");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity closes only when the posted runnable
        // calls finish, 500 ms after the units are handed to BLEManager.
        BLEManager.setUnitPending(mUnits);
        BLEManager.setUnit(mUnits);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },500);
    }
}

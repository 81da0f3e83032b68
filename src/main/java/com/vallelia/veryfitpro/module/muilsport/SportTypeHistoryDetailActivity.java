/*
 * Shows one finished workout's end date, calories, duration and average heart rate. startActivity
 * computes every display value from a ProHealthActivity and passes them as intent extras. initData
 * reads them back under the same keys, so the keys in both methods must match. The title comes
 * from SportDataHelper using the sport type code.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;

public class SportTypeHistoryDetailActivity extends BaseActivity {


    private Activity activity;
    private TextView mDate;
    private TextView mCal;
    private TextView mTime;
    private TextView mHeart;

    @Override
    public void initViews() {
        mDate = (TextView)findViewById(R.id.date);
        mCal = (TextView)findViewById(R.id.cal);
        mTime = (TextView)findViewById(R.id.time);
        mHeart = (TextView)findViewById(R.id.heart);
    }

    public static void startActivity(Activity from, ProHealthActivity data) {
        Intent intent = new Intent(from, SportTypeHistoryDetailActivity.class);
        // The shown time is the workout's end: start millis plus durations × 1000, so durations
        // are in seconds. Example: a start at 08:00 with 1800 gives "MM-dd 08:30".
        intent.putExtra("date", TimeUtil.timeStamp2Date(data.getDate().getTime() + data.getDurations() * 1000, "MM-dd HH:mm", TimeUtil.is24Hour(null), from.getResources().getStringArray(R.array.amOrpm)));
        intent.putExtra("type", data.getType());
        intent.putExtra("cal", TimeLineDataHelper.getCarloyMoreSport(data.getType(), data));
        intent.putExtra("time", DateUtil.computeTimeHMS(data.getDurations()));
        intent.putExtra("heart",data.getAvg_hr_value());
        from.startActivity(intent);
    }

    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        mDate.setText(intent.getStringExtra("date"));
        // Missing int extras fall back to 0, so calories show as 0 plus the unit, and heart rate
        // as "0".
        mCal.setText(intent.getIntExtra("cal", 0) + getResources().getString(R.string.unit_calory));
        mTime.setText(intent.getStringExtra("time"));
        mHeart.setText(""+intent.getIntExtra("heart",0));
        // A missing type reads as 0.
        setTitle(SportDataHelper.getNameBySportType(intent.getIntExtra("type", 0), getResources()));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type_history_detail;
    }

}

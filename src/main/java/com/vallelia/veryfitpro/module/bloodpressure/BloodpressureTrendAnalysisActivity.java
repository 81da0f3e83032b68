/*
 * Shows blood pressure for one day, week or month, in a chart, a list and latest, max and min
 * summary values. initData loads every record once to learn the earliest and newest dates, then
 * calls getData. getData turns the selected period type and its offset index into a date range. It
 * checks the range against those dates, then asks the presenter for data. The presenter answers
 * through getDayData, getWeekAvgData or getMonthAvgData, which refill the shared adapterList,
 * chart and summaries. The arrow buttons and the day/week/month radio group only change the type
 * or index and then call getData again.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BloodpressureAnalysisView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodpressureTrendAnalysisActivity extends BaseActivity<BloodPressurePresenter> implements IBloodPressView<List<HealthBloodPressedItemAvg>, List<ProHealthBloodPressedItem>> {
    public static final String IS_SHOW_TODAY = "IS_SHOW_TODAY";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
    SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calender = Calendar.getInstance();
    @Bind(R.id.blood_data_lv)
    public ListView blood_data_lv;
    @Bind(R.id.date_tv)
    public TextView mDate;
    @Bind(R.id.left)
    public ImageView mLeft;
    @Bind(R.id.right)
    public ImageView mRight;
    @Bind(R.id.day_week_month)
    public RadioGroup mDayWeekMonth;
    @Bind(R.id.bloodpressureAnalysisView)
    public BloodpressureAnalysisView mBloodChart;
    @Bind(R.id.lastest)
    public TextView mLastest;
    @Bind(R.id.max)
    public TextView mMax;
    @Bind(R.id.min)
    public TextView mMin;
    @Bind(R.id.lastest_text)
    public TextView mLastestText;
    @Bind(R.id.layout_parent)
    public LinearLayout mTitle;
    @Bind(R.id.bottom_layout)
    public RelativeLayout mBottomLayout;
    @Bind(R.id.top_layout)
    public LinearLayout mTopLayout;
    private ProHealthBloodPressed lastestItem;
    private ProHealthBloodPressed firstItem;
    /**
     * The period type decides which index the arrows move and which query getData makes.
     */
    private Type currentType = Type.DAY;
    /**
     * Offsets in days, weeks or months from the current period. 0 is the current period and
     * negative values are past periods. Each type keeps its own offset, so switching tabs does not
     * reset the others.
     */
    private int dayIndex, weekIndex, monthIndex;
    private BloodAnalysisAdapter bloodAnalysisAdapter;
    /**
     * Replaced, not cleared, by each data callback. The list click handler reads from it by
     * position.
     */
    private List<BloodDataBean> adapterList = new ArrayList<>();
    private Dialog shareDialog;
    ShareHelper shareHelper;
    private String empty = "--/--";
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private List<BloodDataBean> emptyList = new ArrayList<>();
    /**
     * When true, the screen shows one fixed day taken from the launching intent instead of today.
     */
    private boolean isShowToday;
    private int lastCheckId;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Read in initViews and passed to the presenter's week query.
     */
    private int weekStartDay;

    @Override
    public void initViews() {
        initLayout(1);
        setTitle(R.string.trend_analysis);
        // The share icon acts only when isNetWorkAndToast passes and no share dialog is already
        // showing, so repeated taps do not stack dialogs. shareHelper is assigned just below, but
        // the listener runs only on a later tap.
        commonTitleBarHelper.setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetWorkAndToast()) {
                            //分享
                            if (shareDialog == null || !shareDialog.isShowing()) {
                                // The screenshot is given the bottom layout's top and the radio
                                // group's height along with the views to capture.
                                shareHelper.getViewScreenShot(mActivity, mBottomLayout.getTop(), mDayWeekMonth.getHeight(), mTitle, mTopLayout, blood_data_lv);
                                shareDialog = DialogUtil.showShareDialog(mActivity, shareHelper);
                            }
                        }
                    }
                });
        shareHelper = new ShareHelper(this);
        lastCheckId = R.id.day;
        mDayWeekMonth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Re-selecting the tab that is already checked does nothing; only a real change
                // triggers a reload.
                if (lastCheckId != checkedId) {
                    switch (checkedId) {
                        case R.id.day:
                            currentType = Type.DAY;
                            break;

                        case R.id.week:
                            currentType = Type.WEEK;

                            break;
                        case R.id.month:
                            currentType = Type.MONTH;
                            break;
                    }
                    lastCheckId = checkedId;
                    getData();
                }
            }
        });
        blood_data_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is copied into a fresh bean with just systolic, diastolic and
                // the time formatted as yyyy-MM-dd. That bean is passed to the result screen under
                // "BLOOD_BEAN".
                BloodDataBean item = adapterList.get(position);
                Intent intent = new Intent(mActivity, BloodpressureResultActivity.class);
                BloodDataBean bean = new BloodDataBean();
                bean.systolic = item.systolic;
                bean.diastolic = item.diastolic;
                bean.date = DateUtil.format(format, item.time);
                intent.putExtra("BLOOD_BEAN", bean);
                startActivity(intent);
            }
        });
        weekStartDay = PageDataUtil.getStartWeekDay();
    }

    /**
     * 跳转到指定时间
     */
    public static void startActivity(int year, int month, int day, Activity activity) {
        Intent intent = new Intent(activity, BloodpressureTrendAnalysisActivity.class);
        intent.putExtra(IS_SHOW_TODAY, true);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        List<ProHealthBloodPressed> proHealthBloodPressedAllData = ProHealthDataManager.getProHealthBloodPressedAllData();
        // With no records nothing is set up: the adapter stays null and firstItem stays null, so
        // the arrows only show the no-data toast.
        if (proHealthBloodPressedAllData != null && proHealthBloodPressedAllData.size() > 0) {
            lastestItem = proHealthBloodPressedAllData.get(0);//按时间倒序排序的 第一个就是最新的记录
            firstItem = proHealthBloodPressedAllData.get(proHealthBloodPressedAllData.size() - 1);//按时间倒序排序的 最后一个就是最早的记录
            isShowToday = getIntent().getBooleanExtra(IS_SHOW_TODAY, false);
            mDate.setText(dayDateFormat.format(new Date()));
            int year = getIntent().getIntExtra("year", 0);
            int month = getIntent().getIntExtra("month", 0);
            int day = getIntent().getIntExtra("day", 0);
            // For a fixed day, the period tabs are hidden and both arrows disabled. The calendar
            // is moved to that date, which getData's day branch then keeps instead of resetting to
            // now.
            if (isShowToday) {
                mDayWeekMonth.setVisibility(View.GONE);//显示某天的数据时 隐藏其他项
                mLeft.setClickable(false);
                mRight.setClickable(false);
                mLeft.setEnabled(false);
                mRight.setEnabled(false);
                calender.set(year, month - 1, day);
            }
            bloodAnalysisAdapter = new BloodAnalysisAdapter(this, adapterList, R.layout.item_blooddata_analysis);
            blood_data_lv.setAdapter(bloodAnalysisAdapter);
            setListViewHeightBasedOnChildren(bloodAnalysisAdapter, blood_data_lv);
            getData();
        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_analysis;
    }

    /**
     * Sets the ListView's height to the sum of all measured rows plus the dividers between them,
     * so it shows every row at full height. Example: three rows of 100 px with a 2 px divider give
     * 300 + 2 × 2 = 304 px.
     */
    private void setListViewHeightBasedOnChildren(BloodAnalysisAdapter listAdapter, ListView listView) {
        // 获取ListView对应的Adapter
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @OnClick({R.id.left, R.id.right})
    public void onViewClicked(View view) {
        // Without loaded records there are no bounds to check the new index against.
        if (firstItem == null) {
            showToast(R.string.noData);
            return;
        }
        switch (view.getId()) {
            case R.id.left:
                // The index is moved first and getData then validates it. getData steps the index
                // back if the new period falls outside the recorded data.
                if (currentType == Type.DAY) {
                    dayIndex--;
                } else if (currentType == Type.WEEK) {
                    weekIndex--;
                } else if (currentType == Type.MONTH) {
                    monthIndex--;
                }
                getData();
                break;

            case R.id.right:
                if (currentType == Type.DAY) {
                    dayIndex++;
                } else if (currentType == Type.WEEK) {
                    weekIndex++;
                } else if (currentType == Type.MONTH) {
                    monthIndex++;
                }
                getData();
                break;
        }
    }

    private void getData() {
        switch (currentType) {
            // The day range is today (or the fixed day) plus dayIndex days, running to 23:59:59 of
            // that day.
            case DAY:
                if (!isShowToday) {
                    calender = Calendar.getInstance();
                }
                mLastestText.setText(getResources().getString(R.string.lastest));
                calender.add(Calendar.DATE, dayIndex);
                Calendar dayEnd = (Calendar) calender.clone();
                dayEnd.set(Calendar.HOUR_OF_DAY, 23);
                dayEnd.set(Calendar.MINUTE, 59);
                dayEnd.set(Calendar.SECOND, 59);
                // Moving back is refused once the whole day ends before the earliest record.
                // Example: the earliest record is on the 10th and today is the 12th. dayIndex -3
                // gives the 9th, ending before that record, so the index returns to -2. No request
                // is sent, so the screen keeps showing the previous day.
                if (dayIndex < 0 && dayEnd.getTimeInMillis() < firstItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    dayIndex++;
                } else if (dayIndex > 0 && calender.getTimeInMillis() > lastestItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    dayIndex--;
                } else {
                    // Calendar months are 0-based, so one is added before the presenter call.
                    mPersenter.getDayData(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1, calender.get(Calendar.DAY_OF_MONTH));
                }
                break;

            case WEEK:
                mLastestText.setText(getResources().getString(R.string.time_heart_avg));
                // The week anchors are created once, on the first week view, as today at 00:00 and
                // 23:59. Later week moves shift from them by weekIndex.
                if (mStartDate == null) {
                    mStartDate = new Date();
                    mStartDate.setHours(0);
                    mStartDate.setMinutes(0);
                }
                if (mEndDate == null) {
                    mEndDate = new Date();
                    mEndDate.setHours(23);
                    mEndDate.setMinutes(59);
                }
                Date weekEnd = TimeUtil.getEnddayCurrentWeek(mEndDate, weekIndex);
                Date weekStart = TimeUtil.getStartdayCurrentWeek(mStartDate, weekIndex);
                if (weekIndex < 0 && weekEnd.getTime() < firstItem.getDate().getTime()) {
                    weekIndex++;
                    showToast(R.string.noData);
                } else if (weekIndex > 0 && weekStart.getTime() > lastestItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    weekIndex--;
                } else {
                    mDate.setText(simpleDateFormat.format(weekStart) + "-" + simpleDateFormat.format(weekEnd));
                    // The offset is negated, so past weeks reach the presenter as a positive
                    // count, e.g. weekIndex -2 becomes 2.
                    mPersenter.getWeekAvgData(-weekIndex, weekStartDay);
                }
                break;
            case MONTH:
                mLastestText.setText(getResources().getString(R.string.time_heart_avg));
                // The month range is rebuilt from now each time. It moves by monthIndex months,
                // then starts on day 1; the start is read before the calendar is moved to the
                // month's last day.
                calender = Calendar.getInstance();
                calender.add(Calendar.MONTH, monthIndex);
                calender.set(Calendar.DAY_OF_MONTH, 1);
                calender.set(Calendar.MINUTE, 0);
                calender.set(Calendar.SECOND, 0);
                long startTime = calender.getTime().getTime();
                String monthStart = simpleDateFormat.format(calender.getTime());//日期格式
                // getActualMaximum picks the real month length, e.g. 28 or 29 for February and 31
                // for March. The end time is that day at 23:59:59.
                calender.set(Calendar.DAY_OF_MONTH, calender.getActualMaximum(Calendar.DATE));
                calender.set(Calendar.HOUR_OF_DAY, calender.getActualMaximum(Calendar.HOUR_OF_DAY));
                calender.set(Calendar.MINUTE, 59);
                calender.set(Calendar.SECOND, 59);
                long endTime = calender.getTime().getTime();
                String monthEnd = simpleDateFormat.format(calender.getTime());
                if (monthIndex < 0 && endTime < firstItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    monthIndex++;
                } else if (monthIndex > 0 && startTime > lastestItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    monthIndex--;
                } else {
                    mDate.setText(monthStart + "-" + monthEnd);
                    // The calendar still points into the requested month here, so its year and
                    // 1-based month select the month to load.
                    mPersenter.getMonthAvgData(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1);
                }
                break;
        }
    }

    @Override
    public void getDayData(List<ProHealthBloodPressedItem> dayItems) {
        // calender still holds the day chosen in getData, so the date label matches the request.
        mDate.setText(dayDateFormat.format(calender.getTime()));
        adapterList = BloodPressureDataHelper.getBloodPressureList(dayItems);
        if (dayItems == null || dayItems.size() == 0) {
            mLastestText.setText(getResources().getString(R.string.lastest));
            initEmptyView();
        } else {
            mBloodChart.setData(adapterList, currentType);
            bloodAnalysisAdapter.setData(adapterList, currentType);
            // The first converted entry is shown as the latest reading.
            mLastest.setText(adapterList.get(0).systolic + "/" + adapterList.get(0).diastolic);
            // The helper's array holds the highest entry at index 0 and the lowest at index 1,
            // shown as systolic/diastolic.
            ProHealthBloodPressedItem[] maxMin = BloodPressureDataHelper.getDayMaxMinData(dayItems);
            mMax.setText(maxMin[0].getSys_blood() + "/" + maxMin[0].getDias_blood());
            mMin.setText(maxMin[1].getSys_blood() + "/" + maxMin[1].getDias_blood());
        }
        // The list height is recomputed after every update, because the row count changes with the
        // data.
        setListViewHeightBasedOnChildren(bloodAnalysisAdapter, blood_data_lv);
    }

    @Override
    public void getWeekAvgData(List<HealthBloodPressedItemAvg> avgItems) {
        updateData(avgItems);
    }

    @Override
    public void getMonthAvgData(List<HealthBloodPressedItemAvg> avgItems) {
        updateData(avgItems);

    }

    /**
     * Shared by week and month results. Unlike the day view, the "latest" field here shows the
     * period average from getAvgWeekOrMonthData, as systolic/diastolic.
     */
    private void updateData(List<HealthBloodPressedItemAvg> avgItems) {
        adapterList = BloodPressureDataHelper.getBloodPressureAvgList(avgItems);
        if (avgItems == null || avgItems.size() <= 0) {
            initEmptyView();
        } else {
            mBloodChart.setData(adapterList, currentType);
            bloodAnalysisAdapter.setData(adapterList, currentType);
            HealthBloodPressedItemAvg[] maxMin = BloodPressureDataHelper.getDayMaxMinAvgData(avgItems);
            mMax.setText(maxMin[0].getSys_blood_avg() + "/" + maxMin[0].getDias_blood_avg());
            mMin.setText(maxMin[1].getSys_blood_avg() + "/" + maxMin[1].getDias_blood_avg());

            int[] avgData = BloodPressureDataHelper.getAvgWeekOrMonthData(avgItems);
            mLastest.setText(avgData[0] + "/" + avgData[1]);
        }
        setListViewHeightBasedOnChildren(bloodAnalysisAdapter, blood_data_lv);
    }

    /**
     * Shows "--/--" for all three summaries and an empty chart. The adapter is guarded because it
     * exists only after initData found records.
     */
    private void initEmptyView() {
        mMax.setText(empty);
        mMin.setText(empty);
        mLastest.setText(empty);
        mBloodChart.setData(emptyList, currentType);
        if (bloodAnalysisAdapter != null) {
            bloodAnalysisAdapter.setData(adapterList, currentType);
        }
    }

    /**
     * Passed to the chart and adapter with each data set, so they can lay out points for the
     * matching period.
     */
    public enum Type {
        DAY,//按日显示
        WEEK,//按周显示
        MONTH//按月显示
    }

}

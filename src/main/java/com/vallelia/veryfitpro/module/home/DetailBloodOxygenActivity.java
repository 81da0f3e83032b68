/*
 * Shows blood oxygen detail for a date passed in as an epoch-millisecond string. A radio group
 * switches between day, week, month and year, and a ViewPager pages backward or forward through
 * time. Three inflated page views are reused by position modulo three, starting at position 100 so
 * there is room to page both ways. The presenter holds the date cursor: setData asks it for the
 * current range, page changes ask it for the previous or next one, and setDate draws the result
 * into the visible page.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.DetailBloodOxygen;
import com.vallelia.veryfitpro.customview.CustomerViewpager;
import com.vallelia.veryfitpro.customview.DetailBloodOxygenChartView;
import com.vallelia.veryfitpro.module.home.adapter.StatasDetailAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailBloodOxygenActivity extends BaseActivity<BloodOxygenDetailPresenter> {
    @Bind(R.id.day_week_month)
    RadioGroup day_week_month;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.ivPre)
    ImageView ivPre;
    @Bind(R.id.ivNext)
    ImageView ivNext;
    @Bind(R.id.viewPager)
    CustomerViewpager viewPager;


    StatasDetailAdapter<View> adapter;

    private int curruntPosition;
    int dateIndex;

    private List<View> viewList = new ArrayList<>();

    private DetailTimeType timeType;
    private static final String DATE = "DATE";
    Date date;

    /**
     * date must be a decimal number string, since Long.valueOf throws NumberFormatException for
     * anything else.
     */
    public static void startActivity(Activity activity, String date) {
        Intent intent = new Intent(activity, DetailBloodOxygenActivity.class);
        intent.putExtra(DATE, Long.valueOf(date));
        activity.startActivity(intent);
    }

    /**
     * Arrow taps only move the pager; the data for the new page is loaded in onPageSelected.
     */
    @OnClick({R.id.ivPre, R.id.ivNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNext:
                viewPager.setCurrentItem(curruntPosition + 1);
                break;
            case R.id.ivPre:
                viewPager.setCurrentItem(curruntPosition - 1);
                break;

        }
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1)
                .setTitle(R.string.blood_oxygen_detail_title)
                .setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button acts only when offline, by showing a network error toast.
                if (!NetUtils.isConnected(mActivity)) {
                    showToast(R.string.network_error);
                }
            }
        });

        // A missing extra falls back to 0, the start of the epoch.
        long dateMillis = getIntent().getLongExtra(DATE, 0l);
        date = new Date(dateMillis);
        dateIndex = DateUtil.daysBetween(date, new Date());

        for (int i = 0; i < 3; i++) {
            View view = View.inflate(this, R.layout.layout_detail_pressure_content, null);
            viewList.add(view);
        }
        adapter = new StatasDetailAdapter<View>(viewList);
        viewPager.setAdapter(adapter);
        // Starting at 100 leaves a hundred pages to go back through. The page listener is added
        // only afterwards, so this jump does not load data.
        curruntPosition = 100;
        viewPager.setCurrentItem(curruntPosition);
        day_week_month.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.day) {
                    setData(DetailTimeType.DAY);
                } else if (checkedId == R.id.week) {
                    setData(DetailTimeType.WEEK);
                } else if (checkedId == R.id.month) {
                    setData(DetailTimeType.MONTH);
                } else if (checkedId == R.id.year) {
                    setData(DetailTimeType.YEAR);
                }
            }
        });
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setScrollble(isCanScrollOfLeft());
        setData(DetailTimeType.DAY);
    }

    private void setData(DetailTimeType timeType) {
        this.timeType = timeType;
        DetailBloodOxygen bean = mPersenter.getCurrentPressure(date, timeType);
        // curruntPosition is reset before setCurrentItem so onPageSelected sees no change and does
        // not also step the date.
        curruntPosition = 100;
        viewPager.setCurrentItem(curruntPosition);
        setDate(bean);
    }

    private void setDate(DetailBloodOxygen bean) {
        tvDate.setText(bean.date);
        // Three views are reused, so page 100 draws into view 1, and pages 99 and 101 draw into
        // views 0 and 2.
        View view = viewList.get(curruntPosition % viewList.size());
        DetailBloodOxygenChartView detailBloodOxygenChartView = (DetailBloodOxygenChartView) view.findViewById(R.id.detailBloodOxygenChartView);
        TextView tvAvgBloodOxgen = (TextView) view.findViewById(R.id.tvAvgBloodOxgen);
        tvAvgBloodOxgen.setText(bean.bloodOxygen.avgBloodOxygen + "%");
        TextView tvMaxBloodOxygen = (TextView) view.findViewById(R.id.tvMaxBloodOxygen);
        tvMaxBloodOxygen.setText(bean.bloodOxygen.maxBloodOxygen + "%");
        TextView tvMinBloodOxygen = (TextView) view.findViewById(R.id.tvMinBloodOxygen);
        tvMinBloodOxygen.setText(bean.bloodOxygen.minBloodOxygen + "%");

        DetailBloodOxygenChartView.DataMode dataMode = new DetailBloodOxygenChartView.DataMode();
        dataMode.setStartTime(bean.startTimeStr);
        dataMode.setEndTime(bean.endTimeStr);
        dataMode.setInterval(bean.bloodOxygen);
        dataMode.setItems(bean.bloodOxygen.itemBeanList);

        dataMode.maxTipsValue = 180;
        dataMode.minTipsValue = 60;
        dataMode.xLables = bean.xLabel;
        dataMode.isDay = timeType == DetailTimeType.DAY;
        detailBloodOxygenChartView.initDatas(dataMode);

        adapter.notifyDataSetChanged();

        // Forward swiping and the next arrow are enabled only while mPersenter.isNext() returns
        // true.
        viewPager.setScrollble(isCanScrollOfLeft());

        ivNext.setVisibility(isCanScrollOfLeft() ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean isCanScrollOfLeft() {
        return mPersenter.isNext();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_blood_oxygen_detail;
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The direction comes from comparing with the last position. curruntPosition is
            // updated first because setDate picks its view from it, so moving from 100 to 99 loads
            // preDate into view 0.
            if (curruntPosition > position) {//pre
                curruntPosition = position;
                setDate(mPersenter.preDate());
            } else if (curruntPosition < position) {
                curruntPosition = position;
                setDate(mPersenter.nextDate());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}

/*
 * Shows pressure details for one starting date, read as a long from the intent. A radio group
 * picks day, week, month or year, and each pick asks the presenter for data through setData. A
 * ViewPager flips between periods using three reused page views, starting at position 100 so there
 * are pages on both sides. Swipes and the arrow buttons change the page, and onPageSelected asks
 * the presenter for the previous or next period. setDate fills the bar chart, the date label and
 * the ring view on the page now shown. Forward paging and the next arrow follow the presenter's
 * isNext.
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
import com.vallelia.veryfitpro.common.bean.DetailPressureBean;
import com.vallelia.veryfitpro.customview.CustomerViewpager;
import com.vallelia.veryfitpro.customview.DetailPressureBarChart;
import com.vallelia.veryfitpro.customview.RoundRateView;
import com.vallelia.veryfitpro.module.home.adapter.StatasDetailAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//详细压力
public class DetailPressureActivity extends BaseActivity<PressureDetailPresenter> {

    @Bind(R.id.timeLinePressureBarChart)
    DetailPressureBarChart timeLinePressureBarChart;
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

    /**
     * Intent extra key; startActivity stores the value as a long and initData reads it back with
     * getLongExtra.
     */
    private static final String DATE = "DATE";

    /**
     * date must be a numeric millisecond string; Long.valueOf throws NumberFormatException
     * for null or non-digits.
     */
    public static void startActivity(Activity activity, String date) {
        Intent intent = new Intent(activity, DetailPressureActivity.class);
        intent.putExtra(DATE, Long.valueOf(date));
        activity.startActivity(intent);
    }

    /**
     * Pager index whose data is shown; onPageSelected compares a new position against it to tell
     * back from forward.
     */
    private int curruntPosition;
    Date date;
    int dateIndex;
    private DetailTimeType timeType;

    /**
     * timeType is set before setDate because setDate reads it to put the chart in day mode.
     * curruntPosition is reset to 100 before setCurrentItem, so if that call fires onPageSelected
     * the positions match and no extra previous or next fetch happens.
     */
    private void setData(DetailTimeType type) {
        timeType = type;
        DetailPressureBean bean = mPersenter.getCurrentPressure(date, type);
        curruntPosition = 100;
        viewPager.setCurrentItem(curruntPosition);
        setDate(bean);
    }

    /**
     * The page view is chosen by position modulo the list size, so the three views take turns. For
     * example 99 % 3 = 0, 100 % 3 = 1 and 101 % 3 = 2.
     */
    private void setDate(DetailPressureBean bean) {
        timeLinePressureBarChart.initDatas(bean.items, bean.xLables, timeType == DetailTimeType.DAY);
        tvDate.setText(bean.date);
        View view = viewList.get(curruntPosition % viewList.size());
        RoundRateView roundRateView = (RoundRateView) view.findViewById(R.id.roundRateView);
        // Ring segment values in the order easy, max, mid, min, which matches the text views
        // filled below.
        List<Integer> datas = new ArrayList<>();
        datas.add(bean.pressure.easyPressure);
        datas.add(bean.pressure.maxPressure);
        datas.add(bean.pressure.midPressure);
        datas.add(bean.pressure.minPressure);
        TextView tvEasyTime = (TextView) view.findViewById(R.id.tvEasyTime);
        tvEasyTime.setText(bean.easyPressure);
        TextView tvMaxTime = (TextView) view.findViewById(R.id.tvMaxTime);
        tvMaxTime.setText(bean.maxPressure);
        TextView tvMidTime = (TextView) view.findViewById(R.id.tvMidTime);
        tvMidTime.setText(bean.midPressure);
        TextView tvMinTime = (TextView) view.findViewById(R.id.tvMinTime);
        tvMinTime.setText(bean.minPressure);
        roundRateView.precentUnit = "总分";
        // An average of 0 is shown as "--" instead of a score.
        roundRateView.precentStr = bean.avgPressure == 0 ? "--" : bean.avgPressure + "";
        roundRateView.setList(datas);

        adapter.notifyDataSetChanged();
        // Swiping and the next arrow are both gated by the presenter's isNext. INVISIBLE keeps the
        // arrow's space in the layout.
        viewPager.setScrollble(isCanScrollOfLeft());
        ivNext.setVisibility(isCanScrollOfLeft() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The arrows only move the pager one page. The data is loaded when onPageSelected fires for
     * the new position, and curruntPosition is updated there.
     */
    @OnClick({R.id.ivPre, R.id.ivNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPre:
                viewPager.setCurrentItem(curruntPosition - 1);
                break;
            case R.id.ivNext:
                viewPager.setCurrentItem(curruntPosition + 1);
                break;
        }
    }

    /**
     * The three page views inflated in initData; setDate reaches them with position % 3.
     */
    private List<View> viewList = new ArrayList<>();
    StatasDetailAdapter<View> adapter;

    @Override
    public void initData() {
        // The share icon's handler checks connectivity and shows a network error toast when
        // offline.
        commonTitleBarHelper.initLayout(1)
                .setTitle(R.string.pressure_detail_title)
                .setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isConnected(mActivity)) {
                    showToast(R.string.network_error);
                    return;
                }
            }
        });
        // A missing extra gives 0, which is the epoch date.
        long dateMillis = getIntent().getLongExtra(DATE, 0);
        date = new Date(dateMillis);
        dateIndex = DateUtil.daysBetween(date, new Date());
        // Each page's ring starts with its unit label and a blank value until setDate fills it.
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(this, R.layout.layout_pressure_detail_content, null);
            viewList.add(view);
            RoundRateView roundRateView = (RoundRateView) view.findViewById(R.id.roundRateView);
            roundRateView.precentUnit = "总分";
            roundRateView.precentStr = " ";
        }
        adapter = new StatasDetailAdapter<>(viewList);
        viewPager.setAdapter(adapter);
        // Starting at 100 leaves earlier positions to swipe back into.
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
        // The first load is called directly as DAY instead of waiting for a radio check change.
        setData(DetailTimeType.DAY);

    }

//判断是否可加载下一页
    private boolean isCanScrollOfLeft() {
        return mPersenter.isNext();
    }

    /**
     * Going from 100 to 99 calls preDate, and going from 100 to 101 calls nextDate.
     * curruntPosition is updated before setDate, so setDate fills the view for the new position.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (curruntPosition > position) {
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

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pressure_detail;
    }
}

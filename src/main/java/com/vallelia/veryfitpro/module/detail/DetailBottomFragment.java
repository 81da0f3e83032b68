/*
 * Fills the two rows of summary figures under the detail chart for sport, sleep or heart-rate
 * data. update stores the page type, gets labels and the period's records through the presenter,
 * and turns the records into an int array with PageDataUtil. One of three setters then writes
 * entries 0–2 into the first row and 3–5 into the second. updateByTopScroll instead pushes a
 * scrolled chart page's values into the same six slots. initData has to run first, because it
 * caches the colours the setters apply.
 */
package com.vallelia.veryfitpro.module.detail;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseViewPagerFragment;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailDataShowView;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailBottomFragment extends BaseViewPagerFragment<DetailPresenterCard> {

    /**
     * Offset of the second row within the shared label and value arrays: position i of row two
     * reads index i + 3.
     */
    private static final int SECOND_INDEX = 3;
    @Bind(R.id.dataModels1)
    DetailDataShowView dataModels1;
    @Bind(R.id.dataModels2)
    DetailDataShowView dataModels2;
    PageTypeEnum pageType = PageTypeEnum.SPORT;
    /**
     * Labels for both rows, held in one array. initData fills it and each update replaces it, so
     * it has to reach every index the setters read, including i + 3.
     */
    private String[] lables;
    Integer[] heartBmpUnit = new Integer[]{R.string.heart_rate_unit};
    Integer[] heartMinUnit = new Integer[]{R.string.unit_minute};
    Integer[] hourMinUnit = new Integer[]{R.string.unit_hour_zh, R.string.unit_minute_zh};
    /**
     * The sport setter indexes this array by row position, so both rows show the same unit at the
     * same position. Only three positions have a unit.
     */
    Integer[] sportUnit = new Integer[]{R.string.unit_km, R.string.unit_step, R.string.unit_calory};
    private int SPORT_LABLE_COLOR;

    private int SLEEP_LABLE_COLOR;

    private int HEART_LABLE_COLOR;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_detail_bottom;
    }

    @Override
    public void initData() {
        // The setters read these cached colours. If update ran before initData, the rows would get
        // colour 0.
        SPORT_LABLE_COLOR = getResources().getColor(R.color.details_sport_color);
        SLEEP_LABLE_COLOR = getResources().getColor(R.color.details_sleep_color);
        HEART_LABLE_COLOR = getResources().getColor(R.color.details_heart_color);
        // Week labels match the default pageType of SPORT. update replaces them when the page or
        // the period changes.
        lables = mPersenter.updateLables(pageType, WeekMonthYearEnum.WEEK);
        dataModels1.setTitleColor(getResources().getColor(R.color.details_title_color));
        dataModels2.setTitleColor(getResources().getColor(R.color.details_title_color));

        // Each row starts from the presenter's own initial data, before any records are loaded.
        dataModels1.initDatas(pageType, mPersenter.getInitmodleOneDate());
        dataModels2.initDatas(pageType, mPersenter.getInitmodleTwoDate());
    }

    private void setHeartRateDate(int[] heartRateDatas) {

        // The loop bound is the first row's item count, but the loop also reads i + 3. The label
        // and value arrays therefore need at least count + 3 entries; with three items per row
        // that is six.
        for (int i = 0; i < dataModels1.getCount(); i++) {
            dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(heartRateDatas[i]), heartBmpUnit);
            dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(heartRateDatas[i + SECOND_INDEX]), heartMinUnit);
        }
        dataModels1.setTextColor(HEART_LABLE_COLOR);
        dataModels2.setTextColor(HEART_LABLE_COLOR);
    }

    /**
     * Row one takes the hour/minute units for every item.
     */
    private void setSleepDate(int[] sleepDatas) {
        for (int i = 0; i < dataModels1.getCount(); i++) {
            dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(sleepDatas[i]), hourMinUnit);
            if( (i+SECOND_INDEX)  == 5){ // only the last item of the second row gets the hour/minute units
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(sleepDatas[i + SECOND_INDEX]), hourMinUnit);
            }else{
                // Second-row entries before the last one use the overload that takes no unit
                // array.
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(sleepDatas[i + SECOND_INDEX]) );
            }
        }
        dataModels1.setTextColor(SLEEP_LABLE_COLOR);
        dataModels2.setTextColor(SLEEP_LABLE_COLOR);
    }

    private void setSportModleDate(int[] sportDatas) {
        for (int i = 0; i < dataModels1.getCount(); i++) {
            if (i == 0) {//km
                // Entries 0 and 3 are divided by 1000, so 2500 shows as "2.5". The other entries
                // print as whole integers.
                dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(sportDatas[i] / 1000.0f), sportUnit[i]);
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(sportDatas[i + SECOND_INDEX] / 1000.0f), sportUnit[i]);
            } else {
                dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(sportDatas[i]), sportUnit[i]);
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(sportDatas[i + SECOND_INDEX]), sportUnit[i]);
            }
        }
        dataModels1.setTextColor(SPORT_LABLE_COLOR);
        dataModels2.setTextColor(SPORT_LABLE_COLOR);
    }

    /**
     * heartYearData is used only in the yearly heart-rate branch.
     */
    public void update(WeekMonthYearEnum weekMonthYear, PageTypeEnum pageType, CopyOnWriteArrayList<DetailChart.PageData> heartYearData) {
        // Stored before the setters run, because they pass this field on to the rows.
        this.pageType = pageType;
        lables = mPersenter.updateLables(pageType, weekMonthYear);
        // Each branch picks a presenter query by period, always with offset 0, and sends the
        // result through the matching PageDataUtil converter. Only the heart-rate converter also
        // receives the period.
        switch (pageType) {
            case SPORT://sport

                switch (weekMonthYear) {
                    case WEEK:
                        List<ProHealthSport> lists = mPersenter.getWeekHealthSport(0);
                        setSportModleDate(PageDataUtil.getSportDetailData(lists));
                        break;
                    case MONTH://month
                        List<ProHealthSport> sports = mPersenter.getMonthHealthSprort(0);
                        setSportModleDate(PageDataUtil.getSportDetailData(sports));
                        break;
                    case YEAR://year
                        List<ProHealthSport> sports1 = mPersenter.getYearHealthSport(0);
                        setSportModleDate(PageDataUtil.getSportDetailData(sports1));
                        break;

                }

                break;
            case SLEEP: //sleep

                switch (weekMonthYear) {
                    case WEEK:
                        List<ProHealthSleep> lists = mPersenter.getWeekHealthSleep(0);
                        setSleepDate(PageDataUtil.getSleepDetailData(lists));
                        break;
                    case MONTH: //month
                        List<ProHealthSleep> list = mPersenter.getMonthHealthSleep(0);
                        setSleepDate(PageDataUtil.getSleepDetailData(list));
                        break;
                    case YEAR://year
                        List<ProHealthSleep> list1 = mPersenter.getYearHealthSleep(0);
                        setSleepDate(PageDataUtil.getSleepDetailData(list1));
                        break;

                }

                break;
            case HEARTRATE:
                switch (weekMonthYear) {
                    case WEEK:
                        List<ProHealthHeartRate> list = mPersenter.getWeekHealthHeartRate(0);
                        setHeartRateDate(PageDataUtil.getHeartRateDetailData(list, weekMonthYear));
                        break;
                    case MONTH://month
                        List<ProHealthHeartRate> monthlists = mPersenter.getMonthHeartRate(0);
                        setHeartRateDate(PageDataUtil.getHeartRateDetailData(monthlists, weekMonthYear));
                        break;
                    case YEAR://year
                        List<ProHealthHeartRate> yearLists = mPersenter.getYearHealthHeartRate(0);
                        int[] heartRateDetailData = PageDataUtil.getHeartRateDetailData(yearLists, weekMonthYear);
                        // This value comes from the chart's page data, not the yearly records.
                        // When it is null, PageDataUtil's first three numbers are kept.
                        int[] heartValue = mPersenter.getAvgMaxMinHeartValue(heartYearData);
                        if (heartValue != null) {// avg, max, min
                            heartRateDetailData[0] = heartValue[0];
                            heartRateDetailData[1] = heartValue[1];
                            heartRateDetailData[2] = heartValue[2];
                        }

                        setHeartRateDate(heartRateDetailData);
                        break;

                }
                break;
        }
    }

    /**
     * Copies entries 0–5 of the scrolled page: 0–2 go to the same position in row one, and 3–5 go
     * to position i - 3 in row two. Each call passes the whole datas array plus the source index
     * i.
     */
    public void updateByTopScroll(DetailChart.PageData pageData) {
        for (int i = 0; i < 6; i++) {
            if (i < SECOND_INDEX)
                dataModels1.updataDatas(i, pageData.datas, i);
            else
                dataModels2.updataDatas(i - SECOND_INDEX, pageData.datas, i);
        }
    }
}

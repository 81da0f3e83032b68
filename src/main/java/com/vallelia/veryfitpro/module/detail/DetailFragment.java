/*
 * Shows a detail screen with a chart pager on top and a lower pager holding one
 * DetailBottomFragment per tab: activity, sleep and, if the connected device reports heart-rate
 * support, heart rate. A background LoadDataTask fills nine lists, one per data kind and period,
 * then posts back to the handler's thread to redraw. updateDatas alone picks the list matching
 * pageType and weekMonthYear and hands it to the chart and to the visible bottom page. Tab swipes,
 * taps on the period toggle and the end of loading all lead there. updateDatas needs the adapter
 * that initView creates.
 */
package com.vallelia.veryfitpro.module.detail;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailViewPager;
import com.vallelia.veryfitpro.customview.SlidingTabLayout;
import com.vallelia.veryfitpro.module.detail.adapter.MyPagerAdapter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//详情界面：上方图表，下方按活动/睡眠/心率分页
public class DetailFragment extends BaseFragment<DetailPresenterCard> implements DetailViewPager.PageListener{


    @Bind(R.id.chart_container)
    DetailViewPager chartContainer;
    @Bind(R.id.chart_type_tv)
    TextView chartTypeTv;
    @Bind(R.id.bottomViewPager)
    ViewPager mBottomViewPager;
    @Bind(R.id.details_change_item)
    SlidingTabLayout tabLayout;


    /**
     * Chart pages for each period. They stay null until LoadDataTask first assigns them, and each
     * later run replaces them with new lists.
     */
    private CopyOnWriteArrayList<DetailChart.PageData> sportWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> sportMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> sportYearData;



    private CopyOnWriteArrayList<DetailChart.PageData> sleepWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> sleepMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> sleepYearData;


    private CopyOnWriteArrayList<DetailChart.PageData> heartWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> heartMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> heartYearData;

    /**
     * Current period and data kind; they start at week and activity, matching tab 0.
     */
    private WeekMonthYearEnum weekMonthYear = WeekMonthYearEnum.WEEK;
    private PageTypeEnum pageType = PageTypeEnum.SPORT;
    /**
     * Static, so one pool serves every instance; onVisiable submits the load task to it, keeping
     * loading off the main thread.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();
    private LoadDataTask task;
    /**
     * Passed to every first-page load.
     */
    private int firstLoadIndex = 1;
    /**
     * Upper bound on how many extra pages are loaded for each period.
     */
    private int secondLoadIndex = 4;
    /**
     * Bound to the looper of the thread that creates the fragment; LoadDataTask posts through it
     * to get back to that thread.
     */
    private Handler handler = new Handler();


    private MyPagerAdapter bottomAdapter;
    /**
     * Empty until initView fills it with two or three title ids.
     */
    int[] titleRes = new int[0];

    @Override
    protected int getLayoutResID() {
                return R.layout.fragment_detail;
      }
      @Override
      public void initView() {

          ArrayList<TabBean> list = new ArrayList<>();

          // Child fragments already held by the manager, e.g. after the fragment is recreated.
          // They are reused only when their count equals the tab count; otherwise new
          // DetailBottomFragment instances are built.
          List<Fragment> fragments = getChildFragmentManager().getFragments();

          SupportFunctionInfo supportFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
          // Heart-rate support decides the tab count: three titles with it, two without.
          if (supportFunctionInfo.heartRate) {
              titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str, R.string.heart_title_str};
          } else {
              titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str};
          }

          for(int i = 0; i < titleRes.length; i++) {
              if (fragments != null && fragments.size() == titleRes.length) {
                  list.add(new TabBean(getString(titleRes[i]), fragments.get(i)));
              } else {
                  list.add(new TabBean(getString(titleRes[i]), new DetailBottomFragment()));
              }
          }



          bottomAdapter = new MyPagerAdapter(list, getChildFragmentManager());
          mBottomViewPager.setAdapter(bottomAdapter);

          // A limit equal to the tab count keeps every bottom page alive while switching, so each
          // stays ready for updateDatas.
          mBottomViewPager.setOffscreenPageLimit(list.size());

          tabLayout.setViewPager(mBottomViewPager, getChildFragmentManager(), list);


          mBottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
              @Override
              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
              }

              @Override
              public void onPageSelected(int position) {
                  // Each position sets the background and the data kind in the same order as
                  // titleRes. With only two tabs, position 2 never occurs.
                  switch (position){
                      case 0:
                          mRootView.setBackgroundResource(R.drawable.bg_day);
                          pageType = PageTypeEnum.SPORT;
                          setBaiduStat("F1","活动详情");

                          break;
                      case 1:
                          mRootView.setBackgroundResource(R.drawable.bg_sleep);
                          pageType = PageTypeEnum.SLEEP;
                          setBaiduStat("F3","睡眠详情");
                          break;
                      case 2:
                          mRootView.setBackgroundResource(R.drawable.bg_heart);
                          pageType = PageTypeEnum.HEARTRATE;
                          setBaiduStat("F5","心率详情");
                          break;
                  }
                  // Redraws the chart and the bottom page for the new kind, keeping the current
                  // period.
                  updateDatas();
              }

              @Override
              public void onPageScrollStateChanged(int state) {

              }
          });
      }

      @Override
      public void initData() {

        // One task object is made here and resubmitted on every onVisiable, so each visit reloads
        // all nine lists.
        task = new LoadDataTask();

        // Registers this fragment so that scrolling the chart calls onPageSelected(PageData, int).
        chartContainer.setListener(this);
      }

      @Override
      protected void onVisiable() {
        super.onVisiable();
        // Loading runs in the background; the views change only when the task posts its redraw.
        executorService.execute(task);
      }

      @OnClick(R.id.chart_type_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chart_type_iv:

                // Cycles the period week, month, year, then back to week, updating the label and
                // redrawing each time; e.g. two taps starting from week leave it on year.
                switch (weekMonthYear) {
                    case WEEK:
                        weekMonthYear = WeekMonthYearEnum.MONTH;
                        chartTypeTv.setText(R.string.chart_type_month_str);
                        setBaiduStat("F2","日历1");
                        updateDatas();
                        return;
                    case MONTH:
                        weekMonthYear = WeekMonthYearEnum.YEAR;
                        chartTypeTv.setText(R.string.chart_type_year_str);
                        setBaiduStat("F4","日历2");
                        updateDatas();
                        return;
                    case YEAR:
                        weekMonthYear = WeekMonthYearEnum.WEEK;
                        chartTypeTv.setText(R.string.chart_type_week_str);
                        setBaiduStat("F6","日历3");
                        updateDatas();
                        return;
                    default:
                        updateDatas();
                        return;
                }

        }
        // Reached only for a view id other than chart_type_iv, because every branch of the inner
        // switch returns.
        updateDatas();
    }

    private void updateDatas() {

        // Picks one of nine lists by kind and period; e.g. SLEEP with MONTH shows sleepMonthData.
        // Before the first load finishes, the chosen list is still null.
        switch (pageType) {
            case SPORT:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(sportWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(sportMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(sportYearData, weekMonthYear, pageType);
                        break;
                }
                break;
            case SLEEP:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(sleepWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(sleepMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(sleepYearData, weekMonthYear, pageType);
                        break;
                }
                break;
            case HEARTRATE:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(heartWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(heartMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(heartYearData, weekMonthYear, pageType);
                        break;
                }
                break;
        }

        // Gets the page shown in the lower pager from the adapter and passes it the current period
        // and kind, so it matches the chart.
        DetailBottomFragment fragment = (DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem());
        fragment.update(weekMonthYear, pageType, heartYearData);
    }

    @Override
    public void onPageSelected(DetailChart.PageData pageData, int position) {
        // Skips the update while the fragment is not attached to an activity.
        if (getActivity() != null) {
            DetailBottomFragment fragment = (DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem());
            fragment.updateByTopScroll(pageData);
        }
    }

    /**
     * Runs on an executor thread and assigns the nine list fields. updateDatas reads them on the
     * handler's thread once the posted runnable runs.
     */
    public class LoadDataTask extends Thread{
        @Override
        public void run() {
            super.run();
            // First page of each of the nine kind and period combinations, loaded with
            // firstLoadIndex.
            sportWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, firstLoadIndex, null);
            sportMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT, firstLoadIndex,null);
            sportYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT, firstLoadIndex,null);

            sleepWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP, firstLoadIndex ,null);
            sleepMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP, firstLoadIndex,null);
            sleepYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP, firstLoadIndex,null);

            heartWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE, firstLoadIndex, null);
            heartMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE, firstLoadIndex,null);
            heartYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE, firstLoadIndex,null);
            // Extra pages are appended only when the presenter reports a positive index for at
            // least one period. Each period then loads its own index capped at secondLoadIndex;
            // e.g. an index of 6 loads 4 more pages, an index of 2 loads 2, and an index of 0
            // passes 0.
            if(mPersenter.getIndex(WeekMonthYearEnum.WEEK) > 0 || mPersenter.getIndex(WeekMonthYearEnum.MONTH) > 0 || mPersenter.getIndex(WeekMonthYearEnum.YEAR)>0) {
                sportWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));
                sleepWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));
                heartWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));

                sportMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));
                sleepMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));
                heartMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));

                sportYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                sleepYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                heartYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
            }

            // Logs the monthly sleep list once all loading is done.
            DebugLog.d("睡眠详情=" + sleepMonthData.toString());
            // Redraws on the handler's thread only after all nine lists are loaded, and only while
            // the views are still bound.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chartContainer != null) {
                        updateDatas();
                    }
                }
            });
        }
    }
}

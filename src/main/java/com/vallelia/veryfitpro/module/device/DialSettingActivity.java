/*
 * Shows a swipeable carousel of watch-face previews for the connected device and sends the chosen
 * face to it. initData reads the device id and the stored dial from LocalDataManager, then picks a
 * preview image list and a matching list of radio-button ids for that device. initViewPager builds
 * the pager and opens it on the stored dial. Swiping to a page or tapping a preview writes the
 * page number into the shared watchDial, and the confirm button hands watchDial to
 * DeviceSetPresenter. For the 115-plus-HR series, fit_ID115_series swaps between the device's dial
 * numbering and page numbering on load, before sending, and after a failed send.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.ArrayUtils;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DialSettingActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.mViewPagerContainer)
    RelativeLayout mViewPagerContainer;
    @Bind(R.id.btnSure)
    Button btnSure;

    /**
     * Preview drawables, one per page; its length is the page count that MyPagerAdapter reports,
     * so it must be set before initViewPager runs.
     */
    private int[] resImgs = null;
    private List<View> viewList = new ArrayList<>();
    /**
     * Zero-based page index that instantiateItem uses to decide which preview shows the selected
     * border and tick.
     */
    private int selectedIndex = 0;
    private int deviceId;
    private Activity activity;
    private Resources res;
    /**
     * Radio-button ids indexed by page position; in every branch of initData it has the same
     * length as resImgs, so any page position is a valid index.
     */
    private int[] resRbs;
    private MyPagerAdapter myPagerAdapter;
    private DeviceSetPresenter devicePresenter;
    /**
     * The dial being edited; dial_id holds a one-based page number while the screen is open,
     * except in the brief device-numbered window around a send.
     */
    private DialPlate watchDial;

    private DeviceMorePresenter morePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_biao_pan;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        morePresenter = new DeviceMorePresenter();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.setTitle(res.getString(R.string.biao_pan_setting));
        deviceId = LocalDataManager.getBasicInfo().deivceId;
        watchDial = LocalDataManager.getDialPlate();
        // Falls back to a new DialPlate when nothing is stored, so later code can read and write
        // dial_id without null checks.
        watchDial = watchDial == null ? new DialPlate() : watchDial;

        // Converts the stored device numbering to page numbering before initViewPager derives
        // selectedIndex from dial_id.
        fit_ID115_series();
        if (deviceId == 577) {
            resImgs = new int[]{
                    R.drawable.biao_pan577_1,
                    R.drawable.biao_pan577_2,
                    R.drawable.biao_pan577_3,
                    R.drawable.biao_pan577_4,
                    R.drawable.biao_pan577_5,
            };
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
                    R.id.rb4,
                    R.id.rb5,
            };
            // Uses the bound field, while the other branches look the button up by id; both refer
            // to the same rb5 view.
            rb5.setVisibility(View.VISIBLE);
        } else if (deviceId == 649 || deviceId == 650 || deviceId == 647 || deviceId == 625 || deviceId == 6726) {
            resImgs = new int[]{
                    R.drawable.biao_pan649_1,
                    R.drawable.biao_pan649_2,
                    R.drawable.biao_pan649_3,
            };
            // Device 650 keeps the middle 649 image and replaces only the first and last entries.
            if (deviceId == 650) {
                resImgs[0] = R.drawable.dial_650_1;
                resImgs[2] = R.drawable.biao_pan650_3;
            } else if (deviceId == 647 || deviceId == 625 || deviceId == 6726) {
                resImgs = new int[]{
                        R.drawable.biao_pan647_1,
                        R.drawable.biao_pan647_2,
                        R.drawable.biao_pan647_3,
                };
            }
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
            };
            // Buttons beyond the page count are hidden so the indicator shows one dot per page.
            findViewById(R.id.rb5).setVisibility(View.GONE);
            findViewById(R.id.rb4).setVisibility(View.GONE);
        } else if (deviceId == 652) {
            resImgs = new int[]{
                    R.drawable.biao_pan652_1,
                    R.drawable.biao_pan652_2,
                    R.drawable.biao_pan652_3,
                    R.drawable.biao_pan652_4,
            };
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
                    R.id.rb4,
            };
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 616 || deviceId == 6717 || deviceId == 596 || deviceId == 597 || deviceId == 598 ||
                deviceId == 6735 || deviceId == 6740 || deviceId == 821 ||
                deviceId == 6832 || deviceId == 6835 || deviceId == 7012) {
            if (deviceId == 6717) {
                resImgs = new int[]{
                        R.drawable.biao_pan6717_1,
                        R.drawable.biao_pan6717_2,
                        R.drawable.biao_pan6717_3,
                        R.drawable.biao_pan6717_4,
                };
            } else {
                resImgs = new int[]{
                        (deviceId == 597 || deviceId == 6740) ? R.drawable.biao_pan6713_1 : R.drawable.biao_pan616_1,
                        R.drawable.biao_pan616_2,
                        R.drawable.biao_pan616_3,
                        R.drawable.biao_pan616_4,
                };
            }
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
                    R.id.rb4,
            };
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 6713) {
            resImgs = new int[]{
                    R.drawable.biao_pan6713_1,
                    R.drawable.biao_pan616_2,
                    R.drawable.biao_pan616_3,
            };
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
            };
            findViewById(R.id.rb4).setVisibility(View.GONE);
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 301) {
            resImgs = new int[]{
                    R.drawable.biao_pan301_1,
                    R.drawable.biao_pan301_2,
                    R.drawable.biao_pan301_3,
            };
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
            };
            findViewById(R.id.rb4).setVisibility(View.GONE);
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 302 || deviceId == 303 || deviceId == 7242) {
            if (deviceId == 302 || deviceId == 7242) {
                resImgs = new int[]{
                        R.drawable.biao_pan302_1,
                        R.drawable.biao_pan302_2,
                        R.drawable.biao_pan302_3,
                        R.drawable.biao_pan302_4,
                };
            } else if (deviceId == 303) {
                resImgs = new int[]{
                        R.drawable.biao_pan303_1,
                        R.drawable.biao_pan303_2,
                        R.drawable.biao_pan303_3,
                        R.drawable.biao_pan303_4,
                };
            }
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
                    R.id.rb4,
            };
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (ArrayUtils.get_115PlusHrSeriesDeviceId().contains(deviceId)) {
            resImgs = new int[]{
                    R.drawable.biao_pan_new_3,
                    R.drawable.biao_pan581_2,
                    R.drawable.biao_pan581_3,
                    R.drawable.biao_pan581_4,
            };
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
                    R.id.rb4,
            };
            findViewById(R.id.rb5).setVisibility(View.GONE);

        } else if (deviceId == 6723) {
            resImgs = new int[]{
                    R.drawable.biao_pan6723_1,
                    R.drawable.biao_pan6723_2,
                    R.drawable.biao_pan6723_3,
                    R.drawable.biao_pan6723_4
            };
            resRbs = new int[]{
                    R.id.rb1,
                    R.id.rb2,
                    R.id.rb3,
                    R.id.rb4,
            };
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else {
            // The support flag is checked before the 6715 id, so a 6715 that reports the flag gets
            // the generic five-image set.
            if (LocalDataManager.getSupportFunctionInfo().ex_id107_l_dial) {
                resImgs = new int[]{
                        R.drawable.biao_pan_new_1,
                        R.drawable.biao_pan_new_2,
                        R.drawable.biao_pan_new_3,
                        R.drawable.biao_pan_new_4,
                        R.drawable.biao_pan_new_5,
                };
                findViewById(R.id.rb5).setVisibility(View.VISIBLE);
                resRbs = new int[]{
                        R.id.rb1,
                        R.id.rb2,
                        R.id.rb3,
                        R.id.rb4,
                        R.id.rb5,
                };
            } else if (deviceId == 6715) {
                resImgs = new int[]{
                        R.drawable.biao_pan6715_1,
                        R.drawable.biao_pan6715_2,
                        R.drawable.biao_pan6715_3,
                        R.drawable.biao_pan6715_4,
                        R.drawable.biao_pan6715_5,
                };
                findViewById(R.id.rb5).setVisibility(View.VISIBLE);
                resRbs = new int[]{
                        R.id.rb1,
                        R.id.rb2,
                        R.id.rb3,
                        R.id.rb4,
                        R.id.rb5,
                };
            } else {
                resImgs = new int[]{
                        R.drawable.biao_pan_new_1,
                        R.drawable.biao_pan_new_2,
                        R.drawable.biao_pan_new_3,
                        R.drawable.biao_pan_new_4,
                        R.drawable.biao_pan_new_5,
                };
                findViewById(R.id.rb5).setVisibility(View.VISIBLE);
                resRbs = new int[]{
                        R.id.rb1,
                        R.id.rb2,
                        R.id.rb3,
                        R.id.rb4,
                        R.id.rb5,
                };
            }

        }
        // Must run after resImgs and resRbs are set, because the adapter's page count and the
        // initial index check read them.
        initViewPager();

        initEvent();

    }

    private void initEvent() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no device is connected, nothing is sent and the screen closes after the
                // toast.
                if (DeviceMorePresenter.isDeviceConnected()) {
                    // Turns the page number in dial_id back into the device's numbering just
                    // before sending.
                    fit_ID115_series();
                    devicePresenter.setDailPlate(watchDial, new IDeviceSetView() {
                        @Override
                        public void success(Object o) {
                            // On success the screen closes, so the device-numbered dial_id is not
                            // seen by the pager again.
                            showToast(R.string.set_success);
                            finish();
                        }

                        @Override
                        public void error(Exception e) {
                            // Restores page numbering so the next press converts it again.
                            fit_ID115_series();
                            showToast(R.string.set_fail);
                        }
                    });
                } else {
                    // Shows the disconnected message for a duration of 2000, then closes without
                    // saving.
                    NormalToast.showToast(activity, getResources().getString(R.string.disConnected), 2000);
                    finish();
                }
            }
        });
    }

    /**
     * Swaps dial ids 1 and 3, and 2 and 4, only for the 115-plus-HR series; any other value is
     * left as is. The mapping is its own inverse, so applying it twice restores the input: page 1
     * becomes device dial 3 on send, and a failed send turns 3 back into 1.
     */
    private void fit_ID115_series() {
        //115 系列需要对调表盘 id
        if (ArrayUtils.get_115PlusHrSeriesDeviceId().contains(deviceId)) {
            switch (watchDial.dial_id) {
                case 1:
                    watchDial.dial_id = 3;
                    break;
                case 2:
                    watchDial.dial_id = 4;
                    break;
                case 3:
                    watchDial.dial_id = 1;
                    break;
                case 4:
                    watchDial.dial_id = 2;
                    break;
            }
        }
    }

    private void initViewPager() {
        // Turning off clipping on both the pager and its container lets neighbouring pages show
        // inside the page margin and beside the current page.
        mViewPager.setClipChildren(false);
        mViewPagerContainer.setClipChildren(false);
        myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps up to two pages on each side attached, which with at most five pages holds most or
        // all previews at once.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(100);

        // Touches on the container outside the pager's own bounds are passed to the pager, so
        // swiping on a visible neighbour page still scrolls.
        mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });

        // The radio group is only an indicator: its buttons can't be tapped and are checked only
        // from code.
        radioGroup.setEnabled(false);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setClickable(false);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.d("onPageSelected...............position:" + position);
                // Moves the indicator to the button for this page; this relies on resRbs being as
                // long as resImgs.
                radioGroup.check(resRbs[position]);
                // Walks all five inflated views, not only the current pages, so a view that is off
                // screen also drops its highlight.
                for (int i = 0; i < viewList.size(); i++) {
                    View v = viewList.get(i);
                    ViewHolder holder = (ViewHolder) v.getTag();
                    if (i == position) {
                        holder.rlBg.setBackgroundResource(R.drawable.item_biao_pan_border);
                        holder.ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivSelected.setVisibility(View.GONE);
                        holder.rlBg.setBackground(null);
                    }
                    v.setTag(holder);
                }
                myPagerAdapter.notifyDataSetChanged();
                // Swiping alone changes the dial to send, with no tap needed; for example, page
                // index 2 stores dial_id 3.
                watchDial.dial_id = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Maps the one-based dial_id to a page index. With three pages, dial_id 0 gives -1 and
        // dial_id 4 gives 3; both are out of range and reset to 0.
        selectedIndex = watchDial.dial_id - 1;
        if (selectedIndex < 0 || selectedIndex > resRbs.length - 1) {
            selectedIndex = 0;
            if (deviceId == 650) {  //650 显示默认表盘
                // For device 650 an out-of-range id selects the last page instead: with three
                // pages, index 2.
                selectedIndex = resRbs.length - 1;
            }
        }
        // Sets the indicator directly as well, since the page listener is only registered here and
        // may not fire for the initial page.
        radioGroup.check(resRbs[selectedIndex]);
        mViewPager.setCurrentItem(selectedIndex);
    }

    /**
     * Enlarges the centred page and nudges its neighbours inward, so the current preview stands
     * out in the carousel.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 1.0f;
        private static final float MAX_SCALE = 1.1f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);

            } else if (position <= 1) { // [-1,1]
                // Scale rises linearly from 1.0 at one page away to 1.1 at the centre; for
                // example, position 0.5 gives 1.0 + 0.5 × 0.1 = 1.05.
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                // A page to the right shifts left and a page to the left shifts right, by twice
                // the scale factor: at position 0.5 that is -2.1.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }

        }
    }

    /**
     * Caches the child views of one preview item; MyPagerAdapter stores it as the item's tag, and
     * the page and click handlers read it back.
     */
    class ViewHolder {
        ImageView imageView;
        View rlBg;
        View ivSelected;
    }

    /**
     * Pages are a fixed set of pre-inflated views, one per position, rather than views created on
     * demand.
     */
    class MyPagerAdapter extends PagerAdapter {
        //创建子条目
        public MyPagerAdapter() {
            // Always inflates five views, the largest page count any branch sets; getCount limits
            // how many are used, so a list of six images would fail in instantiateItem.
            for (int i = 0; i < 5; i++) {
                View view = View.inflate(DialSettingActivity.this, R.layout.item_biao_pan, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.ivBiaoPan);
                viewHolder.ivSelected = view.findViewById(R.id.ivSelected);
                viewHolder.rlBg = view.findViewById(R.id.rlBg);
                view.setTag(viewHolder);
                viewList.add(view);
            }
        }

        @Override
        public int getCount() {
            // The number of pages follows the device's image list, between three and five across
            // the branches of initData.
            return resImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position always reuses its own view, which destroyItem detached earlier, so
            // highlight state on a view survives scrolling away and back.
            View view = viewList.get(position);
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.imageView.setImageResource(resImgs[position]);
            holder.ivSelected.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            if (selectedIndex == position) {
                holder.rlBg.setBackgroundResource(R.drawable.item_biao_pan_border);
            } else {
                holder.rlBg.setBackground(null);
            }
            // Attaches a new listener every time the page is instantiated; each listener acts on
            // the current page rather than on its holder.
            view.setOnClickListener(new MyClickListener(holder));
            container.addView(view);
            return view;
        }

        /**
         * 移除条目
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in viewList for reuse by instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Handles a tap on a preview by making the pager's current page the selected dial.
     */
    class MyClickListener implements View.OnClickListener {

        ViewHolder viewHolder;

        public MyClickListener(final ViewHolder holder) {
            this.viewHolder = holder;
        }

        @Override
        public void onClick(View view) {
            // Uses the pager's current item rather than the tapped view, so tapping a visible
            // neighbour page selects the centred page.
            selectedIndex = mViewPager.getCurrentItem();
            watchDial.dial_id = selectedIndex + 1;
            DebugLog.d("onClick............selectedIndex:" + selectedIndex);
            // Updates only the tick marks; the border backgrounds keep whatever onPageSelected or
            // instantiateItem last set.
            for (int i = 0; i < viewList.size(); i++) {
                ViewHolder tempHolder = (ViewHolder) viewList.get(i).getTag();
                if (i == selectedIndex) {
                    tempHolder.ivSelected.setVisibility(View.VISIBLE);
                } else {
                    tempHolder.ivSelected.setVisibility(View.GONE);
                }
            }
            myPagerAdapter.notifyDataSetChanged();
        }
    }


}

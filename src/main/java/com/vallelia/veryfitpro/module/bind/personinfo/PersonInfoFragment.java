/*
 * Builds the paged setup screen inside PersonInfoActivity. initData sizes the title bar under the
 * status bar and loads the device's supported functions, or a default object when none are stored.
 * It passes their unit setting to a PersonInfoPagerAdapter whose pages receive this fragment as
 * their page-change listener. Swiping is turned off, so pages change only when a page calls
 * setPagerIndex. The title reads person info on every page except the last, which shows the daily
 * target title.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.customview.CirclePageIndicator;
import com.vallelia.veryfitpro.customview.NoScrollViewPager;
import com.vallelia.veryfitpro.module.bind.adapter.PersonInfoPagerAdapter;

public class PersonInfoFragment extends BaseFragment implements OnPagerChangedListener{


    @Bind(R.id.person_title_tv)
    TextView personTitleTv;
    @Bind(R.id.root_personinfo)
    LinearLayout rootPersoninfo;
    @Bind(R.id.pager_person_info)
    NoScrollViewPager pagerPersonInfo;
    @Bind(R.id.pagerIndicator)
    CirclePageIndicator pagerIndicator;

    private PersonInfoPagerAdapter pagerAdapter;
    private Resources res;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info;
    }

    @Override
    public void initData() {
        // Resources are cached here because the page listener below reads title strings from them.
        res = getActivity().getResources();
        setNavigationBar(getActivity());
        personTitleTv.setText(res.getString(R.string.person_info));
        SupportFunctionInfo functionInfo = LocalDataManager.getSupportFunctionInfo();
        if (functionInfo== null){
            functionInfo = new SupportFunctionInfo();
        }
        // The adapter uses the activity's fragment manager, not this fragment's child manager, and
        // receives this fragment so its pages can move the pager.
        pagerAdapter = new PersonInfoPagerAdapter(getActivity().getSupportFragmentManager(),this,functionInfo.unitSet);
        // With swiping disabled, only setPagerIndex or the indicator can change the page.
        pagerPersonInfo.setNoScroll(true);
        pagerPersonInfo.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(pagerPersonInfo);
        pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page shows the daily target title. With a three-page adapter,
                // position 2 switches to it and positions 0 and 1 restore the person info title.
                if (position == pagerAdapter.getCount() - 1){
                    personTitleTv.setText(res.getString(R.string.day_target));
                }else {
                    personTitleTv.setText(res.getString(R.string.person_info));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setPagerIndex(int i) {
        // The null check skips calls made while views are unbound; fgs must hold at least i + 1
        // pages, or get(i) throws.
        if(pagerPersonInfo != null){
            pagerPersonInfo.setCurrentItem(i);
            //手动调用Fragment的onResume()
            pagerAdapter.fgs.get(i).onResume();
        }
    }

    /**
     * The title bar is found in the fragment's root view and given a height of status bar plus
     * title height. Its top is padded by the status bar height and its content is kept at the
     * bottom, so the title sits just under the status bar. For example, a 24px status bar and a
     * 48px title give a 72px bar with 24px top padding.
     */
    protected void setNavigationBar(Activity activity) {
        ScreenUtil.setImmersiveStatusBar(getActivity());
        LinearLayout mRootPersoninfo = (LinearLayout) mRootView.findViewById(R.id.root_personinfo);
        mRootPersoninfo.setFitsSystemWindows(true);
        mRootPersoninfo.setClipToPadding(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getStatusBarHeight(activity.getResources()) + activity.getResources().getDimension(R.dimen.common_tittle_height)));
        mRootPersoninfo.setLayoutParams(params);
        mRootPersoninfo.setGravity(Gravity.BOTTOM);
        mRootPersoninfo.setPadding(0, ScreenUtil.getStatusBarHeight(activity.getResources()), 0, 0);
    }


}

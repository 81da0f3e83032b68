/*
 * Lists the sport types the device supports in a grid, with a Record title action that opens the
 * run history. initData binds an adapter over sportTypes, then asks the presenter for the
 * supported types. These arrive through getSupportSportType and replace the adapter contents.
 * Tapping a cell opens SportTypeRunActivity for that type only while the device is connected;
 * otherwise a toast explains it can't be used.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class SportTypeActivity extends BaseActivity<SportTypePresenter> implements ISportTypeView {

    /**
     * Backing list for the adapter; onItemClick reads the tapped type from it by grid position.
     */
    List<SportTypeBean> sportTypes = new ArrayList<>();
    @Bind(R.id.gridview)
    GridViewInScrollView gridViewInScrollView;
    LuAdapter<SportTypeBean> adapter;

    @Bind(R.id.divider)
    View mDivider;

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(R.string.sport_type).setRightText(R.string.record)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SportRunHistoryActivity.startActivity(SportTypeActivity.this, true);
                    }
                }).setBarBackground(R.color.theme_tittle_bg);
        adapter = new LuAdapter<SportTypeBean>(this, sportTypes, R.layout.item_sport_type) {
            @Override
            public void convert(ViewHolder helper, SportTypeBean item) {
                helper.setString(R.id.tv, item.getNameRes());
                helper.setBackgroundResource(R.id.iv, item.getImageRes());
            }
        };
        gridViewInScrollView.setAdapter(adapter);
        gridViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(BleSdkWrapper.isConnected()){
                    // The whole SportTypeBean at the tapped position is passed on, so the run
                    // screen receives the type's name and image as well as its code.
                    SportTypeRunActivity.startActivity(SportTypeActivity.this, SportTypeRunActivity.class, sportTypes.get(position));
                }else{
                    showToast(R.string.dialog_disconnect_cant_use);
                }
            }
        });
        // Requested after the adapter is assigned, so getSupportSportType always has an adapter to
        // fill, even if it is called back at once.
        mPersenter.getSupportSportTypeBean();
        // The divider is hidden only when GlobalParas.isCustomization is true.
        if(GlobalParas.isCustomization) {
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSupportSportType(List<SportTypeBean> sportTypeBeanList) {
        // Replaces rather than appends, so repeated callbacks never duplicate grid cells.
        adapter.addAllAndClear(sportTypeBeanList);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type;
    }
}

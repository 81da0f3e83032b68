/*
 * Lets the user pick a map provider from a three-row list, where each row's position is the stored
 * map source value: 0, 1 and 2 follow mapList's order. The current value comes from MapHelper, and
 * tapping a row moves the check mark. Only the title bar's right button writes the choice to
 * preferences under MAP_SOUCE_KEY, and then it finishes.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSourceSettingActivity extends BaseActivity {
    private ListView listView;

    private Activity activity;
    private List<String> mapList ;
    private LuAdapter<String> distanceAdapter;
    private int mapsouce =0;

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        mapsouce =  MapHelper.getMapSource();
    }

    @Override
    public void initData() {
        activity = this;
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.map_setting).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("MAP_SOUCE_KEY",mapsouce);
                finish();
            }
        },true,true);
        mapList = new ArrayList<>();
        // The order matters, because the selected position is the value stored, so reordering
        // would change what saved values mean.
        mapList.add(getString(R.string.map_baidu));
        mapList.add(getString(R.string.gaode));
        mapList.add(getString(R.string.google_map));

        distanceAdapter = new LuAdapter<String>(activity, mapList, R.layout.item_map_souce) {
            @Override
            public void convert(ViewHolder helper, int position) {
                helper.setString(R.id.time_item_tv, mapList.get(position) );
                helper.getView(R.id.time_item_check).setVisibility(View.GONE);
                if (mapsouce  == position) {
                    helper.getView(R.id.time_item_check).setVisibility(View.VISIBLE);
                }
            }
        };
        listView.setAdapter(distanceAdapter);

        initEvent();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mapsouce_setting;
    }

    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is the Google entry. When DialogUtil's check returns true, the tap is
                // ignored and the selection stays as it was.
                if(position ==2  ){
                  if(  DialogUtil.showGooglePlayServieIsEnable(MapSourceSettingActivity.this,false)){
                      return;
                  }
                }
                // Tapping the row that is already selected does nothing.
                if(mapsouce != position) {
                    mapsouce = position;
                    distanceAdapter.notifyDataSetChanged();
                }

            }
        });

    }


}

/*
 * Screen for choosing a reminder frequency as either a distance or a time interval, each picked
 * from a fixed list. The previous choice is restored from a JSON string in preferences. Each
 * list's adapter draws a check mark on the row whose index matches, and a tap in one list clears
 * the other, so only one choice is active. Leaving through the title button or the back key saves
 * the choice as JSON, returns it with result code 2 under the extra "bean", and finishes.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class FrequencySettingActivity extends BaseActivity {
    private ListView timeLv;
    private ListView distanceLv;
    private LuAdapter<String> timeAdapter;
    private LuAdapter<String> distanceAdapter;

    private Activity activity;
    private List<String> timeList = new ArrayList<>();
    private List<String> distanceList = new ArrayList<>();
    /**
     * -1 means nothing is picked in that list. saveData uses the distance index whenever it is not
     * -1.
     */
    private int distanceIndex = -1;
    private int timeIndex = -1;
    /**
     * Starts at -1, so closing with no saved or new choice sets no result.
     */
    private int type = -1; //0：距离  1：时间
    private String unit;
    private TextView time_title_tv;
    private TextView distance_title_tv;


    @Override
    public void initViews() {
        timeLv = (ListView) findViewById(R.id.time_lv);
        distanceLv = (ListView) findViewById(R.id.distance_lv);
        time_title_tv = (TextView) findViewById(R.id.time_title_tv);
        distance_title_tv = (TextView) findViewById(R.id.distance_title_tv);
    }

    @Override
    public void initData() {
        activity = this;
        unit = UnitUtil.getUnitByType();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.frequency_tips).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        FrequencySetting bean;
        // An empty string means nothing has been saved yet, so a new FrequencySetting supplies the
        // starting values.
        String result = SharePreferenceUtils.getString(IdoApp.getAppContext(), "SAVE_FREQUENCY_SETTING", "");
        if (!TextUtils.isEmpty(result)) { //获取历史记录
            bean = GsonUtil.fromJson(result, FrequencySetting.class);
        } else {
            bean = new FrequencySetting();
        }
        type = bean.type;
        // The saved index is applied to the distance list only for type 0; any other type restores
        // it as a time index.
        if (type == 0) {
            distanceIndex = bean.index;
        } else {
            timeIndex = bean.index;
        }

        distance_title_tv.setText(R.string.tip_distance_title);
        distanceList = getDistanceList();
        distanceAdapter = new LuAdapter<String>(activity, distanceList, R.layout.item_frequency_setting_distance) {
            @Override
            public void convert(ViewHolder helper, int position) {
                // The row label is the list value plus the current unit text. The check mark is
                // hidden first and shown again only on the selected index.
                helper.setString(R.id.distance_item_tv, distanceList.get(position) + unit);
                helper.getView(R.id.distance_item_check).setVisibility(View.GONE);
                if (distanceIndex == position) {
                    helper.getView(R.id.distance_item_check).setVisibility(View.VISIBLE);
                }
            }
        };
        distanceLv.setAdapter(distanceAdapter);


        time_title_tv.setText(R.string.tip_time_title);
        timeList = getTimeList();
        timeAdapter = new LuAdapter<String>(activity, timeList, R.layout.frequency_setting_time_item) {
            @Override
            public void convert(ViewHolder helper, int position) {
                helper.setString(R.id.time_item_tv, timeList.get(position) + getString(R.string.unit_minute));
                helper.getView(R.id.time_item_check).setVisibility(View.GONE);
                if (timeIndex == position) {
                    helper.getView(R.id.time_item_check).setVisibility(View.VISIBLE);
                }
            }
        };
        timeLv.setAdapter(timeAdapter);

        initEvent();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_frequency_setting;
    }

    public void initEvent() {
        distanceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a distance clears the time choice and redraws both lists, so at most
                // one check mark is shown.
                distanceIndex = position;
                type = 0;
                distanceAdapter.notifyDataSetChanged();
                timeIndex = -1;
                timeAdapter.notifyDataSetChanged();
            }
        });
        timeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeIndex = position;
                type = 1;
                timeAdapter.notifyDataSetChanged();
                distanceIndex = -1;
                distanceAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back saves instead of just closing; saveData also finishes the activity.
        saveData();
    }


    private void saveData() {
        // With nothing chosen, the activity finishes without a result and without saving.
        if (type != -1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            FrequencySetting bean = new FrequencySetting();
            bean.type = type;
            if (distanceIndex != -1) { //有index就是选择了距离，没有就是选择了时间
                bean.index = distanceIndex;
            } else {
                bean.index = timeIndex;
            }
            bundle.putSerializable("bean", bean);
            intent.putExtras(bundle);
            SharePreferenceUtils.putString("SAVE_FREQUENCY_SETTING", new Gson().toJson(bean));
            setResult(2, intent);
        }
        finish();
    }

    /**
     * Saved indices point into this order, e.g. index 2 is "2" in the current unit.
     */
    public static List<String> getDistanceList() {
        List<String> list = new ArrayList<>();
        list.add("0.5");
        list.add("1");
        list.add("2");
        list.add("3");
        return list;
    }

    /**
     * Values are minutes, e.g. index 1 means 10 minutes.
     */
    public static List<String> getTimeList() {
        List<String> list = new ArrayList<>();
        list.add("5");
        list.add("10");
        list.add("15");
        list.add("20");
        return list;
    }


}

/*
 * Screen where the user ticks sport modes in a grid, up to a device-dependent limit, and then
 * returns the choice. It receives the full list and the ordered selection as Serializable extras.
 * Each tap flips the item's checked flag, appends the item to the ordered list or removes it, and
 * adjusts count for the remaining-slot tip. The title-bar action hands both lists back under
 * RESULT_CODE and closes the screen.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.customview.CustomMyGridView;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;

public class SportModeAddActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**添加运动模式**/
    public static final int RESULT_CODE = 2;
    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.gridview)
    CustomMyGridView gridView;

    /**
     * Full sport list, replaced in initData by the caller's list. It is also the grid adapter's
     * data, so the checked flags set here decide which icons are drawn.
     */
    private ArrayList<SportModelData> list=new ArrayList<>();
    /**
     * Selected sports in the order they were ticked; new picks go to the end.
     */
    private ArrayList<SportModelData> mSortList=new ArrayList<>();
    /**
     * Number of checked items in list. It is rebuilt in onResume and adjusted on each tap.
     */
    private int count;
    private LuAdapter adapter;

    private int MAX_COUNT=8;
    private SupportFunctionInfo mFunctionInfo;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_model_add;
    }

    @Override
    public void initData() {
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(getResources().getString(R.string.add_sport_model))
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns the edited lists under the keys the caller reads back, list and
                        // sortList.
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list",list);
                        bundle.putSerializable("sortList",mSortList);
                        intent.putExtras(bundle);
                        setResult(RESULT_CODE,intent);
                        finish();
                    }
                },true,true);

        list= (ArrayList<SportModelData>) getIntent().getSerializableExtra("list");
        mSortList = (ArrayList<SportModelData>) getIntent().getSerializableExtra("sortList");
        final int selColor= getResources().getColor(R.color.theme_tittle_bg);
        final int unselColor= getResources().getColor(R.color.color_4b000000);
        // Checked items get the selected icon and the theme text colour; the others get the
        // unselected icon and a dim colour.
        adapter=new LuAdapter<SportModelData>(mActivity,list,R.layout.sport_model_add_item) {
            @Override
            public void convert(ViewHolder helper, SportModelData item) {
                helper.setString(R.id.add_tv,mActivity.getString(item.getResId()));
                if (item.isChecked()) {
                    helper.setBackgroundResource(R.id.add_iv, item.getSelImageId());
                    ((TextView) helper.getView(R.id.add_tv)).setTextColor(selColor);
                }else {
                    helper.setBackgroundResource(R.id.add_iv,item.getUnselImageId());
                    ((TextView) helper.getView(R.id.add_tv)).setTextColor(unselColor);

                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Limit rule: a device with ex_gps allows 4. Otherwise the limit is sport_show_num, with 0
        // meaning 8. Without device info the default of 8 stays.
        SupportFunctionInfo functionInfos = LocalDataManager.getSupportFunctionInfo();
        if (functionInfos != null) {
            if (functionInfos.ex_gps) {
                MAX_COUNT = 4;
            } else {
                MAX_COUNT = functionInfos.sport_show_num == 0 ? 8 : functionInfos.sport_show_num;
            }
        }

        initEvent();
    }

    private void initEvent() {
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SportModelData sportModelData = (SportModelData) parent.getItemAtPosition(position);
        if (sportModelData.isChecked()){
            if (mFunctionInfo != null) {
                // On a device with sport_mode_sort, unticking is refused while 4 or fewer are
                // checked, so the ordered list never drops below 4. On other devices the count > 1
                // test below keeps at least one.
                if (mFunctionInfo.sport_mode_sort && count <= 4) {
                    return;
                }
            }
            if (count>1){
                count--;
                sportModelData.setIsChecked(false);
                // Entries are matched by name rather than by reference, and only the first match
                // is removed from the ordered list.
                for (int i = 0; i < mSortList.size(); i++) {
                    SportModelData data = mSortList.get(i);
                    if (sportModelData.getName().equals(data.getName())){
                        mSortList.remove(i);
                        break;
                    }
                }
            }
        }else {
            // A tick is ignored once count has reached MAX_COUNT.
            if (count<MAX_COUNT){
                sportModelData.setIsChecked(true);
                count++;
                mSortList.add(sportModelData);
            }
        }
        list.set(position, sportModelData);
        // Remaining slots for the tip, floored at 0. For example, MAX_COUNT 8 and count 3 shows 5.
        int value = MAX_COUNT - count;
        if(value <0) {
            value = 0;
        }
        countTv.setText(getResources().getString(R.string.add_sport_top_tip,value));
        DebugLog.d("count==" + count);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // count is recomputed from the checked flags each time the screen resumes, so it matches
        // the list received in the intent.
        count=0;
        for (int i = 0; i < list.size(); i++) {
            SportModelData sportModelData = list.get(i);
            if (sportModelData.isChecked()) {
                count++;
            }
        }
        countTv.setText(getResources().getString(R.string.add_sport_top_tip,Math.max(0, MAX_COUNT-count)));
    }
}

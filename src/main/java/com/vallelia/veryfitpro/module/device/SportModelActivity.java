/*
 * Screen that lists the sport modes chosen for the device and sends the choice to it on leaving.
 * DeviceMorePresenter supplies every sport into list and the selected ones into newLists, which
 * backs the ListView. The title-bar button opens SportModeAddActivity and the editor icons open
 * SportModelSortActivity, both for a result; onActivityResult replaces the lists and refreshData
 * redraws them. A long press deletes an entry after confirmation. Back, from the title bar or the
 * system, calls back2PreviousPage, which sends an ordered list to sort-capable devices and
 * selection flags to the others.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.SystemStateUtil;

import java.util.ArrayList;

public class SportModelActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    /**
     * Request codes for the add and sort screens. onActivityResult switches on the result code
     * instead, so these only tag the launches.
     */
    public static final int REQUEST_CODE=1;
    public static final int REQUEST_SORT_CODE = 2;
    @Bind(R.id.lv)
    ListView mListView;
    @Bind(R.id.sport_bottom_tip)
    TextView sportBottomTip;
    @Bind(R.id.iv_editor)
    ImageView mIvEditor;
    @Bind(R.id.iv_editor2)
    ImageView mIvEditor2;
    @Bind(R.id.layout_list)
    LinearLayout mLayoutList;

    private LuAdapter adapter;
    /**
     * Every sport with its checked flag. The add screen edits it, and without sport_mode_sort
     * newLists is rebuilt from it.
     */
    private ArrayList<SportModelData> list=new ArrayList<>();
    /**
     * Selected sports in display order. This is the adapter's data and, with sport_mode_sort, the
     * order sent to the device.
     */
    ArrayList<SportModelData> newLists = new ArrayList<>();

    private DeviceMorePresenter morePresenter;
    private SupportFunctionInfo mFunctionInfo;

    /**
     * Maximum number of selectable sports, set by initSportNum; it stays 8 unless the device info
     * says otherwise.
     */
    private int len = 8;
    private Resources mResources;
    @Override

    public int getLayoutResID() {
        return R.layout.activity_sport_model;
    }

    @Override
    public void initData() {
        mResources = mActivity.getResources();

        commonTitleBarHelper.initLayout(1);

        commonTitleBarHelper.setRightImg(R.drawable.add_sport_model);
        commonTitleBarHelper.setTitle(getString(R.string.add_sport_model))
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both lists go to the add screen, which returns them edited under the
                        // same keys.
                        Intent intent=new Intent(mActivity,SportModeAddActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list",list);
                        bundle.putSerializable("sortList",newLists);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,REQUEST_CODE);
                    }
                });

        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2PreviousPage();
            }
        });

        morePresenter=new DeviceMorePresenter();
        list=morePresenter.getSportDataLists(getResources());  //所有数据
        newLists = morePresenter.getSelectDataLists(list); //选择的数据

        // Sports whose rows show a GPS on/off label, matched by their localized name.
        final String[] names= {mResources.getString(R.string.walk),mResources.getString(R.string.run),
                mResources.getString(R.string.sport_type0_by_bike),mResources.getString(R.string.onfoot_str)};

        adapter=new LuAdapter<SportModelData>(mActivity, newLists, R.layout.sport_model_item) {
            @Override
            public void convert(ViewHolder helper, SportModelData item) {
                ((ImageView)helper.getView(R.id.type_iv)).setImageResource(item.getSmallImageId());

                String name = mActivity.getString(item.getResId());
                ((TextView)helper.getView(R.id.type_tv)).setText(name);

                if (SportCommonData.isContains(names, name)){
                    helper.getView(R.id.type_gps).setVisibility(View.VISIBLE);

                    // The label reflects the phone's GPS state when the row is drawn.
                    if (SystemStateUtil.isOpenGPS(SportModelActivity.this)){
                        ((TextView)helper.getView(R.id.type_gps)).setText(getResources().getString(R.string.gps_open));
                    }else {
                        ((TextView)helper.getView(R.id.type_gps)).setText(getResources().getString(R.string.gps_close));
                    }

                }else {
                    helper.getView(R.id.type_gps).setVisibility(View.GONE);
                }

            }
        };
        mListView.setAdapter(adapter);
        // initSportNum must run before setBottomTipText and initEvent, which read len and
        // mFunctionInfo.
        initSportNum();
        setBottomTipText(newLists); //底部显示
        initEvent();
    }

    /**
     * Sort-capable devices get one item per entry of newLists, with a 1-based index and the sport
     * id as type; for example, [run, walk] becomes index 1 run and index 2 walk. Other devices get
     * the selection the presenter computes from the checked flags in list.
     */
    private void back2PreviousPage(){
        if(mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
            SportModeSort sportModeSort = new SportModeSort();
            sportModeSort.items = new SportModeSort.SportModeSortItem[newLists.size()];
            for(int i = 0; i < newLists.size(); i++) {
                sportModeSort.items[i] = new SportModeSort.SportModeSortItem();
                sportModeSort.items[i].index = i + 1;
                sportModeSort.items[i].type = newLists.get(i).getId();
            }

            BLEManager.setSportModeSortInfo(sportModeSort);
        } else {
            BLEManager.setQuickSportMode(morePresenter.getSportModeSelectBool(list,getResources()));
        }
        finish();
    }

    /**
     * Examples: ex_gps gives 4. Otherwise sport_show_num 0 gives 8 and 10 gives 10. Missing device
     * info leaves len at 8.
     */
    private void initSportNum() {
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if(mFunctionInfo != null) {
            DebugLog.d("sport_show_num====> " + mFunctionInfo.sport_show_num);

            if (mFunctionInfo.ex_gps) {
                len = 4;
            } else {
                len = mFunctionInfo.sport_show_num == 0 ? 8 : mFunctionInfo.sport_show_num;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code. RESULT_CODE from the add screen carries both lists, and 100
        // carries only a reordered sortList. Any other code, including a cancelled return, changes
        // nothing.
        switch (resultCode){
            case SportModeAddActivity.RESULT_CODE:
                list= (ArrayList<SportModelData>) data.getSerializableExtra("list");
                // With sport_mode_sort, the add screen's tick order is kept; otherwise the
                // presenter rebuilds the selection from the checked flags in list.
                if(mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
                    newLists = (ArrayList<SportModelData>) data.getSerializableExtra("sortList");
                } else {
                    newLists = morePresenter.getSelectDataLists(list);
                }
                refreshData();
                break;
            case 100:
                newLists = (ArrayList<SportModelData>) data.getSerializableExtra("sortList");
                refreshData();
                break;
        }
    }

    private void initEvent() {
        mListView.setOnItemLongClickListener(this);

        setEditorButtonShowStatus();

        // The listener stays registered, so every layout pass rechecks the height. On a 1920-pixel
        // screen, for example, the second icon takes over once the list is taller than 1440.
        if(mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
            // 判断运动模式列表的高度，如果大于屏高的3/4，需要切换iv_editor 和 iv_editor2的显示
            ViewTreeObserver vto = mLayoutList.getViewTreeObserver();
            final int screenHeight = ScreenUtil.getScreenHeight();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = mLayoutList.getHeight();
                    if (height > screenHeight * 3 / 4) {
                        mIvEditor.setVisibility(View.GONE);
                        mIvEditor2.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void setBottomTipText(ArrayList<SportModelData> list) {
        // When the selection is full, the finished tip shows; otherwise the free slots are shown,
        // so len 8 with 5 selected shows 3.
        if (list != null && list.size() == len){
            sportBottomTip.setText(getString(R.string.sport_model_bottom_tip));
        }else {
            sportBottomTip.setText(getString(R.string.add_sport_top_tip,(len-list.size()) ));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Sort-capable devices refuse deletion at 4 or fewer entries, and other devices keep at
        // least one. The long press is consumed either way.
        if (mFunctionInfo != null) {
            if (mFunctionInfo.sport_mode_sort && newLists.size() <= 4) {
                return true;
            }
        }
        if (newLists.size()>1 ) {
            new CommonDialog.Builder(mActivity).setCancelable(false)
                    .setMessage(R.string.delete_item)
                    .setLeftButton(R.string.no, null)
                    .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // removeSelect reads the name at position, so it must run before the
                            // entry is removed from newLists.
                            removeSelect(position);
                            newLists.remove(position);
                            refreshData();
                        }
                    }).create().show();
        }
        return true;
    }

    private void refreshData() {
        // Posted to a Handler on the current thread's looper, so the adapter and the tip update
        // after the current callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setDatas(newLists);
                setBottomTipText(newLists);
                adapter.notifyDataSetChanged();
                setEditorButtonShowStatus();
            }
        });
    }

    /**
     * Unticks every entry of list whose name matches, so the add screen and the non-sorting send
     * both see the deletion.
     */
    public void removeSelect(int position){
        String name = newLists.get(position).getName();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)){
                list.get(i).setIsChecked(false);
            }
        }
    }

    /**
     * The editor icons only change with sport_mode_sort: iv_editor shows for two or more entries,
     * and neither shows for fewer. Other devices keep the layout's visibility.
     */
    private void setEditorButtonShowStatus() {
        if(mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
            if (newLists != null && newLists.size() > 1) {
                mIvEditor.setVisibility(View.VISIBLE);
                mIvEditor2.setVisibility(View.GONE);
            }else {
                mIvEditor.setVisibility(View.GONE);
                mIvEditor2.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_editor, R.id.iv_editor2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_editor:
            case R.id.iv_editor2:
                // Both icons open the sort screen with the current order, passing len as
                // max_length.
                Intent editorIntent = new Intent(mActivity, SportModelSortActivity.class);
                editorIntent.putExtra("sortList", newLists);
                editorIntent.putExtra("max_length", len);
                startActivityForResult(editorIntent, REQUEST_SORT_CODE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back2PreviousPage();
    }
}

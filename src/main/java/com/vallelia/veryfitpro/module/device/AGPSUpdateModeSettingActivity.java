/*
 * Lets the user pick one of the two entries of auto_or_manual_array as the AGPS update mode, and
 * stores the choice under the "agps_update_mode" preference as 0 for the first entry or 1
 * otherwise. initData reads the stored mode, marks the matching entry in the adapter and keeps a
 * copy of it to detect changes. Item clicks move the adapter's equalStr and redraw the list. The
 * title bar's right action saves and closes after a short delay. The back action shows a save
 * prompt only when the selection differs from the loaded one.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * AGPS模式切换
 */
public class AGPSUpdateModeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.auto_detect_lv)
    ListView auto_detect_lv;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    private Dialog mTipsDialog;

    /**
     * Same array the adapter holds, so selections are its elements and later checks can compare
     * them by reference.
     */
    private String[] lists;
    /**
     * Gates the check mark in getView and is set once a selection exists.
     */
    private boolean isChecked = false;
    /**
     * Selection loaded in initData, compared with the current one to decide whether leaving needs
     * the save prompt.
     */
    private String tempEqualStr;
    private AutoDetectAdapter adapter = null;

    private Handler mHandler = new Handler();


    @Override
    public int getLayoutResID() {
        return R.layout.activity_auto_detect;
    }

    @Override
    public void initViews() {

        mTvTips.setText(R.string.agps_mode_tips);

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.agps_update).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        }, true, true);

        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDataChanged())
                    showTipsDialog();
                else
                    finish();
            }
        });


    }

    @Override
    public void initData() {

        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, getResources().getDrawable(R.drawable.scan_device_bg));

        lists = getResources().getStringArray(R.array.auto_or_manual_array);
        adapter = new AutoDetectAdapter(mActivity, lists);
        // Any stored value other than 0 selects the second entry, so a stored 1 checks the second
        // row; with nothing stored the default 0 picks the first.
        int mode = (Integer) SPUtils.get("agps_update_mode", 0);
        if (mode == 0){
            adapter.equalStr = lists[0];
        }else {
            adapter.equalStr = lists[1];
        }

        tempEqualStr = adapter.equalStr;
        if (!adapter.equalStr.equals(""))
            isChecked = true;
        auto_detect_lv.setAdapter(adapter);
        auto_detect_lv.setOnItemClickListener(this);

    }

    class AutoDetectAdapter extends BaseAdapter {
        private String equalStr = "";
        private String[] lists;
        private Context context;

        public AutoDetectAdapter(Context context, String[] strings) {
            this.context = context;
            this.lists = strings;
        }

        @Override
        public int getCount() {
            return lists == null ? 0 : lists.length;
        }

        @Override
        public Object getItem(int position) {
            return lists[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView auto_tv;
            ImageView checke_iv;
            // Inflates a row only when none is recycled, caching its views in a ViewHolder tag so
            // reused rows skip the lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.auto_detect_item, null);
                auto_tv = (TextView) convertView.findViewById(R.id.auto_tv);
                checke_iv = (ImageView) convertView.findViewById(R.id.checked_iv);
                ViewHolder viewHolder = new ViewHolder(auto_tv, checke_iv);
                convertView.setTag(viewHolder);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                auto_tv = viewHolder.auto_str;
                checke_iv = viewHolder.check;
            }
            String item = (String) getItem(position);
            auto_tv.setText(item);
            //设置当前选中的，根据equalStr来设置
            checke_iv.setVisibility(View.GONE);
            if (equalStr.equals(item) && isChecked) {
                checke_iv.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    class ViewHolder {
        ImageView check;
        TextView auto_str;

        public ViewHolder(TextView auto_str, ImageView checked) {
            this.check = checked;
            this.auto_str = auto_str;
        }
    }


    private boolean getDataChanged() {
        // Compares references: both values are elements of lists, so picking another element
        // counts as changed, while returning to the loaded item counts as unchanged.
        return tempEqualStr != adapter.equalStr;
    }


    // 保存数据
    private void saveData() {

        // The first entry stores 0 and anything else stores 1, matching the read in initData.
        if (adapter.equalStr == lists[0]) {
            SPUtils.put("agps_update_mode", 0);
        } else {
            SPUtils.put("agps_update_mode", 1);
        }
        // The value is written at once; the activity finishes and the success toast shows 500 ms
        // later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                showToast(R.string.set_success);
            }
        }, 500);


    }

    private void showTipsDialog() {
        // Built on first use and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // Saving from the dialog runs the same title-bar animation as the right button
                    // before saveData closes the screen.
                    commonTitleBarHelper.startRightAnimation();
                    saveData();
                }
            });
        }
        mTipsDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChecked = true;
        // Only positions 0 and 1 move the selection; any other position still sets isChecked and
        // redraws the list.
        switch (position) {
            case 0:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
            case 1:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
        }
        adapter.notifyDataSetChanged();
    }
}

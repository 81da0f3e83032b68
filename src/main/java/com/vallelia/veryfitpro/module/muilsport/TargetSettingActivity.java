/*
 * Lets the user choose a sport target of distance, time or calories, either from preset lists
 * loaded from string arrays or as a custom value from a dialog, and stores it in
 * AppSharedPreferencesUtils. The radio group sets type and swaps which list the adapter shows; a
 * row click records name and saveType, and the title bar's right button commits that pair and
 * closes. Committing runs setTargetBackValue and then setBritishTargetBackValue, which store a
 * metric value, a British value, a display string and a title code. onResume reads the stored type
 * and value back to restore the tab and the checkmark.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.stetho.common.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;

/**
 * 目标设置的界面
 */

public class TargetSettingActivity extends BaseActivity {

    @Bind(R.id.target_setting_rg)
    public RadioGroup mTargetSettingRg;

    @Bind(R.id.target_setting_lv)
    public ListView mTargetSettingLv;

    @Bind(R.id.target_setting_custom_rl)
    public RelativeLayout mCustomLayout;

    //自定义
    @Bind(R.id.custom_distance_tv)
    public TextView mCustomDistance;

    @Bind(R.id.custom_time_tv)
    public TextView mCustomTime;

    @Bind(R.id.custom_calory_tv)
    public TextView mCustomCalory;

    @Bind(R.id.custom_checked_iv)
    public ImageView custom_checked_iv;

    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    /**
     * Holds the distance, time and calorie lists at indexes 0, 1 and 2, so a type value doubles as
     * the index of its list.
     */
    private ArrayList<ArrayList<String>> arrayList = new ArrayList<>();

    private ArrayList<String> distancesList = new ArrayList<>();
    private ArrayList<String> timesList = new ArrayList<>();
    private ArrayList<String> calorysList = new ArrayList<>();

    private String[] distances;
    private String[] times;
    private String[] calorys;

    /**
     * Text of the last clicked row; it stays empty until a row is clicked, and the title button
     * saves nothing while it is empty.
     */
    private String name = "";

    /**
     * Tab currently shown, which is not necessarily the tab where the chosen row lives; see
     * saveType.
     */
    private int type = 0;   //0距离 1时间 2卡路里
    public static final String targetKey = "targetKey";

    private Handler handler = new Handler();
    private TargetSettingAdapter adapter;

    private int currentSelectedType = 3;
    /* 马拉松的英里数 */
    private String malasongvalue = "26.385";
    /**
     * Tab on which name was chosen. It is -1 only until initData copies the stored type into it.
     */
    private int saveType = -1;
    /**
     * Read once in initData; the value 2 selects the British unit strings and the British-side
     * values throughout this class.
     */
    private int unitType;

    @Override
    public void initData() {
        unitType = BleSdkWrapper.getDistanceUnit();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.target_setting);
        // Right title button: commits the row picked in the list, then always finishes, whether or
        // not anything was saved.
        commonTitleBarHelper.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(name)){
                    // setBritishTargetBackValue switches on type, not saveType, so type is reset
                    // to the tab of the chosen row first; otherwise switching tabs after picking a
                    // row would store the row under the wrong kind.
                    type = saveType;
                    if (unitType == 2) {
                        setType(saveType);

                        // Both back-value calls write the stored metric and British values.
                        // Because setBritishTargetBackValue runs second, its setValue and
                        // setBritishValue writes are the ones that remain.
                        setTargetBackValue("" + name, getUnitByType(saveType), true);

                        setBritishTargetBackValue(name, getBritishUnitByType(saveType));

                        LogUtil.i("目标设置单位" + getUnitByType(saveType));
                    } else {
                        setType(saveType);
                        LogUtil.i(name);
                        LogUtil.i("目标设置单位" + getUnitByType(saveType));
                        setTargetBackValue("" + name, getUnitByType(saveType), true);

                        setBritishTargetBackValue("" + name, getBritishUnitByType(saveType));
                    }


                }
                finish();
            }
        });

        // The three arrays must be added to arrayList in this order so that list index matches
        // type.
        distances = getResources().getStringArray(R.array.target_setting_distances);
        times = getResources().getStringArray(R.array.target_setting_times);
        calorys = getResources().getStringArray(R.array.target_setting_calorys);

        for (int i = 0; i < distances.length; i++) {
            distancesList.add(distances[i]);
        }

        for (int i = 0; i < times.length; i++) {
            timesList.add(times[i]);
        }

        for (int i = 0; i < calorys.length; i++) {
            calorysList.add(calorys[i]);
        }

        arrayList.add(distancesList);
        arrayList.add(timesList);
        arrayList.add(calorysList);

        // The adapter starts on the distance list; onResume switches it to the stored type before
        // the screen is shown.
        adapter = new TargetSettingAdapter(mActivity, arrayList.get(0));
        adapter.targetType = 0;
        mTargetSettingLv.setAdapter(adapter);

        type = share.getTargetSettingType();
        saveType = type;
        initEvent();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_target_setting;
    }

    /**
     * Stores the return display string and a title code: 1 for half marathon, 2 for marathon, 3
     * for any other distance, 4 for time and 5 for calories. isClicktitle picks saveType (title
     * button) or type (custom dialog) as the kind; any kind outside 0 to 2 writes nothing.
     */
    public void setTargetBackValue(String name, String unit, boolean isClicktitle) {
        switch (isClicktitle ? saveType : type) {
            case 0:
                String showValue = "";
                // Matches by exact string, so only the preset text "21.0975" counts as a half
                // marathon; a value such as "21.10" falls to the general distance branch.
                if (name.equals("21.0975")) {
                    if (unitType == 2) {
                        showValue = getString(R.string.half_marathon) + ":" + name;
                        setBritishValue("13.193");
                        setValue(name);
                    } else {
                        showValue = getString(R.string.half_marathon) + ":" + name;
                        setBritishValue("13.193");
                        setValue(name);
                    }
                    share.setReturnTitle(1);
                } else if (name.equals("42.195")) {
                    if (unitType == 2) {
                        showValue = getString(R.string.marathon) + ":" + name;
                        setBritishValue(name);
                        setValue(name);
                    } else {
                        showValue = getString(R.string.marathon) + ":" + name;
                        setBritishValue(name);
                        setValue(name);
                    }
                    share.setReturnTitle(2);
                } else {
                    if (unitType == 2) {
                        // With unitType 2, name is taken as a British figure: it is shown
                        // converted with getmile2Km and stored unconverted as the British value.
                        showValue = getString(R.string.target_location) + ":" + UnitUtil.getmile2Km((NumUtil.parseFloat(name)));
                        setBritishValue(name);
                        setValue(UnitUtil.getmile2Km(NumUtil.parseFloat(name)) + "");
                    } else {
                        showValue = getString(R.string.target_location) + ":" + name;
                        setValue(UnitUtil.getmile2Km(NumUtil.parseFloat(name)) + "");
                        setBritishValue(UnitUtil.getKm2mile((NumUtil.parseFloat(name))) + "");
                    }
                    share.setReturnTitle(3);
                }
                share.setReturnValue(showValue + unit);
                break;
            case 1:
                share.setReturnValue(getString(R.string.target_time) + ":" + name + unit);
                setValue(name);
                setBritishValue(name);
                share.setReturnTitle(4);
                break;
            case 2:
                share.setReturnValue(getString(R.string.target_carloy) + ":" + name + unit);
                setValue(name);
                setBritishValue(name);
                share.setReturnTitle(5);
                break;
        }
    }

    /**
     * Distance targets write the British return string via setBritishReturnValue; time and calorie
     * targets write the same return value, values and title code as setTargetBackValue. The kind
     * comes from type only.
     */
    public void setBritishTargetBackValue(String name, String unit) {
        String showValue;
        switch (type) {
            case 0:
                LogUtil.i("目标设置value" + name + "    unitType" + unitType);
                if (name.equals("21.0975")) {
                    if (unitType == 2) {
                        // With unitType 2, a half marathon keeps the fixed British text "13.193"
                        // and stores "21.0975" as the metric value.
                        showValue = getString(R.string.half_marathon) + ":" + "13.193";
                        setBritishValue("13.193");
                        setValue("21.0975");
                    } else {
                        // Otherwise the British figure is computed with getKm2mile and formatted
                        // with "%.2f", which rounds to two decimals using the default locale's
                        // separator.
                        showValue = getString(R.string.half_marathon) + ":" + String.format("%.2f", UnitUtil.getKm2mile((NumUtil.parseFloat(name))));
                        setValue(name);
                        setBritishValue(String.format("%.2f", UnitUtil.getKm2mile((NumUtil.parseFloat(name)))));
                    }
                    share.setReturnTitle(1);
                } else if (name.equals("42.195")) {
                    if (unitType == 2) {
                        // malasongvalue is the British marathon figure; 42.195 + "" yields the
                        // string "42.195" for the metric side.
                        showValue = getString(R.string.marathon) + ":" + malasongvalue;
                        setBritishValue(malasongvalue);
                        setValue(42.195 + "");
                    } else {
                        showValue = getString(R.string.marathon) + ":" + String.format("%.2f", UnitUtil.getKm2mile((NumUtil.parseFloat(name))));
                        setValue(name);
                        setBritishValue(String.format("%.2f", UnitUtil.getKm2mile((NumUtil.parseFloat(name)))));
                    }
                    share.setReturnTitle(2);
                } else {
                    if (unitType == 2) {
                        showValue = getString(R.string.target_location) + ":" + name;
                        setBritishValue(name);
                        // A British custom distance is converted with getmile2Km and stored to two
                        // decimals as the metric value.
                        setValue(String.format("%.2f", UnitUtil.getmile2Km((NumUtil.parseFloat(name)))));
                    } else {
                        showValue = getString(R.string.target_location) + ":" + String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(name)));
                        setBritishValue(UnitUtil.getKm2mile((NumUtil.parseFloat(name))) + "");
                        setValue(name);
                    }
                    share.setReturnTitle(3);
                }
                share.setBritishReturnValue(showValue + unit);
                break;
            case 1:
                share.setReturnValue(getString(R.string.target_time) + ":" + name + unit);
                setValue(name);
                setBritishValue(name);
                share.setReturnTitle(4);
                break;
            case 2:
                share.setReturnValue(getString(R.string.target_carloy) + ":" + name + unit);
                setValue(name);
                setBritishValue(name);
                share.setReturnTitle(5);
                break;
        }
    }

    private void initEvent() {
        // Switching tabs replaces the adapter's list and type but leaves saveType unchanged, so
        // the checkmark shows only on the tab where the choice was made. Exactly one custom text
        // view is left visible.
        mTargetSettingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

                switch (checkId) {
                    case R.id.distance_rb:
                        adapter.names = arrayList.get(0);
                        type = 0;
                        mCustomDistance.setVisibility(View.VISIBLE);
                        mCustomTime.setVisibility(View.GONE);
                        mCustomCalory.setVisibility(View.GONE);
                        break;
                    case R.id.time_rb:
                        adapter.names = arrayList.get(1);
                        type = 1;
                        mCustomDistance.setVisibility(View.GONE);
                        mCustomTime.setVisibility(View.VISIBLE);
                        mCustomCalory.setVisibility(View.GONE);
                        break;
                    case R.id.calory_rb:
                        adapter.names = arrayList.get(2);
                        type = 2;

                        mCustomDistance.setVisibility(View.GONE);
                        mCustomTime.setVisibility(View.GONE);
                        mCustomCalory.setVisibility(View.VISIBLE);

                        break;
                }
                adapter.targetType = type;
                adapter.notifyDataSetChanged();
            }
        });

        mTargetSettingLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only records the choice; nothing is persisted until the title button is pressed.
                name = (String) adapterView.getItemAtPosition(i);
                //存当前点击
                saveType = type;
                adapter.checkStr = name;
                adapter.notifyDataSetChanged();
            }
        });

        mCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tip = "";
                // The tip text depends on the tab shown; a type outside 0 to 2 passes an empty
                // tip.
                switch (type) {
                    case 0:
                        if (unitType == 2) {
                            tip = getResources().getString(R.string.target_setting_distance_tips);
                            // Both the "km" and the "公里" text in the tip are replaced with the
                            // unit_mi string, so the tip names the unit the user enters.
                            tip = tip.replace("km", getString(R.string.unit_mi));
                            tip = tip.replace("公里", getString(R.string.unit_mi));
                        } else {
                            tip = getResources().getString(R.string.target_setting_distance_tips);
                        }
                        break;
                    case 1:
                        tip = getResources().getString(R.string.target_setting_time_tips);
                        break;
                    case 2:
                        tip = getResources().getString(R.string.target_setting_calory_tips);
                        break;
                }

                // The dialog reports either a value (isChecked true) or a message to show (false).
                // A value is saved at once and the screen finishes, without the title button.
                DialogUtil.showTargetSettingDialog(mActivity, tip, type, getResources(), new DialogUtil.OnWheelSelectorBackListener() {
                    @Override
                    public void onWheelSelect(Object str, Boolean isChecked) {
                        if (isChecked) {
                            custom_checked_iv.setVisibility(View.VISIBLE);
                            // This branch follows UnitUtil.getMode() rather than unitType. In mode
                            // 2 str is a British figure and its metric value is derived with
                            // getmile2Km; otherwise str is metric and getKm2mile derives the
                            // British value.
                            if (UnitUtil.getMode() == 2) {
                                setValue("" + UnitUtil.getmile2Km(NumUtil.parseFloat((String) str)));
                                setBritishValue((String) str);
                                setType(type);
                                // false makes setTargetBackValue use type, the tab the dialog was
                                // opened from, since no row selection applies.
                                setTargetBackValue("" + ((String) str), getUnitByType(type), false);

                                setBritishTargetBackValue((String) str, getBritishUnitByType(type));

                                LogUtil.i("目标设置单位" + getUnitByType(type));
                            } else {
                                setValue((String) str);
                                setBritishValue("" + UnitUtil.getKm2mile(NumUtil.parseFloat((String) str)));
                                setType(type);
                                LogUtil.i("目标设置单位" + getUnitByType(type));
                                setTargetBackValue((String)str, getUnitByType(type), false);
                                setBritishTargetBackValue("" + ((String) str), getBritishUnitByType(type));
                            }

                            finish();
                        } else {
                            custom_checked_iv.setVisibility(View.INVISIBLE);
                            showToast((String) str);
                        }
                    }
                });

                // Toggles the soft keyboard 500 ms after the dialog is requested, so the call runs
                // after the dialog's show has been handled; HIDE_NOT_ALWAYS only affects hiding.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) TargetSettingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("getType()=" + getType());
        // The stored type is reread on every resume, and saveType is reset to it, which discards
        // any unsaved row choice.
        type = getType();
        saveType = type;

        switch (type) {
            case 0:
                // RadioGroup.check does not notify the listener when the id is already checked, so
                // the visibility and the adapter list are also set here directly.
                mTargetSettingRg.check(R.id.distance_rb);
                mCustomDistance.setVisibility(View.VISIBLE);
                break;

            case 1:
                mTargetSettingRg.check(R.id.time_rb);
                mCustomTime.setVisibility(View.VISIBLE);
                break;

            case 2:
                mTargetSettingRg.check(R.id.calory_rb);
                mCustomCalory.setVisibility(View.VISIBLE);
                break;

            // Any stored type other than 0, 1 or 2 shows the distance tab.
            default:
                mTargetSettingRg.check(R.id.distance_rb);
                mCustomDistance.setVisibility(View.VISIBLE);

                break;

        }

        // A negative type leaves the adapter on its current list; a type above 2 would be out of
        // range for arrayList.
        if (type >= 0) {
            adapter.names = arrayList.get(type);
        }

        // The lists hold metric strings, so the British half-marathon and marathon figures are
        // mapped back to "21.0975" and "42.195" for the checkmark comparison.
        if (unitType == 2) {
            if ("13.193".equals(getBritishValue())) {
                adapter.checkStr = "21.0975";
            } else if (malasongvalue.equals(getBritishValue())) {
                adapter.checkStr = "42.195";
            } else {
                adapter.checkStr = getBritishValue();
            }
        } else {
            adapter.checkStr = getValue();
        }
        adapter.targetType = type;
        adapter.notifyDataSetChanged();

    }

    private String getValue() {
        return share.getTargetSettingValue();
    }

    private void setValue(String value) {
        share.setTargetSettingValue(value);
    }

    private String getBritishValue() {
        return share.getBritishTargetSettingValue();
    }

    private void setBritishValue(String value) {
        share.setBritishTargetSettingValue(value);
    }

    private int getType() {
        return share.getTargetSettingType();
    }

    private void setType(int type) {
        share.setTargetSettingType(type);
    }

    /**
     * Renders the current list with labels and units, and marks the row whose text equals
     * checkStr. names is the same list object held in arrayList, not a copy.
     */
    class TargetSettingAdapter extends BaseAdapter {
        private Context context;
        public ArrayList<String> names;
        /**
         * Empty means no row is marked.
         */
        public String checkStr = "";
        /**
         * Tab the adapter is showing; the checkmark needs it to equal the activity's saveType.
         */
        public int targetType;

        public TargetSettingAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row view and its ViewHolder tag, inflating and tagging a new one
            // only when none is passed in.
            if (view == null) {
                view = View.inflate(context, R.layout.item_target_setting, null);
                holder = new ViewHolder();
                holder.tv = (TextView) view.findViewById(R.id.target_setting_item_tv);
                holder.check = (ImageView) view.findViewById(R.id.check_iv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String str = (String) getItem(position);
            // Both the dot and the comma form are matched, so list strings written with a comma
            // decimal separator still get the half-marathon label.
            if (str.equals("21.0975") || str.equals("21,0975")) {
                if (unitType == 2) {
                    // With unitType 2, the preset strings are shown in British form: half marathon
                    // as "13.193" and marathon as malasongvalue. Other rows show their text
                    // unchanged with the British unit.
                    holder.tv.setText(getString(R.string.half_marathon) + getString(R.string.target_setting_value, "13.193", getBritishUnitByType(type)));
                } else {
                    holder.tv.setText(getString(R.string.half_marathon) + getString(R.string.target_setting_value, str, getUnitByType(type)));
                }
            } else if (str.equals("42.195") || str.equals("42,195")) {
                if (unitType == 2) {
                    holder.tv.setText(getString(R.string.marathon) + getString(R.string.target_setting_value, malasongvalue, getBritishUnitByType(type)));
                } else {
                    holder.tv.setText(getString(R.string.marathon) + getString(R.string.target_setting_value, str, getUnitByType(type)));
                }
            } else {
                if (unitType == 2) {
                    holder.tv.setText(getString(R.string.target_setting_value, str, getBritishUnitByType(type)));
                } else {
                    holder.tv.setText(getString(R.string.target_setting_value, str, getUnitByType(type)));
                }
            }
            // A recycled row may carry a visible checkmark from before, so it is hidden first.
            holder.check.setVisibility(View.GONE);

            if (!checkStr.equals("")) {
                // Example: checkStr "42.195" marks the marathon row only while targetType equals
                // saveType; on any other tab no row is marked.
                if (checkStr.equals(str) && targetType == saveType) {
                    holder.check.setVisibility(View.VISIBLE);
                } else {
                    holder.check.setVisibility(View.GONE);
                }
            } else {
                holder.check.setVisibility(View.GONE);
            }
            return view;
        }

    }

    private class ViewHolder {
        TextView tv;
        ImageView check;
    }

    /**
     * Returns the metric unit label for a type (UnitUtil mode 1 for distance), or an empty string
     * for any type outside 0 to 2.
     */
    private String getUnitByType(int type) {
        String unit = "";
        switch (type) {
            case 0:
                unit = UnitUtil.getUnitByType(this,1);
                break;

            case 1:
                unit = getResources().getString(R.string.unit_minute);
                break;

            case 2:
                unit = getResources().getString(R.string.unit_calory);
                break;

        }

        return unit;
    }

    /**
     * Same as getUnitByType except that distance uses UnitUtil mode 2; time and calorie units are
     * shared.
     */
    private String getBritishUnitByType(int type) {
        String unit = "";
        switch (type) {
            case 0:
                unit = UnitUtil.getUnitByType(this,2);
                break;

            case 1:
                unit = getResources().getString(R.string.unit_minute);
                break;

            case 2:
                unit = getResources().getString(R.string.unit_calory);
                break;

        }

        return unit;
    }
}

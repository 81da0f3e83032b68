/*
 * Edits a menstrual record handed in as the "menstrual" intent extra: period length, cycle length
 * and the date of the last period. initData prepares the tip text, the title bar and the wheel
 * labels, then copies the record into two wheel indexes and a year/month/day array, which onStart
 * renders into the three rows. Each row click opens a wheel or date dialog, and its callback
 * updates the row text, the local index or date, and the record together. Leaving by the title
 * bar's back button or the system back key returns the record with result code 100 and finishes.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.HealthCareUtil;

public class MenstrualSetActivity extends BaseActivity {

    @Bind(R.id.menstrual_length)
    ItemLableValue mMenstrualLength;
    @Bind(R.id.cycle_length)
    ItemLableValue mCycleLength;
    @Bind(R.id.last_menstruation)
    ItemLableValue mLastMenstruation;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    private int mMenstrualLengthIndex;
    private int mMenstrualCycleIndex;
    private MenstrualSetActivity mActivity;
    private String[] mPeriodDataArray;
    private String[] mCycleDataArray;
    /**
     * Holds year, month and day in slots 0, 1 and 2; the date formatter takes them in the reverse
     * order.
     */
    private int[] mLastDate = new int[3];
    private Resources mRes;
    private Menstrual mMenstrual;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_menstrual_set;
    }

    @Override
    public void initData() {
        // mRes has to be set before initTips and initDialogDataArray, because both read resources
        // through it.
        mActivity = this;
        mRes = mActivity.getResources();
        initTips();
        commonTitleBarHelper.initLayout(0);
        commonTitleBarHelper.setTitle(R.string.menstrual_set);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2PreviousPage();
            }
        });
        initDialogDataArray();
        initDefaultData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The arrays and indexes filled in initData are read here, so they must exist before the
        // first onStart. The row texts are rebuilt from them each time the activity returns to the
        // foreground.
        mMenstrualLength.setValue(mPeriodDataArray[mMenstrualLengthIndex]);
        mCycleLength.setValue(mCycleDataArray[mMenstrualCycleIndex]);
        mLastMenstruation.setValue(DateUtil.dateFormat_dmy(mLastDate[2], mLastDate[1], mLastDate[0]));
    }

    private void initDefaultData() {
        // The caller must put a Menstrual under this key; without it the field reads below fail on
        // null.
        mMenstrual = (Menstrual) getIntent().getSerializableExtra("menstrual");
        // Wheel indexes are offsets from the first value of each label array. For example, a 5-day
        // period gives index 3 and a 28-day cycle gives index 3, assuming the arrays start at 2
        // and 25 as built in initDialogDataArray.
        mMenstrualLengthIndex = mMenstrual.menstrual_length - 2;
        mMenstrualCycleIndex = mMenstrual.menstrual_cycle - 25;
        mLastDate[0] = mMenstrual.last_menstrual_year;
        mLastDate[1] = mMenstrual.last_menstrual_month;
        mLastDate[2] = mMenstrual.last_menstrual_day;
    }

    private void initDialogDataArray() {
        String dayUnit = mRes.getString(R.string.unit_day);
        // These start bounds must match the offsets subtracted in initDefaultData and added back
        // in the wheel callbacks; changing one without the others shifts every value.
        mPeriodDataArray = HealthCareUtil.getInstance().initArray(2, 8, dayUnit);
        mCycleDataArray = HealthCareUtil.getInstance().initArray(25, 35, dayUnit);
    }

    private void initTips() {
        // The placeholder text only reserves characters. The ImageSpan set over its whole length
        // draws the warning icon in their place, followed by a space and the tip.
        String icon = "[icon]";
        String str = " " + mRes.getString(R.string.last_menstruation_tips);
        SpannableString spanStr = new SpannableString(icon + str);

        //**** 设置图片 ****
        Drawable drawable = mRes.getDrawable(R.drawable.icon_warning);
        // ImageSpan draws the drawable at its bounds, so without this the icon would have zero
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); //设置图片宽、高
        ImageSpan imageSpan = new ImageSpan(drawable);
        spanStr.setSpan(imageSpan, 0, icon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvTips.setText(spanStr);
    }

    private void back2PreviousPage() {
        Intent intent = new Intent();
        intent.putExtra("menstrual", mMenstrual);
        // The caller sees code 100, not RESULT_OK, and must check for that value; the record is
        // returned whether or not anything was edited.
        setResult(100, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back2PreviousPage();
    }

    @OnClick({R.id.menstrual_length, R.id.cycle_length, R.id.last_menstruation})
    public void onViewClicked(View view) {
        // All three rows share this handler, so the view id picks which dialog opens.
        switch (view.getId()) {
            case R.id.menstrual_length:
                // The current index preselects the wheel, and the callback receives the chosen
                // index as obj.
                DialogUtil.showWheelDialog(mActivity, mPeriodDataArray, mMenstrualLengthIndex,
                        3, false, new DialogUtil.OnWheelSelectorBackListener() {
                            @Override
                            public void onWheelSelect(Object obj, Boolean setDefaultPressed) {
                                mMenstrualLength.setValue(mPeriodDataArray[(int) obj]);
                                mMenstrualLengthIndex = (int) obj;
                                // Adding 2 turns the index back into days, so index 3 becomes a
                                // 5-day period, matching the offset in initDefaultData.
                                mMenstrual.menstrual_length = (int) obj + 2;
                            }
                        });
                break;
            case R.id.cycle_length:
                DialogUtil.showWheelDialog(mActivity, mCycleDataArray, mMenstrualCycleIndex,
                        3, false, new DialogUtil.OnWheelSelectorBackListener() {
                            @Override
                            public void onWheelSelect(Object obj, Boolean setDefaultPressed) {
                                mCycleLength.setValue(mCycleDataArray[(int) obj]);
                                mMenstrualCycleIndex = (int) obj;
                                // Adding 25 undoes the offset from initDefaultData, so index 3
                                // becomes a 28-day cycle.
                                mMenstrual.menstrual_cycle = (int) obj + 25;
                            }
                        });
                break;
            case R.id.last_menstruation:
                // mLastDate is passed as the dialog's current selection, in year, month, day
                // order.
                DialogUtil.showWheelDateDialog(mActivity, 1990, mLastDate, new DialogUtil.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int month, int day) {
                        // The row text, the local array and the record are all updated, so onStart
                        // and the returned extra agree with the date that was picked.
                        mLastMenstruation.setValue(DateUtil.dateFormat_dmy(day, month, year));
                        mLastDate[0] = year;
                        mLastDate[1] = month;
                        mLastDate[2] = day;
                        mMenstrual.last_menstrual_year = year;
                        mMenstrual.last_menstrual_month = month;
                        mMenstrual.last_menstrual_day = day;
                    }
                });
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a wheel-based hour and minute picker that follows the system 12- or 24-hour setting and
 * returns the chosen time to an OnClickCallback. The constructor builds hours 0–23 with the AM/PM
 * wheel hidden in 24-hour mode, or 1–12 with a visible AM/PM wheel otherwise. It adds a fixed ":"
 * separator wheel and a 0–59 minute wheel. setTime maps a 24-hour time onto wheel indexes, and
 * getTime and the confirm button map the indexes back to a 24-hour hour and a formatted string.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * desc   :时间选择器Dialog
 */
public class TimePickerDialog extends BaseDialog {
    private TextView cancel, ok;
    private OnClickCallback callback;
    private WheelView wheel_h, wheel_mi, wheel_amOrpm;
    /**
     * Localized labels passed to timeFormatter. They are separate from the resource array that the
     * AM/PM wheel displays.
     */
    private String[] amOrPm;

    public interface OnClickCallback {
        void onCancel();

        void onSure(String timeStr, int hour, int min);
    }

    public TimePickerDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialog_time_picker);

        cancel = (TextView) dialog.findViewById(R.id.cancleTv);
        ok = (TextView) dialog.findViewById(R.id.setTv);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        wheel_amOrpm = (WheelView) dialog.findViewById(R.id.am_pm);

        wheel_h = (WheelView) dialog.findViewById(R.id.hour);
        String[] amOrpm = context.getResources().getStringArray(R.array.amOrpm);

        WheelView wheel_point = (WheelView) dialog.findViewById(R.id.point);
        // A one-item wheel that is disabled and non-cyclic, so it only serves as a fixed separator
        // between hours and minutes.
        wheel_point.setAdapter(new ArrayWheelAdapter<String>(new String[]{":"}, 1));
        wheel_point.setClickable(false);
        wheel_point.setEnabled(false);
        wheel_point.setCyclic(false);
        if (TimeUtil.is24Hour()) {
            wheel_h.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));//24小时制
            wheel_amOrpm.setVisibility(View.GONE);
        } else {
            wheel_amOrpm.setAdapter(new ArrayWheelAdapter<String>(amOrpm, 2));
            wheel_amOrpm.setCyclic(false);
            wheel_amOrpm.setVisibility(View.VISIBLE);
            // In 12-hour mode the item index is the hour minus 1: index 0 shows 01 and index 11
            // shows 12.
            wheel_h.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));//12小时制
        }
        wheel_h.setCyclic(true);

        wheel_mi = (WheelView) dialog.findViewById(R.id.min);
        wheel_mi.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wheel_mi.setCyclic(true);

        setDialogLocation(mContext, dialog);
    }

    public void setTime(int hour, int minutes) {
        // The AM/PM index is set even in 24-hour mode, where the wheel is hidden and its value is
        // never read.
        wheel_amOrpm.setCurrentItem(TimeUtil.isAM(hour) ? 0 : 1);//0-上午，1-下午
        // In 24-hour mode the index equals the hour, so 15 selects the item showing 15. Otherwise
        // the 12-hour value minus 1 matches the 1–12 adapter.
        wheel_h.setCurrentItem(TimeUtil.is24Hour() ? hour : TimeUtil.format24To12(hour) - 1);
        // The minute adapter starts at 0, so the index equals the minute.
        wheel_mi.setCurrentItem(minutes);
    }

    public String getTime() {
        int Hour = wheel_h.getCurrentItem();
        int Min = wheel_mi.getCurrentItem();
        if (!TimeUtil.is24Hour()) {//12小时制
            // Adding 1 undoes the index offset, and AM/PM index 0 is treated as AM.
            Hour = TimeUtil.format12To24((Hour + 1), wheel_amOrpm.getCurrentItem() == 0);
        }
        String timeStr = TimeUtil.timeFormatter(Hour, Min, TimeUtil.is24Hour(), amOrPm);
        DebugLog.d("timeMode=" + timeStr + " Hour=" + Hour + "  Min=" + Min);
        return timeStr;

    }


    @Override
    public void onClick(View v) {
        // BaseDialog's own click handling runs before the callback is told. With no callback set,
        // nothing else happens.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancleTv:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.setTv:
                if (callback != null) {

                    // This repeats the conversion in getTime inline, so onSure receives the
                    // formatted string together with the 24-hour hour and the minute.
                    int Hour = wheel_h.getCurrentItem();
                    int Min = wheel_mi.getCurrentItem();

                    if (!TimeUtil.is24Hour()) {//12小时制
                        Hour = TimeUtil.format12To24((Hour + 1), wheel_amOrpm.getCurrentItem() == 0);
                    }
                    String timeStr = TimeUtil.timeFormatter(Hour, Min, TimeUtil.is24Hour(), amOrPm);
                    DebugLog.d("timeMode=" + timeStr + " Hour=" + Hour + "  Min=" + Min);
                    callback.onSure(timeStr, Hour, Min);
                }
                break;
        }
    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }
}

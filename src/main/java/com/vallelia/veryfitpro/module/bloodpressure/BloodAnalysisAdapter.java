/*
 * List adapter that shows one row per blood pressure record: the date, a time of day only for the
 * DAY type, and "systolic/diastolic". setData replaces the rows and the type in one call, then
 * refreshes the list. getView reuses recycled rows through a ViewHolder stored in the view's tag.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class BloodAnalysisAdapter extends LuAdapter<BloodDataBean> {

    /**
     * Null until setData is first called; while it is null, rows hide the time.
     */
    private BloodpressureTrendAnalysisActivity.Type type;
    SimpleDateFormat  simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");



    public BloodAnalysisAdapter(Context context, List<BloodDataBean> datas, int mItemLayoutId) {
        super(context, datas, mItemLayoutId);
    }
    /**
     * HH gives 24-hour time and hh gives 12-hour time without an AM/PM marker. Both are static and
     * shared by all instances.
     */
    public static  SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
    public static  SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("hh:mm");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView date_tv ;
        TextView time_tv;
        TextView blood_tv;
        // A new row is inflated and its three text views are cached in the tag. A recycled row
        // takes them back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_blooddata_analysis, null);
            date_tv = convertView.findViewById(R.id.date_tv);
            time_tv = convertView.findViewById(R.id.time_tv);
            blood_tv = convertView.findViewById(R.id.blood_tv);
            ViewHolder viewHolder=new ViewHolder(date_tv,time_tv,blood_tv);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            date_tv = viewHolder.date_tv;
            time_tv = viewHolder.time_tv;
            blood_tv = viewHolder.blood_tv;
        }
        date_tv.setText(simpleDateFormat.format(datas.get(position).time));

        if(type== BloodpressureTrendAnalysisActivity.Type.DAY){
            if (TimeUtil.is24Hour()){
                time_tv.setText(simpleDateFormat2.format(datas.get(position).time));
            }else {
                time_tv.setText(simpleDateFormat3.format(datas.get(position).time));
            }

            time_tv.setVisibility(View.VISIBLE);
        }else {
            // GONE hides the time and also removes the space it would take in the row.
            time_tv.setVisibility(View.GONE);
        }

        // Shown as, for example, "120/80".
        blood_tv.setText(datas.get(position).systolic+"/"+datas.get(position).diastolic);

        return convertView;
    }
    public void setData(List<BloodDataBean> dayList, BloodpressureTrendAnalysisActivity.Type type) {
        this.type = type;
        // The list is emptied first, so a null dayList leaves the adapter with no rows.
        datas.clear();

        if (dayList != null)
        datas.addAll(dayList);
        notifyDataSetChanged();

    }


    class ViewHolder {
        TextView  date_tv ;
        TextView  time_tv;
        TextView blood_tv;


        public ViewHolder(TextView date_tv, TextView time_tv, TextView blood_tv) {
            this.date_tv = date_tv;
            this.time_tv = time_tv;
            this.blood_tv = blood_tv;
        }
    }
}

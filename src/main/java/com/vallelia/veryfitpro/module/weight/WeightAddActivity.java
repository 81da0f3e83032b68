/*
 * Lets the user record or delete a weight on a ruler. initData asks the presenter for the last
 * weight. The result arrives in getLastWeightValue, which sets the ruler's unit, range and
 * position. Saving passes the ruler's centre value to the presenter, returns result code 1001 and
 * closes the screen.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.customview.LuRulerView;

public class WeightAddActivity extends BaseActivity<WeightPresenter> implements IWeightView {

   @Bind(R.id.cur_day_tv)
   TextView cur_day_tv;
   @Bind(R.id.weight_tv)
   TextView weight_tv;


   @Bind(R.id.weightRulerView)
   LuRulerView weightRulerView;


   @Bind(R.id.delete_layout)
   View delete_layout;


   @Override
   public void initData() {
    commonTitleBarHelper.initLayout(1);
      commonTitleBarHelper.setTitle(R.string.record_weight);
      // The date label shows today's month and day followed by the localized word for today.
      cur_day_tv.setText(TimeUtil.timeStamp2Date(System.currentTimeMillis(),"MM-dd")+" "+getString(R.string.today));

      mPersenter.getLastWeightValue();
      commonTitleBarHelper.setRightOnClick(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The toast and result code 1001 are issued right after saveWeight is called, without
            // waiting for any outcome.
            showToast(R.string.save_success_tips);
            mPersenter.saveWeight(weightRulerView.getCenterData());
            setResult(1001);
            finish();
         }
      });


   }

   @Override
   public int getLayoutResID() {
      return R.layout.activity_weight;
   }

   @OnClick({R.id.delete_layout})
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.delete_layout:

            // Deletion closes the screen without setting a result code.
            mPersenter.deleteWeight();
            showToast(R.string.weight_delete_success);
            finish();
            break;
      }
   }

   @Override
   public void getLastWeightValue(WeightBean weightBean) {
      // The ruler range runs from the bean's minWeight to maxWeight, and the pointer then moves to
      // currentWeight.
      weightRulerView.initData(weightBean.unit,"",weightBean.maxWeight,weightBean.minWeight, 10, 5);
      weightRulerView.setData(weightBean.currentWeight);
      // A default bean gets the no_weight text colour, and its delete area stops taking clicks.
      if(!weightBean.isDefault){
         weight_tv.setTextColor(getResources().getColor(R.color.have_weight));
      }else{
         weight_tv.setTextColor(getResources().getColor(R.color.no_weight));
         delete_layout.setClickable(false);
      }
   }
}

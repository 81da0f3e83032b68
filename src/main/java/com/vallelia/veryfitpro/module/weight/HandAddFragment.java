/*
 * Each time the fragment turns visible it asks the presenter for the last weight and shows the
 * reply in weight_tv through the IWeightView callback; the button starts WeightAddActivity with
 * request code 0.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.bean.WeightBean;

/**
 * Manual weight entry inside BalanceDataActivity: shows the last weight and opens WeightAddActivity.
 */
public class HandAddFragment extends BaseFragment<WeightPresenter> implements IWeightView {
    private TextView mWeight;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_hand_add;
    }

    @Override
    public void initData() {
        mWeight = mRootView.findViewById(R.id.weight_tv);
        mRootView.findViewById(R.id.hand_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), WeightAddActivity.class), 0);
            }
        });
    }

    @Override
    protected void onVisiable() {
        mPersenter.getLastWeightValue();
    }

    @Override
    public void getLastWeightValue(WeightBean weightBean) {
        // A default bean shows "--"; otherwise value and unit join without a space, so "65.5" and
        // "kg" show as 65.5kg.
        mWeight.setText(weightBean.isDefault ? "--" : weightBean.currentWeightStr + weightBean.unit);
    }
}

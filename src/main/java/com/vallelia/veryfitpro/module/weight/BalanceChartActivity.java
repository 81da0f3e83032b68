/*
 * Shows a detail screen of seven body metrics: weight, BMI, body fat, visceral fat, body water,
 * protein and bone. Each metric has a scrollable chart, a separate y-axis view, a label and a row.
 * initData reads weight data from the launching intent and asks the presenter for the weight chart
 * and for a BodyData list. The presenter's getBodyDataList callback then requests the six
 * remaining charts, and each get*Data callback fills its chart and axis and scrolls the chart to
 * its right end. The share button captures the outer scroll view as one long screenshot and opens
 * a share dialog.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BalanceChartSimpleView;
import com.vallelia.veryfitpro.customview.BalanceChartView;
import com.vallelia.veryfitpro.module.weight.bean.BalanceChartData;
import com.vallelia.veryfitpro.module.weight.bean.BodyData;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * Acts as the view side of a presenter pair. mPersenter, provided by BaseActivity, is handed the
 * inputs, and the results come back through the IBalanceView methods below.
 */
public class BalanceChartActivity extends BaseActivity<BalancePresenter> implements IBalanceView<BodyData, BalanceChartData> {


    @Bind(R.id.weight_y)
    public BalanceChartSimpleView mWeightY;
    @Bind(R.id.bmi_y)
    public BalanceChartSimpleView mBmiY;
    @Bind(R.id.body_fat_y)
    public BalanceChartSimpleView mBodyFatY;
    @Bind(R.id.visceral_fat_y)
    public BalanceChartSimpleView mVisceralFatY;
    @Bind(R.id.body_water_y)
    public BalanceChartSimpleView mBodyWaterY;
    @Bind(R.id.protein_y)
    public BalanceChartSimpleView mProteinY;
    @Bind(R.id.bone_y)
    public BalanceChartSimpleView mBoneY;

    @Bind(R.id.weight_value)
    public BalanceChartView mWeight;
    @Bind(R.id.bmi_value)
    public BalanceChartView mBmi;
    @Bind(R.id.body_fat_value)
    public BalanceChartView mBodyFat;
    @Bind(R.id.visceral_fat_value)
    public BalanceChartView mVisceralFat;
    @Bind(R.id.body_water_value)
    public BalanceChartView mBodyWater;
    @Bind(R.id.protein_value)
    public BalanceChartView mProtein;
    @Bind(R.id.bone_value)
    public BalanceChartView mBone;

    @Bind(R.id.tv_weight)
    public TextView mTvWeight;
    @Bind(R.id.tv_bmi)
    public TextView mTvBmi;
    @Bind(R.id.tv_body_fat)
    public TextView mTvBodyFat;
    @Bind(R.id.tv_visceral_fat)
    public TextView mTvVisceralFat;
    @Bind(R.id.tv_body_water)
    public TextView mTvBodyWater;
    @Bind(R.id.tv_protein)
    public TextView mTvProtein;
    @Bind(R.id.tv_bone)
    public TextView mTvBone;

    @Bind(R.id.iv_bmi)
    public ImageView mIvBmi;
    @Bind(R.id.iv_body_fat)
    public ImageView mIvBodyFat;
    @Bind(R.id.iv_visceral_fat)
    public ImageView mIvVisceralFat;
    @Bind(R.id.iv_body_water)
    public ImageView mIvBodyWater;
    @Bind(R.id.iv_protein)
    public ImageView mIvProtein;
    @Bind(R.id.iv_bone)
    public ImageView mIvBone;

    @Bind(R.id.rl_weight)
    public RelativeLayout mRlWeight;
    @Bind(R.id.rl_bmi)
    public RelativeLayout mRlBmi;
    @Bind(R.id.rl_body_fat)
    public RelativeLayout mRlBodyFat;
    @Bind(R.id.rl_visceral_fat)
    public RelativeLayout mRlVisceralFat;
    @Bind(R.id.rl_body_water)
    public RelativeLayout mRlBodyWater;
    @Bind(R.id.rl_protein)
    public RelativeLayout mRlProtein;
    @Bind(R.id.rl_bone)
    public RelativeLayout mRlBone;
    /**
     * Inflated in initViews rather than bound, so the view binder never clears it. It is inserted
     * into mContainer and starts hidden.
     */
    private RelativeLayout mTitle;

    /**
     * Holds the last share dialog shown. It is kept so that a tap on the share button does nothing
     * while that dialog is still on screen.
     */
    private Dialog dialog;

    @Bind(R.id.weight_scrollView)
    public HorizontalScrollView mWeightScroll;
    @Bind(R.id.bmi_scrollView)
    public HorizontalScrollView mBmiScroll;
    @Bind(R.id.body_fat_scrollView)
    public HorizontalScrollView mBodyFatScroll;
    @Bind(R.id.visceral_fat_scrollView)
    public HorizontalScrollView mVisceralFatScroll;
    @Bind(R.id.body_water_scrollView)
    public HorizontalScrollView mBodyWaterScroll;
    @Bind(R.id.protein_scrollView)
    public HorizontalScrollView mProteinScroll;
    @Bind(R.id.bone_scrollView)
    public HorizontalScrollView mBoneScroll;

    /**
     * Created in initData and read by the share button's click handler. A tap before initData has
     * run would find it null.
     */
    ShareHelper shareHelper;
    @Bind(R.id.scrollView_totle)
    public ScrollView totleScrollView;
    @Bind(R.id.ll_container)
    public LinearLayout mContainer;
    /**
     * Timeline weight data taken from the intent. Only its arrayList is used, to build the weight
     * chart.
     */
    private TimeLineWeightData weightDada;

    /**
     * Sets up the title bar and share button, then adds the hidden title view. This needs
     * mContainer to be bound already, otherwise addView fails.
     */
    @Override
    public void initViews() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setBarBackground(R.color.balance_detail_top_color);
        setTitle(R.string.data_index);
        commonTitleBarHelper.setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only when the network check passes and no earlier dialog is showing, so
                // repeated taps do not stack dialogs or screenshots.
                if(isNetWorkAndToast()&&(dialog==null||!dialog.isShowing())){
                    // Captures the whole vertical scroll view as one long image and passes every
                    // label, icon and row alongside it. There is no weight icon in the list
                    // because none is bound.
                    shareHelper.shotLongScreen(totleScrollView,mTvWeight,mRlWeight, mIvBmi, mTvBmi, mRlBmi, mIvBodyFat, mTvBodyFat, mRlBodyFat, mIvVisceralFat, mTvVisceralFat, mRlVisceralFat, mIvBodyWater, mTvBodyWater, mRlBodyWater, mIvProtein, mTvProtein, mRlProtein, mIvBone, mTvBone, mRlBone);
                    dialog= DialogUtil.showShareDialog(mActivity,shareHelper);
                }
            }
        });
        // The title view is inflated with no parent, placed first in the container and then set to
        // GONE, so it takes no space on screen.
        mTitle = (RelativeLayout) View.inflate(this,R.layout.view_data_index_title,null);
        mTitle.setBackgroundResource(R.color.balance_detail_top_color);
        mContainer.addView(mTitle, 0);
        mTitle.setVisibility(View.GONE);

    }

    /**
     * Creates the share helper and starts both loads. The weight chart comes from the intent's
     * data, while the other six charts come from loadBodyDataList's result.
     */
    @Override
    public void initData() {
        shareHelper=new ShareHelper(this);

        // The extra under "weightData" is cast to TimeLineWeightData. If the extra is absent the
        // cast yields null and the next line throws.
        weightDada = (TimeLineWeightData) getIntent().getSerializableExtra("weightData");
        mPersenter.loadWeightChartData(weightDada.arrayList);
        mPersenter.loadBodyDataList();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_chart;
    }


    /**
     * Callback for loadBodyDataList. It splits the BodyData into six separate chart loads, and
     * each load is answered by its own get*Data method below.
     */
    @Override
    public void getBodyDataList(BodyData bodyData) {
        DebugLog.i("bodyData:" + bodyData);
        mPersenter.loadBmiChartData(bodyData.getbmiList());
        mPersenter.loadBodyFatChartData(bodyData.getbodyFatList());
        mPersenter.loadVisceralFatChartData(bodyData.getvisceralFatList());
        mPersenter.loadBodyWaterData(bodyData.getbodyWaterList());
        mPersenter.loadProteinData(bodyData.getbodyProteinList());
        mPersenter.loadBoneData(bodyData.getbodyBoneList());
    }

    /**
     * Callback for loadWeightChartData. Every chart callback follows one pattern: the chart gets
     * its values plus both axis arrays, the matching axis view gets the same yValue so both share
     * one scale, then the scroll view moves to the chart's end.
     */
    @Override
    public void getWeightData(BalanceChartData weightChartData) {
        mWeight.setValue(weightChartData.value, weightChartData.xValue, weightChartData.yValue);
        mWeightY.setyValue(weightChartData.yValue);
        setScrollTo(mWeight, mWeightScroll);

    }

    /**
     * Same steps as getWeightData, applied to the BMI chart, its axis and its scroll view.
     */
    @Override
    public void getBmiData(BalanceChartData balanceChartData) {
        mBmi.setValue(balanceChartData.value, balanceChartData.xValue, balanceChartData.yValue);
        mBmiY.setyValue(balanceChartData.yValue);
        setScrollTo(mBmi, mBmiScroll);
    }

    /**
     * Same steps, applied to the body fat chart.
     */
    @Override
    public void getBodyFatData(BalanceChartData balanceChartData) {
        mBodyFat.setValue(balanceChartData.value, balanceChartData.xValue, balanceChartData.yValue);
        mBodyFatY.setyValue(balanceChartData.yValue);
        setScrollTo(mBodyFat, mBodyFatScroll);
    }

    /**
     * Same steps, applied to the visceral fat chart.
     */
    @Override
    public void getVisceralFatData(BalanceChartData balanceChartData) {
        mVisceralFat.setValue(balanceChartData.value, balanceChartData.xValue, balanceChartData.yValue);
        mVisceralFatY.setyValue(balanceChartData.yValue);
        setScrollTo(mVisceralFat, mVisceralFatScroll);

    }

    /**
     * Same steps, applied to the body water chart.
     */
    @Override
    public void getBodyWaterData(BalanceChartData balanceChartData) {
        mBodyWater.setValue(balanceChartData.value, balanceChartData.xValue, balanceChartData.yValue);
        mBodyWaterY.setyValue(balanceChartData.yValue);
        setScrollTo(mBodyWater, mBodyWaterScroll);

    }

    /**
     * Same steps, applied to the protein chart.
     */
    @Override
    public void getProteinData(BalanceChartData balanceChartData) {
        mProtein.setValue(balanceChartData.value, balanceChartData.xValue, balanceChartData.yValue);
        mProteinY.setyValue(balanceChartData.yValue);
        setScrollTo(mProtein, mProteinScroll);

    }

    /**
     * Same steps, applied to the bone chart, the last of the seven.
     */
    @Override
    public void getBoneData(BalanceChartData balanceChartData) {
        mBone.setValue(balanceChartData.value, balanceChartData.xValue, balanceChartData.yValue);
        mBoneY.setyValue(balanceChartData.yValue);
        setScrollTo(mBone, mBoneScroll);
    }

    // Scrolls the chart to its right end now and again after the first layout pass with a width
    private void setScrollTo(final BalanceChartView chartView, final HorizontalScrollView horizontalScrollView) {
        // Before the chart has been laid out its width is 0, so this call leaves the scroll at 0.
        // It only moves the view when the chart was already measured.
        horizontalScrollView.scrollTo(chartView.getWidth(),0);
        // The listener removes itself once the chart has a width, so later layout passes keep the
        // user's scroll position and listeners do not accumulate.
        chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // HorizontalScrollView clamps scrollTo to its furthest position, so passing the
                // full chart width lands at the end. For example, a 2000px chart in a 1080px view
                // stops at 920.
                int width = chartView.getWidth();
                horizontalScrollView.scrollTo(width,0);
                // A width of 0 means layout has not sized the chart yet, so the listener stays
                // registered and tries again on the next pass.
                if (width > 0) {
                    chartView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }
}

/*
 * Connects the views of the balance chart screen's layout to the matching fields of
 * BalanceChartActivity, and clears them again. bind looks up each view by resource id in the given
 * source, casts it to the field's declared type and stores it in the target. unbind sets every one
 * of those fields back to null. The ids and fields here must stay in step with the @Bind
 * annotations on the activity, because every lookup is required and a view missing from the layout
 * stops binding with an error. Activity fields that carry no @Bind, such as the title view, the
 * dialog, the share helper and the weight data, are never touched here.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Generic over T, so the same binder also serves subclasses of the activity. It assigns the fields
 * from outside their class, so those fields cannot be private.
 */
public class BalanceChartActivity$$ViewBinder<T extends BalanceChartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches inside source. The quoted string passed with each call only names the
   * field in the exception raised when the id is absent or the view has the wrong type, so binding
   * stops at the first such failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each value only lives until the cast that
    // follows it.
    View view;
    // First group: the seven y-axis views, one per metric, held as BalanceChartSimpleView in the
    // activity. The activity gives each one the same yValue as its chart.
    view = finder.findRequiredView(source, R.id.weight_y, "field 'mWeightY'");
    target.mWeightY = finder.castView(view, R.id.weight_y, "field 'mWeightY'");
    view = finder.findRequiredView(source, R.id.bmi_y, "field 'mBmiY'");
    target.mBmiY = finder.castView(view, R.id.bmi_y, "field 'mBmiY'");
    view = finder.findRequiredView(source, R.id.body_fat_y, "field 'mBodyFatY'");
    target.mBodyFatY = finder.castView(view, R.id.body_fat_y, "field 'mBodyFatY'");
    view = finder.findRequiredView(source, R.id.visceral_fat_y, "field 'mVisceralFatY'");
    target.mVisceralFatY = finder.castView(view, R.id.visceral_fat_y, "field 'mVisceralFatY'");
    view = finder.findRequiredView(source, R.id.body_water_y, "field 'mBodyWaterY'");
    target.mBodyWaterY = finder.castView(view, R.id.body_water_y, "field 'mBodyWaterY'");
    view = finder.findRequiredView(source, R.id.protein_y, "field 'mProteinY'");
    target.mProteinY = finder.castView(view, R.id.protein_y, "field 'mProteinY'");
    view = finder.findRequiredView(source, R.id.bone_y, "field 'mBoneY'");
    target.mBoneY = finder.castView(view, R.id.bone_y, "field 'mBoneY'");
    // Second group: the seven BalanceChartView charts. The activity fills them from its get*Data
    // callbacks and then scrolls them.
    view = finder.findRequiredView(source, R.id.weight_value, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.weight_value, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.bmi_value, "field 'mBmi'");
    target.mBmi = finder.castView(view, R.id.bmi_value, "field 'mBmi'");
    view = finder.findRequiredView(source, R.id.body_fat_value, "field 'mBodyFat'");
    target.mBodyFat = finder.castView(view, R.id.body_fat_value, "field 'mBodyFat'");
    view = finder.findRequiredView(source, R.id.visceral_fat_value, "field 'mVisceralFat'");
    target.mVisceralFat = finder.castView(view, R.id.visceral_fat_value, "field 'mVisceralFat'");
    view = finder.findRequiredView(source, R.id.body_water_value, "field 'mBodyWater'");
    target.mBodyWater = finder.castView(view, R.id.body_water_value, "field 'mBodyWater'");
    view = finder.findRequiredView(source, R.id.protein_value, "field 'mProtein'");
    target.mProtein = finder.castView(view, R.id.protein_value, "field 'mProtein'");
    view = finder.findRequiredView(source, R.id.bone_value, "field 'mBone'");
    target.mBone = finder.castView(view, R.id.bone_value, "field 'mBone'");
    // Seven TextViews, one per metric. The activity passes them, along with the icons and rows, to
    // the long screenshot taken when sharing.
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.tv_weight, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.tv_bmi, "field 'mTvBmi'");
    target.mTvBmi = finder.castView(view, R.id.tv_bmi, "field 'mTvBmi'");
    view = finder.findRequiredView(source, R.id.tv_body_fat, "field 'mTvBodyFat'");
    target.mTvBodyFat = finder.castView(view, R.id.tv_body_fat, "field 'mTvBodyFat'");
    view = finder.findRequiredView(source, R.id.tv_visceral_fat, "field 'mTvVisceralFat'");
    target.mTvVisceralFat = finder.castView(view, R.id.tv_visceral_fat, "field 'mTvVisceralFat'");
    view = finder.findRequiredView(source, R.id.tv_body_water, "field 'mTvBodyWater'");
    target.mTvBodyWater = finder.castView(view, R.id.tv_body_water, "field 'mTvBodyWater'");
    view = finder.findRequiredView(source, R.id.tv_protein, "field 'mTvProtein'");
    target.mTvProtein = finder.castView(view, R.id.tv_protein, "field 'mTvProtein'");
    view = finder.findRequiredView(source, R.id.tv_bone, "field 'mTvBone'");
    target.mTvBone = finder.castView(view, R.id.tv_bone, "field 'mTvBone'");
    // Image views exist for six metrics only. Weight has no icon, so this group starts at BMI, and
    // the activity's share call also lists no weight image.
    view = finder.findRequiredView(source, R.id.iv_bmi, "field 'mIvBmi'");
    target.mIvBmi = finder.castView(view, R.id.iv_bmi, "field 'mIvBmi'");
    view = finder.findRequiredView(source, R.id.iv_body_fat, "field 'mIvBodyFat'");
    target.mIvBodyFat = finder.castView(view, R.id.iv_body_fat, "field 'mIvBodyFat'");
    view = finder.findRequiredView(source, R.id.iv_visceral_fat, "field 'mIvVisceralFat'");
    target.mIvVisceralFat = finder.castView(view, R.id.iv_visceral_fat, "field 'mIvVisceralFat'");
    view = finder.findRequiredView(source, R.id.iv_body_water, "field 'mIvBodyWater'");
    target.mIvBodyWater = finder.castView(view, R.id.iv_body_water, "field 'mIvBodyWater'");
    view = finder.findRequiredView(source, R.id.iv_protein, "field 'mIvProtein'");
    target.mIvProtein = finder.castView(view, R.id.iv_protein, "field 'mIvProtein'");
    view = finder.findRequiredView(source, R.id.iv_bone, "field 'mIvBone'");
    target.mIvBone = finder.castView(view, R.id.iv_bone, "field 'mIvBone'");
    // Seven RelativeLayout rows, one per metric, which are also handed to the screenshot call.
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'mRlWeight'");
    target.mRlWeight = finder.castView(view, R.id.rl_weight, "field 'mRlWeight'");
    view = finder.findRequiredView(source, R.id.rl_bmi, "field 'mRlBmi'");
    target.mRlBmi = finder.castView(view, R.id.rl_bmi, "field 'mRlBmi'");
    view = finder.findRequiredView(source, R.id.rl_body_fat, "field 'mRlBodyFat'");
    target.mRlBodyFat = finder.castView(view, R.id.rl_body_fat, "field 'mRlBodyFat'");
    view = finder.findRequiredView(source, R.id.rl_visceral_fat, "field 'mRlVisceralFat'");
    target.mRlVisceralFat = finder.castView(view, R.id.rl_visceral_fat, "field 'mRlVisceralFat'");
    view = finder.findRequiredView(source, R.id.rl_body_water, "field 'mRlBodyWater'");
    target.mRlBodyWater = finder.castView(view, R.id.rl_body_water, "field 'mRlBodyWater'");
    view = finder.findRequiredView(source, R.id.rl_protein, "field 'mRlProtein'");
    target.mRlProtein = finder.castView(view, R.id.rl_protein, "field 'mRlProtein'");
    view = finder.findRequiredView(source, R.id.rl_bone, "field 'mRlBone'");
    target.mRlBone = finder.castView(view, R.id.rl_bone, "field 'mRlBone'");
    // The horizontal scroll views that wrap each chart. The activity scrolls each one to its
    // chart's width once data has arrived.
    view = finder.findRequiredView(source, R.id.weight_scrollView, "field 'mWeightScroll'");
    target.mWeightScroll = finder.castView(view, R.id.weight_scrollView, "field 'mWeightScroll'");
    view = finder.findRequiredView(source, R.id.bmi_scrollView, "field 'mBmiScroll'");
    target.mBmiScroll = finder.castView(view, R.id.bmi_scrollView, "field 'mBmiScroll'");
    view = finder.findRequiredView(source, R.id.body_fat_scrollView, "field 'mBodyFatScroll'");
    target.mBodyFatScroll = finder.castView(view, R.id.body_fat_scrollView, "field 'mBodyFatScroll'");
    view = finder.findRequiredView(source, R.id.visceral_fat_scrollView, "field 'mVisceralFatScroll'");
    target.mVisceralFatScroll = finder.castView(view, R.id.visceral_fat_scrollView, "field 'mVisceralFatScroll'");
    view = finder.findRequiredView(source, R.id.body_water_scrollView, "field 'mBodyWaterScroll'");
    target.mBodyWaterScroll = finder.castView(view, R.id.body_water_scrollView, "field 'mBodyWaterScroll'");
    view = finder.findRequiredView(source, R.id.protein_scrollView, "field 'mProteinScroll'");
    target.mProteinScroll = finder.castView(view, R.id.protein_scrollView, "field 'mProteinScroll'");
    view = finder.findRequiredView(source, R.id.bone_scrollView, "field 'mBoneScroll'");
    target.mBoneScroll = finder.castView(view, R.id.bone_scrollView, "field 'mBoneScroll'");
    // The outer vertical scroll view, which is captured as a whole when the screen is shared.
    view = finder.findRequiredView(source, R.id.scrollView_totle, "field 'totleScrollView'");
    target.totleScrollView = finder.castView(view, R.id.scrollView_totle, "field 'totleScrollView'");
    // The container into which the activity inserts its own inflated title view at index 0.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.ll_container, "field 'mContainer'");
  }

  /**
   * Reverses bind by clearing all 43 references it set, so the activity no longer holds the views.
   * Any later use of these fields in the activity reads null.
   */
  @Override public void unbind(T target) {
    target.mWeightY = null;
    target.mBmiY = null;
    target.mBodyFatY = null;
    target.mVisceralFatY = null;
    target.mBodyWaterY = null;
    target.mProteinY = null;
    target.mBoneY = null;
    target.mWeight = null;
    target.mBmi = null;
    target.mBodyFat = null;
    target.mVisceralFat = null;
    target.mBodyWater = null;
    target.mProtein = null;
    target.mBone = null;
    target.mTvWeight = null;
    target.mTvBmi = null;
    target.mTvBodyFat = null;
    target.mTvVisceralFat = null;
    target.mTvBodyWater = null;
    target.mTvProtein = null;
    target.mTvBone = null;
    target.mIvBmi = null;
    target.mIvBodyFat = null;
    target.mIvVisceralFat = null;
    target.mIvBodyWater = null;
    target.mIvProtein = null;
    target.mIvBone = null;
    target.mRlWeight = null;
    target.mRlBmi = null;
    target.mRlBodyFat = null;
    target.mRlVisceralFat = null;
    target.mRlBodyWater = null;
    target.mRlProtein = null;
    target.mRlBone = null;
    target.mWeightScroll = null;
    target.mBmiScroll = null;
    target.mBodyFatScroll = null;
    target.mVisceralFatScroll = null;
    target.mBodyWaterScroll = null;
    target.mProteinScroll = null;
    target.mBoneScroll = null;
    target.totleScrollView = null;
    target.mContainer = null;
  }
}

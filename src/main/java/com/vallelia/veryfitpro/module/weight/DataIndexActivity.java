/*
 * Shows six body-composition readings (BMI, body fat, visceral fat, body water, protein and bone
 * mass) received as intent extras, each as a text value plus a banded CustomSeekbar scale.
 * initData first fills the localized band titles through initRescouse. It then picks band
 * boundaries from gender and, for bone, body weight, converts the bone boundaries into the
 * selected unit, configures each scale, and finally calls setData to write the values. The share
 * button screenshots the scroll view with its panels and opens a share dialog, but only when a
 * network connection is present.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.CustomSeekbar;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * <pre>
 *     desc   : 数据指数
 * </pre>
 */

public class DataIndexActivity extends BaseActivity {

    /**
     * Launching intent; the readings below are copied out of it once in initData and are not read
     * again.
     */
    private Intent intent;
    /**
     * Readings arrive as strings and stay null when the extra is absent, which setData turns into
     * a "--" placeholder.
     */
    private String bmi;
    private String bodyFat;
    private String visceralFat;
    private String bodyWater;
    private String protein;
    private String bone;
    /**
     * Unit code from the intent: 1 kilograms, 2 pounds, 3 stone, and any other value is treated as
     * kilograms; it defaults to 1 when the extra is missing.
     */
    private int unit;
    /**
     * Body weight used only to pick the bone-mass band boundaries. It is compared against the
     * thresholds as received, and it is 1 when the extra is missing, which falls into the lowest
     * weight band.
     */
    float weight;
    private Resources res;
    /**
     * Suffix for the bone value, set by the unit branch in initData; setData reads it, so setData
     * must run after that branch.
     */
    private String unitStr;
    /**
     * Created in initViews and used by share() both to take the screenshot and to back the share
     * dialog.
     */
    ShareHelper shareHelper;

    /**
     * ui
     */
    private TextView mBmi;
    private TextView mBodyFat;
    private TextView mVisceralFat;
    private TextView mBodyWater;
    private TextView mProtein;
    private TextView mBone;
    private ImageView mIvBmi, mIvBodyFat, mIvVisceralFat, mIvBodyWater, mIvProtein, mIvBone;
    private LinearLayout mLlBmi, mLlBodyFat, mLlVisceralFat, mLlBodyWater, mLlProtein, mLlBone;
    private CustomSeekbar mBmiLine;
    private CustomSeekbar mBodyFatLine;
    private CustomSeekbar mVisceralFatLine;
    private CustomSeekbar mBodyWaterLine;
    private CustomSeekbar mProteinLine;
    private CustomSeekbar mBoneLine;
    private ScrollView mScrollView;

    // 专门处理性别difference
    int gender;

    /**
     * Looks up and caches the text views, scales and panels that setData and share() use, and
     * creates the share helper.
     */
    @Override
    public void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.totle_scrollView);
        mBmi = (TextView) findViewById(R.id.bmi);
        mBodyFat = (TextView) findViewById(R.id.bodyFat);
        mVisceralFat = (TextView) findViewById(R.id.visceralFat);
        mBodyWater = (TextView) findViewById(R.id.bodyWater);
        mProtein = (TextView) findViewById(R.id.protein);
        mBone = (TextView) findViewById(R.id.bone);
        mBmiLine = (CustomSeekbar) findViewById(R.id.bmiLine);
        mBodyFatLine = (CustomSeekbar) findViewById(R.id.bodyFatLine);
        mVisceralFatLine = (CustomSeekbar) findViewById(R.id.visceralFatLine);
        mBodyWaterLine = (CustomSeekbar) findViewById(R.id.bodyWaterLine);
        mProteinLine = (CustomSeekbar) findViewById(R.id.proteinLine);
        mBoneLine = (CustomSeekbar) findViewById(R.id.boneLine);
        mIvBodyFat = (ImageView) findViewById(R.id.iv_bodyFat);
        mIvVisceralFat = (ImageView) findViewById(R.id.iv_visceral_fat);
        mIvBodyWater = (ImageView) findViewById(R.id.iv_bodyWater);
        mIvProtein = (ImageView) findViewById(R.id.iv_protein);
        mIvBone = (ImageView) findViewById(R.id.iv_bone);
        mLlBmi = (LinearLayout) findViewById(R.id.ll_bmi);
        mLlBodyFat = (LinearLayout) findViewById(R.id.ll_bodyFat);
        mLlVisceralFat = (LinearLayout) findViewById(R.id.ll_visceralFat);
        mLlBodyWater = (LinearLayout) findViewById(R.id.ll_bodyWater);
        mLlProtein = (LinearLayout) findViewById(R.id.ll_protein);
        mLlBone = (LinearLayout) findViewById(R.id.ll_bone);
        shareHelper = new ShareHelper(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_data_index;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.data_index)
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                });
        // Must run before any scale's initData below, because it fills the title arrays those
        // calls pass in; before it runs those arrays are null.
        initRescouse();

        // 接收传递值
        intent = getIntent();
        bmi = intent.getStringExtra("bmi");
        bodyFat = intent.getStringExtra("bodyFat");
        visceralFat = intent.getStringExtra("visceralFat");
        bodyWater = intent.getStringExtra("bodyWater");
        protein = intent.getStringExtra("protein");
        bone = intent.getStringExtra("bone");
        unit = intent.getIntExtra("unit", 1);
        gender = intent.getIntExtra("gender",1);
        weight = intent.getFloatExtra("weight", 1f);

        // 设置值，刻度颜色，标题，标准值范围，百分比符号,类型
        mBmiLine.setValueAndProgress(bmi);
        // The BMI scale uses its declared boundaries {0, 18.5, 25}, which depend on neither gender
        // nor unit.
        mBmiLine.initData(bmiColors, bmiTitles, standardBmiTitle, "", 0);
        // Body fat and body water boundaries are replaced for both genders, so their field
        // defaults are never used. Bone boundaries come from the weight band, e.g. a woman at 52
        // falls in 45 < w <= 60 and gets {0, 2.0, 2.4}.
        if (gender == 0) { // if woman
            standardBodyFatTitle = new float[]{0, 21, 31, 36};
            standardBodyWaterTitle = new float[]{0, 45, 60};
            standardBoneTitle = new float[]{0, 2, 2.4f};
            if (weight > 60) {
                standardBoneTitle = new float[]{0, 2.3f, 2.7f};
            } else {
                if (weight > 45 && weight <= 60) {
                    standardBoneTitle = new float[]{0, 2.0f, 2.4f};
                } else {
                    standardBoneTitle = new float[]{0, 1.6f, 2.0f};
                }
            }
        }else {
            standardBodyFatTitle = new float[]{0, 11, 21, 26};
            standardBodyWaterTitle = new float[]{0, 55, 65};
            // Male bone bands: above 75 gives {0, 3, 3.4}, above 60 up to 75 gives {0, 2.7, 3.1},
            // and 60 or less gives {0, 2.3, 2.7}.
            if (weight > 75) {
                standardBoneTitle = new float[]{0, 3f, 3.4f};
            } else {
                if (weight > 60 && weight <= 75) {
                    standardBoneTitle = new float[]{0, 2.7f, 3.1f};
                } else {
                    standardBoneTitle = new float[]{0, 2.3f, 2.7f};
                }
            }
        }
        // Each scale gets its colours, band titles, boundaries, a value suffix and a distinct
        // index from 0 to 5; visceral fat and protein keep their declared boundaries.
        mBodyFatLine.initData(bodyFatColors, bodyFatTitles, standardBodyFatTitle, "%", 1);
        mVisceralFatLine.initData(visceralFatColors, visceralFatTitles, standardVisceralFatTitle, "", 2);
        mBodyWaterLine.initData(bodyWaterColors, bodyWaterTitles, standardBodyWaterTitle, "%", 3);
        mProteinLine.initData(proteinColors, proteinTitles, standardProteinTitle, "%", 4);


        // Bone boundaries are held in kilograms and converted here only for pounds and stone;
        // kilograms and unknown codes pass them through unchanged.
        if (unit == 1) {
            unitStr = getResources().getString(R.string.unit_kg);
            mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, getResources().getString(R.string.unit_kg), 5);
        } else if (unit == 2) {
            unitStr = getResources().getString(R.string.unit_lbs);
            // Each boundary is converted, formatted to one decimal and parsed back, which rounds
            // it in place before the bone scale receives the array.
            for (int i = 0; i < standardBoneTitle.length; i++) {
                DebugLog.i("DataIndexActivity     unit:" + UnitUtil.getKg2Pound(NumUtil.parseFloat("" + standardBoneTitle[i])));
                String tempStr = StringUtil.format("%.1f", UnitUtil.getKg2Pound(NumUtil.parseFloat("" + standardBoneTitle[i])));
                standardBoneTitle[i] = NumUtil.parseFloat(tempStr);
            }
            mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, unitStr, 5);
        } else if (unit == 3) {
            unitStr = getResources().getString(R.string.unit_st);
            for (int i = 0; i < standardBoneTitle.length; i++) {
                // A failed conversion is swallowed and leaves that boundary in kilograms while the
                // others are still converted.
                try {
                    standardBoneTitle[i] = NumUtil.parseFloat(StringUtil.format("%.1f",UnitUtil.getKg2St(NumUtil.parseFloat("" + standardBoneTitle[i]))));
                } catch (Exception e) {
                }

                // Runs on every loop pass, so the bone scale is configured three times; the last
                // call, made after all three boundaries are converted, is the one that remains.
                mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, unitStr, 5);
            }
        } else {
            unitStr = getResources().getString(R.string.unit_kg);
            mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, getResources().getString(R.string.unit_kg), 5);
        }
        // Runs last so the scales are configured and unitStr is set before any value is written.
        setData();
    }

    /**
     * 赋值 设置
     */
    private void setData() {
        // Every reading follows the same pattern: null shows "--" and leaves that scale's progress
        // untouched. Otherwise the text gets its suffix (%, the level string, or unitStr for bone)
        // and the scale moves to the value.
        if (bmi == null) {
            mBmi.setText("--");
        } else {
            mBmi.setText(bmi);
            mBmiLine.setValueAndProgress(bmi);
        }
        if (bodyFat == null) {
            mBodyFat.setText("--");
        } else {
            mBodyFat.setText(bodyFat + "%");
            mBodyFatLine.setValueAndProgress(bodyFat);
        }
        if (visceralFat == null) {
            mVisceralFat.setText("--");
        } else {
            mVisceralFat.setText(visceralFat + getResources().getString(R.string.level));
            mVisceralFatLine.setValueAndProgress(visceralFat);
        }
        if (bodyWater == null) {
            mBodyWater.setText("--");
        } else {
            mBodyWater.setText(bodyWater + "%");
            mBodyWaterLine.setValueAndProgress(bodyWater);
        }
        if (protein == null) {
            mProtein.setText("--");
        } else {
            mProtein.setText(protein + "%");
            mProteinLine.setValueAndProgress(protein);
        }
        if (bone == null) {
            mBone.setText("--");
        } else {
            // The bone value is shown and plotted as received; only its label and the scale's
            // boundaries follow the unit code.
            mBone.setText(bone + unitStr);
            mBoneLine.setValueAndProgress(bone);
        }
    }

    /**
     * ARGB colours for each scale's segments, passed first to CustomSeekbar.initData; BMI,
     * visceral fat, body water, protein and bone share one three-colour set.
     */
    private int[] bmiColors = {0xff2ddea6, 0xfff68c4d, 0xfff7650c};
    private int[] bodyFatColors = {0xff9ee7c9, 0xff2ddea6, 0xfffad2b9, 0xfff68c4d, 0xfff7650c};
    private int[] visceralFatColors = {0xff2ddea6, 0xfff68c4d, 0xfff7650c};
    private int[] bodyWaterColors = {0xff2ddea6, 0xfff68c4d, 0xfff7650c};
    private int[] proteinColors = {0xff2ddea6, 0xfff68c4d, 0xfff7650c};
    private int[] boneColors = {0xff2ddea6, 0xfff68c4d, 0xfff7650c};

    /**
     * Localized band labels filled by initRescouse; they stay null until it runs.
     */
    private String[] bmiTitles;
    private String[] bodyFatTitles;
    private String[] visceralFatTitles;
    private String[] bodyWaterTitles;
    private String[] proteinTitles;
    private String[] boneTitles;

    /**
     * Band boundaries, each starting at 0; the body fat, body water and bone defaults are always
     * replaced in initData before any scale receives them.
     */
    private float[] standardBmiTitle = {0, 18.5f, 25};
    private float[] standardBodyFatTitle = {0, 11, 16, 21, 26, 35};
    private float[] standardVisceralFatTitle = {0, 9, 14};
    private float[] standardBodyWaterTitle = {0, 55, 65, 80};
    private float[] standardProteinTitle = {0, 16, 18};
    private float[] standardBoneTitle = {0, 2.3f, 2.7f, 4};

    /**
     * Reads the band labels from resources; visceral fat starts at the standard band, while the
     * other scales start at a low or insufficient band.
     */
    private void initRescouse() {
        res = getResources();
        bmiTitles = new String[]{res.getString(R.string.lower),
                res.getString(R.string.standard),
                res.getString(R.string.highter)};
        bodyFatTitles = new String[]{res.getString(R.string.lower),
                res.getString(R.string.standard),
                res.getString(R.string.highter),
                res.getString(R.string.heightest)};
        visceralFatTitles = new String[]{res.getString(R.string.standard
        ), res.getString(R.string.highter), res.getString(R.string.heightest)};
        bodyWaterTitles = new String[]{res.getString(R.string.lower),
                res.getString(R.string.standard), res.getString(R.string.highter)
        };
        proteinTitles = new String[]{res.getString(R.string.insufficient),
                res.getString(R.string.standard),
                res.getString(R.string.enough)};
        boneTitles = new String[]{res.getString(R.string.lower), res.getString(R.string.standard), res.getString(R.string.highter)};
    }

    private Dialog dialog;

    private void share() {
        // Without a connection only a toast is shown and nothing is captured.
        if (!NetUtils.isConnected(this)) {
            NormalToast.showToast(this, getResources().getString(R.string.network_error), 3000);
        } else {
            // Captures the scroll view together with the listed panels and icons, then hands the
            // same helper to the share dialog, so the capture is taken before the dialog opens.
            shareHelper.shotLongScreen(mScrollView, mLlBmi, mIvBodyFat, mLlBodyFat, mIvVisceralFat, mLlVisceralFat, mIvBodyWater, mLlBodyWater, mIvProtein, mLlProtein, mIvBone, mLlBone);
            DialogUtil.showShareDialog(this,shareHelper);
        }
    }
}

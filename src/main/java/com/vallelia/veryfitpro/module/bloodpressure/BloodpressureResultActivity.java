/*
 * Shows the date and reading of the BloodDataBean passed under the key BLOOD_BEAN, lets the title
 * bar's share button open a share dialog, and opens BloodpressureModifyActivity from the blood
 * button.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.util.DialogUtil;

public class BloodpressureResultActivity extends BaseActivity{

    @Override
    public void initViews() {
        commonTitleBarHelper.initLayout(1);
        setTitle(R.string.bloodpressure_result);
        commonTitleBarHelper.setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is shared when isNetWorkAndToast returns false.
                        if(!isNetWorkAndToast()){
                            return;
                        }
                        // A tap while the share dialog is showing does nothing, so only one dialog
                        // is open at a time.
                        if (dialog == null || !dialog.isShowing()) {
                            // shareHelper is set in initData, so this relies on initData having
                            // run before the tap.
                            shareHelper.shot();;
                            dialog = DialogUtil.showShareDialog(mActivity, shareHelper);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        BloodDataBean bloodDataBean=(BloodDataBean)getIntent().getSerializableExtra("BLOOD_BEAN");
        if(bloodDataBean!=null){
            // A systolic of 0 counts as no reading: only the date is shown and blood_tv keeps its
            // layout text; a missing bean leaves both views as laid out.
            if(bloodDataBean.systolic!=0){
                date_tv.setText(bloodDataBean.date);
                blood_tv.setText(bloodDataBean.systolic + "/" + bloodDataBean.diastolic);
            }else{
                date_tv.setText(bloodDataBean.date);
            }
        }
        shareHelper = new ShareHelper(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_result;
    }
    private Dialog dialog;
    @Bind(R.id.date_tv)
    public TextView date_tv;

    @Bind(R.id.boold_tv)
    public TextView blood_tv;

    @Bind(R.id.remind_tv)
    public TextView remind_tv;

    ShareHelper shareHelper;


    @OnClick(R.id.blood_button)
    public void onViewClicked() {
        Intent intent = new Intent(this, BloodpressureModifyActivity.class);
        startActivity(intent);
    }
}

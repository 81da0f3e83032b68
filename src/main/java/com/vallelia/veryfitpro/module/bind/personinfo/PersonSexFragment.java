/*
 * Shows the gender step of the setup pager. The radio group keeps the chosen gender in a field, 0
 * for boy and 1 for girl. Tapping the bottom area sends that gender to the device as pending user
 * info, saves it locally and moves to the next page. On becoming visible, the buttons are set from
 * the current user bean.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

@SuppressLint("ValidFragment")
public class PersonSexFragment extends PersonBaseFragment implements View.OnClickListener {

    @Bind(R.id.person_sex_boy)
    RadioButton personSexBoy;
    @Bind(R.id.person_sex_girl)
    RadioButton personSexGirl;
    @Bind(R.id.person_sex_rg)
    RadioGroup personSexRg;
    @Bind(R.id.sex_bottom_ll)
    RelativeLayout sexBottomLl;
    @Bind(R.id.root_personinfo_sex)
    RelativeLayout rootPersoninfoSex;

    /**
     * Starts at 0, so the boy value is sent if no radio change has been seen.
     */
    private int gender;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_sex;
    }

    public PersonSexFragment() {

    }

    @SuppressLint("ValidFragment")
    public PersonSexFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    public void initData() {
        initEvent();
    }

    protected void initEvent() {
        sexBottomLl.setOnClickListener(this);
        personSexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Ids other than the two buttons leave gender unchanged.
                switch (checkedId) {
                    case R.id.person_sex_boy:
                        gender = 0;

                        break;
                    case R.id.person_sex_girl:
                        gender = 1;

                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_bottom_ll:
                // Only gender is set on this new UserInfo, and every other field keeps its
                // default.
                UserInfo userInfo = new UserInfo();
                userInfo.gender = gender;
                BleSdkWrapper.setUserInfoPending(userInfo);
                MineInfoHelper.saveSex(gender);
                // Index 1 is the page after this one in the setup pager.
                setPagerIndex(1);
                break;
        }
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        UserBean userBean = MineInfoHelper.getCurrentUserBean();
        // Any value other than 0 checks the girl button. When the group listener is already set,
        // this check also updates gender through it.
        if (userBean.gender == 0)
            personSexBoy.setChecked(true);
        else
            personSexGirl.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

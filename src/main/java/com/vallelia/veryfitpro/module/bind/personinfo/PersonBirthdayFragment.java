/*
 * Birth-year page in the paged personal-info flow. A RulerView holds the year: initData seeds it
 * with the current year minus 25 and wires both buttons. Each time the page becomes visible, the
 * year stored by MineInfoHelper replaces that seed. Either button saves the centred year before
 * asking for the previous or next page.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.common.TimeUtil;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

@SuppressLint("ValidFragment")
public class PersonBirthdayFragment extends PersonBaseFragment implements View.OnClickListener {
    @Bind(R.id.person_info_birthday)
    RulerView personInfoBirthday;
    @Bind(R.id.person_birthday_previous)
    RelativeLayout personBirthdayPrevious;
    @Bind(R.id.person_birthday_next)
    RelativeLayout personBirthdayNext;
    @Bind(R.id.birth_rl_back)
    RelativeLayout birthRlBack;

    public PersonBirthdayFragment() {
    }

    public PersonBirthdayFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_birth;
    }


    @Override
    public void initData() {
        int year = TimeUtil.getYear() - 25;

        personInfoBirthday.setData(year);
        personBirthdayPrevious.setOnClickListener(this);
        personBirthdayNext.setOnClickListener(this);
    }


    @Override
    protected void onVisiable() {
        super.onVisiable();
        // Called on each showing, so the ruler reflects the year last saved through MineInfoHelper
        // rather than the seed.
        personInfoBirthday.setData(MineInfoHelper.getCurrentUserBean().year);
    }

    @Override
    public void onClick(View v) {
        // The centred ruler year goes into the cached UserInfo queued for the device and into
        // MineInfoHelper, whichever button was pressed.
        UserInfo userInfo = LocalDataManager.getUserInfo();
        userInfo.year = personInfoBirthday.getCenterData();
        BleSdkWrapper.setUserInfoPending(userInfo);
        MineInfoHelper.saveYear(personInfoBirthday.getCenterData());

        switch (v.getId()) {
            // Next goes to page 2 and Previous to page 0.
            case R.id.person_birthday_next:
                setPagerIndex(2);
                break;
            case R.id.person_birthday_previous:
                setPagerIndex(0);
                break;
        }
    }


}

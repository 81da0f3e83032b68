/*
 * Builds the fixed sequence of pages for a paged person-info flow and hands them to a ViewPager by
 * index. The constructor fills the list once, in the order sex, birthday, height, weight, target,
 * so the adapter always starts with five pages. When isWeightDecimal is true it uses the New
 * height and weight fragments instead of the plain ones. Every fragment gets the same listener.
 */
package com.vallelia.veryfitpro.module.bind.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelia.veryfitpro.module.bind.personinfo.OnPagerChangedListener;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonBirthdayFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonHeightFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonHeightNewFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonSexFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonTargetFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonWeightFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonWeightNewFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Public and mutable, so outside code can change the page list; getCount and getItem read it
     * directly and stay in step with whatever it holds.
     */
    public List<Fragment> fgs = new ArrayList<>();

    public PersonInfoPagerAdapter(FragmentManager fm, OnPagerChangedListener listener,boolean isWeightDecimal) {
        super(fm);
        fgs.add(new PersonSexFragment(listener));
        fgs.add(new PersonBirthdayFragment(listener));
        if (isWeightDecimal){
            fgs.add(new PersonHeightNewFragment(listener));
            fgs.add(new PersonWeightNewFragment(listener));
        }else {
            fgs.add(new PersonHeightFragment(listener));
            fgs.add(new PersonWeightFragment(listener));
        }
        fgs.add(new PersonTargetFragment(listener));
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the same stored instance on every call rather than creating a new fragment; an
        // index outside 0..size-1 throws IndexOutOfBoundsException.
        return fgs.get(i);
    }

    @Override
    public int getCount() {
        return fgs.size();
    }
}

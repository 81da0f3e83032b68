/*
 * Finds each view of the shortcut settings screen by its layout id, casts it to the matching
 * field's type and stores it on the activity; unbind clears those six fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemLableValue;

/**
 * Writes the package-visible fields of ShortCutActivity or a subclass directly.
 */
public class ShortCutActivity$$ViewBinder<T extends ShortCutActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing one of these ids fails during binding with the
     * quoted field name instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lable, "field 'lable'");
        target.lable = finder.castView(view, R.id.lable, "field 'lable'");
        view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
        target.toggle = finder.castView(view, R.id.toggle, "field 'toggle'");
        view = finder.findRequiredView(source, R.id.ilPhoto, "field 'ilPhoto'");
        target.ilPhoto = finder.castView(view, R.id.ilPhoto, "field 'ilPhoto'");
        view = finder.findRequiredView(source, R.id.ilNotified, "field 'ilNotified'");
        target.ilNotified = finder.castView(view, R.id.ilNotified, "field 'ilNotified'");
        view = finder.findRequiredView(source, R.id.ilSportModel, "field 'ilSportModel'");
        target.ilSportModel = finder.castView(view, R.id.ilSportModel, "field 'ilSportModel'");
        view = finder.findRequiredView(source, R.id.llShortCut, "field 'llShortCut'");
        target.llShortCut = finder.castView(view, R.id.llShortCut, "field 'llShortCut'");
    }

    /**
     * Mirrors bind field for field, dropping every view reference held by the activity.
     */
    @Override public void unbind(T target) {
        target.lable = null;
        target.toggle = null;
        target.ilPhoto = null;
        target.ilNotified = null;
        target.ilSportModel = null;
        target.llShortCut = null;
    }
}

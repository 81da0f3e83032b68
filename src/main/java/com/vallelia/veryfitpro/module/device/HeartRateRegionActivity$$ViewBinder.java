/*
 * Connects the four view fields of the heart-rate region screen to their layout views: bind looks
 * up each view by resource id through the Finder and casts it to the field's type, and unbind sets
 * the same four fields back to null. bind must run after the layout is inflated, because every
 * lookup is a required one and the quoted field name is what appears in the error when a view is
 * absent.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomHeartPhotoView;
import com.vallelia.veryfitpro.customview.CustomToggleButton;

public class HeartRateRegionActivity$$ViewBinder<T extends HeartRateRegionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.custom_heart_photo_view, "field 'customHeartPhotoView'");
        target.customHeartPhotoView = finder.castView(view, R.id.custom_heart_photo_view, "field 'customHeartPhotoView'");
        view = finder.findRequiredView(source, R.id.max_heart_rate_ctb, "field 'maxHeartRateCtb'");
        target.maxHeartRateCtb = finder.castView(view, R.id.max_heart_rate_ctb, "field 'maxHeartRateCtb'");
        view = finder.findRequiredView(source, R.id.max_heart_rate_value, "field 'maxHeartRateValue'");
        target.maxHeartRateValue = finder.castView(view, R.id.max_heart_rate_value, "field 'maxHeartRateValue'");
        view = finder.findRequiredView(source, R.id.max_heart_rate_rl, "field 'maxHeartRateRl'");
        target.maxHeartRateRl = finder.castView(view, R.id.max_heart_rate_rl, "field 'maxHeartRateRl'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds the views; they stay null
     * until bind runs again.
     */
    @Override public void unbind(T target) {
        target.customHeartPhotoView = null;
        target.maxHeartRateCtb = null;
        target.maxHeartRateValue = null;
        target.maxHeartRateRl = null;
    }
}

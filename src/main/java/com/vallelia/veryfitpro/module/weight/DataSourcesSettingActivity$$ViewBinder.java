/*
 * Connects DataSourcesSettingActivity to its layout. Each step of bind looks up a required view by
 * id and casts it into the matching public field. The three clickable views also get a debouncing
 * listener that forwards to onViewClicked. unbind clears the same six fields so the activity no
 * longer holds the views.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class DataSourcesSettingActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.weight.DataSourcesSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the id is missing from the
        // layout, since findRequiredView fails instead of returning null.
        view = finder.findRequiredView(source, R.id.health_balance, "field 'mHealthBalance' and method 'onViewClicked'");
        target.mHealthBalance = finder.castView(view, R.id.health_balance, "field 'mHealthBalance'");
        // DebouncingOnClickListener drops clicks that come too soon after one it already handled,
        // so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hand_add, "field 'mHandAdd' and method 'onViewClicked'");
        target.mHandAdd = finder.castView(view, R.id.hand_add, "field 'mHandAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The check marks and the status panel are bound without listeners; only the scale row,
        // the manual row and the unbind text take clicks.
        view = finder.findRequiredView(source, R.id.hand_check, "field 'mHandCheck'");
        target.mHandCheck = finder.castView(view, R.id.hand_check, "field 'mHandCheck'");
        view = finder.findRequiredView(source, R.id.balance_check, "field 'mBlanceCheck'");
        target.mBlanceCheck = finder.castView(view, R.id.balance_check, "field 'mBlanceCheck'");
        view = finder.findRequiredView(source, R.id.balance_unbind, "field 'mUnbind' and method 'onViewClicked'");
        target.mUnbind = finder.castView(view, R.id.balance_unbind, "field 'mUnbind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.balance_statas, "field 'mStatas'");
        target.mStatas = finder.castView(view, R.id.balance_statas, "field 'mStatas'");
    }

    /**
     * Clears exactly the fields bind set; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mHealthBalance = null;
        target.mHandAdd = null;
        target.mHandCheck = null;
        target.mBlanceCheck = null;
        target.mUnbind = null;
        target.mStatas = null;
    }
}

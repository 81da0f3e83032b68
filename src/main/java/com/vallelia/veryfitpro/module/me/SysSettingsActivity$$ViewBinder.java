/*
 * Connects SysSettingsActivity's annotated view fields to the views in its inflated layout and
 * unbinds them again. bind looks up thirteen views by id, casts each to its field's type and
 * stores it on the target. Nine of them also get a click listener, and all nine listeners forward
 * to the same target.onViewClicked, which tells the rows apart by view id. unbind nulls those same
 * thirteen fields, so it pairs with a prior bind on the same target.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemLableValue;

/**
 * Generic over T so the one binder also serves subclasses of SysSettingsActivity, whose inherited
 * fields are assigned the same way.
 */
public class SysSettingsActivity$$ViewBinder<T extends SysSettingsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step uses the same pattern: find the required view in source by id, cast it into the
     * field, then optionally attach a listener. The description string goes into the exception
     * message if a lookup or cast fails.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so each listener is attached to the view
        // found just before it.
        View view;
        // findRequiredView throws instead of returning null when the layout lacks the id, so a
        // layout without any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.unit_set, "field 'unitSet' and method 'onViewClicked'");
        // castView checks the view against the field's type and throws with the given description
        // on a mismatch, for example if unit_set were a plain TextView.
        target.unitSet = (ItemLableValue) finder.castView(view, R.id.unit_set, "field 'unitSet'");
        // The debouncing listener shares one lock across every instance, so two rows tapped in the
        // same frame deliver only the first tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view itself, which onViewClicked needs because it switches on
                // getId().
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.week_start, "field 'weekStart' and method 'onViewClicked'");
        target.weekStart = (ItemLableValue) finder.castView(view, R.id.week_start, "field 'weekStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.device_update_setting, "field 'deviceUpdateSetting' and method 'onViewClicked'");
        target.deviceUpdateSetting = (ItemLableValue) finder.castView(view, R.id.device_update_setting, "field 'deviceUpdateSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.log, "field 'log' and method 'onViewClicked'");
        target.log = (ItemLableValue) finder.castView(view, R.id.log, "field 'log'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_agreements, "field 'userAgreements' and method 'onViewClicked'");
        target.userAgreements = (ItemLableValue) finder.castView(view, R.id.user_agreements, "field 'userAgreements'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onViewClicked'");
        target.privacyPolicy = (ItemLableValue) finder.castView(view, R.id.privacy_policy, "field 'privacyPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSingOut, "field 'btnSingOut' and method 'onViewClicked'");
        target.btnSingOut = (Button) finder.castView(view, R.id.btnSingOut, "field 'btnSingOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sync progress text, the sync layout, the toggle and the progress bar get no click
        // listener here; the activity drives them directly.
        view = finder.findRequiredView(source, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
        target.tvSynchroProgress = (TextView) finder.castView(view, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
        view = finder.findRequiredView(source, R.id.rlSyncho, "field 'rlSyncho'");
        target.rlSyncho = (RelativeLayout) finder.castView(view, R.id.rlSyncho, "field 'rlSyncho'");
        // Only the view is bound here; the activity attaches its own switch listener to this
        // toggle.
        view = finder.findRequiredView(source, R.id.toggle, "field 'mToggle'");
        target.mToggle = (CustomToggleButton) finder.castView(view, R.id.toggle, "field 'mToggle'");
        view = finder.findRequiredView(source, R.id.ilv_account_management, "field 'mIlvAccountManagement' and method 'onViewClicked'");
        target.mIlvAccountManagement = (ItemLableValue) finder.castView(view, R.id.ilv_account_management, "field 'mIlvAccountManagement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ilv_clear_data, "field 'mIlvClearData' and method 'onViewClicked'");
        target.mIlvClearData = (ItemLableValue) finder.castView(view, R.id.ilv_clear_data, "field 'mIlvClearData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
        target.mProgressbar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    }

    /**
     * Clears every field that bind set. The click listeners stay attached to the views themselves,
     * because only the activity's references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.unitSet = null;
        target.weekStart = null;
        target.deviceUpdateSetting = null;
        target.log = null;
        target.userAgreements = null;
        target.privacyPolicy = null;
        target.btnSingOut = null;
        target.tvSynchroProgress = null;
        target.rlSyncho = null;
        target.mToggle = null;
        target.mIlvAccountManagement = null;
        target.mIlvClearData = null;
        target.mProgressbar = null;
    }
}

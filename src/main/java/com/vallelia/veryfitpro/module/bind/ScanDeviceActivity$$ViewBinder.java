/*
 * Looks up each of the eighteen scan-screen views that ScanDeviceActivity uses and stores them in
 * its fields, then clears those fields on unbind. bind takes every view by id from source through
 * the ButterKnife Finder, casts it to the field's declared widget type and assigns it to the
 * package-visible field of the same name on the target. The quoted field descriptions only label
 * ButterKnife's error when a view is missing or has the wrong type. bind needs the layout's views
 * to exist in source already, and unbind drops the same references bind set.
 */
package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * The type bound lets bind and unbind write straight into ScanDeviceActivity's fields, so those
 * fields cannot be private.
 */
public class ScanDeviceActivity$$ViewBinder<T extends ScanDeviceActivity> implements ButterKnife.ViewBinder<T> {
    public ScanDeviceActivity$$ViewBinder() {
    }

    /**
     * Each lookup pair first finds the view by id and throws if it is absent, then casts it and
     * throws if it is another widget class, so one bad id stops every later field from being
     * bound.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The one local view is reused for every lookup; only the cast result stored on the target
        // is kept.
        View view = (View)finder.findRequiredView(source, R.id.layout_left, "field \'layoutLeft\'");
        target.layoutLeft = (LinearLayout)finder.castView(view, R.id.layout_left, "field \'layoutLeft\'");
        view = (View)finder.findRequiredView(source, R.id.layout_mid, "field \'layoutMid\'");
        target.layoutMid = (LinearLayout)finder.castView(view, R.id.layout_mid, "field \'layoutMid\'");
        view = (View)finder.findRequiredView(source, R.id.layout_right, "field \'layoutRight\'");
        target.layoutRight = (LinearLayout)finder.castView(view, R.id.layout_right, "field \'layoutRight\'");
        view = (View)finder.findRequiredView(source, R.id.layout_parent, "field \'layoutParent\'");
        target.layoutParent = (LinearLayout)finder.castView(view, R.id.layout_parent, "field \'layoutParent\'");
        view = (View)finder.findRequiredView(source, R.id.scan_title_tv, "field \'scanTitleTv\'");
        target.scanTitleTv = (TextView)finder.castView(view, R.id.scan_title_tv, "field \'scanTitleTv\'");
        view = (View)finder.findRequiredView(source, R.id.scan_fail_iv, "field \'scanFailIv\'");
        target.scanFailIv = (ImageView)finder.castView(view, R.id.scan_fail_iv, "field \'scanFailIv\'");
        view = (View)finder.findRequiredView(source, R.id.scan_device_dot, "field \'scanDeviceDot\'");
        target.scanDeviceDot = (ImageView)finder.castView(view, R.id.scan_device_dot, "field \'scanDeviceDot\'");
        view = (View)finder.findRequiredView(source, R.id.scan_device_mid, "field \'scanDeviceMid\'");
        target.scanDeviceMid = (RelativeLayout)finder.castView(view, R.id.scan_device_mid, "field \'scanDeviceMid\'");
        view = (View)finder.findRequiredView(source, R.id.start_scan_device, "field \'startScanDevice\'");
        target.startScanDevice = (LinearLayout)finder.castView(view, R.id.start_scan_device, "field \'startScanDevice\'");
        // lvDevice is the list that ScanDeviceActivity.initData gives its ScanAdapter and item
        // click listener.
        view = (View)finder.findRequiredView(source, R.id.lv_device, "field \'lvDevice\'");
        target.lvDevice = (ListView)finder.castView(view, R.id.lv_device, "field \'lvDevice\'");
        view = (View)finder.findRequiredView(source, R.id.after_scan_device, "field \'afterScanDevice\'");
        target.afterScanDevice = (LinearLayout)finder.castView(view, R.id.after_scan_device, "field \'afterScanDevice\'");
        view = (View)finder.findRequiredView(source, R.id.scan_progress, "field \'scanProgress\'");
        target.scanProgress = (ProgressBar)finder.castView(view, R.id.scan_progress, "field \'scanProgress\'");
        view = (View)finder.findRequiredView(source, R.id.scan_titlestr_tv, "field \'scanTitlestrTv\'");
        target.scanTitlestrTv = (TextView)finder.castView(view, R.id.scan_titlestr_tv, "field \'scanTitlestrTv\'");
        view = (View)finder.findRequiredView(source, R.id.scan_device_progress, "field \'scanDeviceProgress\'");
        target.scanDeviceProgress = (FrameLayout)finder.castView(view, R.id.scan_device_progress, "field \'scanDeviceProgress\'");
        // Both buttons get their click listener in ScanDeviceActivity.initData, so they must be
        // bound before that runs.
        view = (View)finder.findRequiredView(source, R.id.btn_refresh, "field \'btnRefresh\'");
        target.btnRefresh = (Button)finder.castView(view, R.id.btn_refresh, "field \'btnRefresh\'");
        view = (View)finder.findRequiredView(source, R.id.btn_bind, "field \'btnBind\'");
        target.btnBind = (Button)finder.castView(view, R.id.btn_bind, "field \'btnBind\'");
        // layoutScan is the overlay that the activity shows while its guide popups are open and
        // hides when they are dismissed.
        view = (View)finder.findRequiredView(source, R.id.layout_scan, "field \'layoutScan\'");
        target.layoutScan = (RelativeLayout)finder.castView(view, R.id.layout_scan, "field \'layoutScan\'");
        view = (View)finder.findRequiredView(source, R.id.layout_root, "field \'layoutRoot\'");
        target.layoutRoot = (RelativeLayout)finder.castView(view, R.id.layout_root, "field \'layoutRoot\'");
    }

    /**
     * Nulls the same eighteen fields bind assigned, in the same order, so the target keeps no view
     * references after unbinding; the views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        target.layoutLeft = null;
        target.layoutMid = null;
        target.layoutRight = null;
        target.layoutParent = null;
        target.scanTitleTv = null;
        target.scanFailIv = null;
        target.scanDeviceDot = null;
        target.scanDeviceMid = null;
        target.startScanDevice = null;
        target.lvDevice = null;
        target.afterScanDevice = null;
        target.scanProgress = null;
        target.scanTitlestrTv = null;
        target.scanDeviceProgress = null;
        target.btnRefresh = null;
        target.btnBind = null;
        target.layoutScan = null;
        target.layoutRoot = null;
    }
}

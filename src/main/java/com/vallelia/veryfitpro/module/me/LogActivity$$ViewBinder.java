/*
 * ButterKnife binder that fills the seven @Bind fields of LogActivity from its inflated layout and
 * clears them again. bind looks up each id with findRequiredView, which throws if the view is
 * absent, then casts it to the field's declared type. unbind sets the same fields back to null so
 * the activity stops holding its views.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomToggleButton;

public class LogActivity$$ViewBinder<T extends LogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair repeats one pattern; the quoted string names the field in the error raised
        // when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.ivSelectLog, "field 'ivSelectLog'");
        target.ivSelectLog = finder.castView(view, R.id.ivSelectLog, "field 'ivSelectLog'");
        view = finder.findRequiredView(source, R.id.log_lable, "field 'logLable'");
        target.logLable = finder.castView(view, R.id.log_lable, "field 'logLable'");
        view = finder.findRequiredView(source, R.id.tvLogType, "field 'tvLogType'");
        target.tvLogType = finder.castView(view, R.id.tvLogType, "field 'tvLogType'");
        view = finder.findRequiredView(source, R.id.log_ctb_open, "field 'logCtbOpen'");
        target.logCtbOpen = finder.castView(view, R.id.log_ctb_open, "field 'logCtbOpen'");
        view = finder.findRequiredView(source, R.id.detail_log_ctb, "field 'detailLogCtb'");
        target.detailLogCtb = finder.castView(view, R.id.detail_log_ctb, "field 'detailLogCtb'");
        view = finder.findRequiredView(source, R.id.log_ctb_collect, "field 'logCtbCollect'");
        target.logCtbCollect = finder.castView(view, R.id.log_ctb_collect, "field 'logCtbCollect'");
        view = finder.findRequiredView(source, R.id.log_ctb_str, "field 'logCtbStr'");
        target.logCtbStr = finder.castView(view, R.id.log_ctb_str, "field 'logCtbStr'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind; a field added to one method has to be added to the
        // other.
        target.ivSelectLog = null;
        target.logLable = null;
        target.tvLogType = null;
        target.logCtbOpen = null;
        target.detailLogCtb = null;
        target.logCtbCollect = null;
        target.logCtbStr = null;
    }
}

/*
 * ButterKnife view binder for BalanceSearchActivity. bind looks up each required view by resource
 * id and casts it into the matching public field of the target. unbind sets those same five fields
 * back to null.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class BalanceSearchActivity$$ViewBinder<T extends BalanceSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the quoted field, when an id is missing from the inflated
        // layout. castView reports a wrong view type with the same description, so every id here
        // must exist in the layout with the matching widget type.
        View view;
        view = finder.findRequiredView(source, R.id.lv_device, "field 'mLvDevice'");
        target.mLvDevice = (ListView) finder.castView(view, R.id.lv_device, "field 'mLvDevice'");
        view = finder.findRequiredView(source, R.id.balance_searching, "field 'mSearching'");
        target.mSearching = (RelativeLayout) finder.castView(view, R.id.balance_searching, "field 'mSearching'");
        view = finder.findRequiredView(source, R.id.balance_search_fail, "field 'mSearchFail'");
        target.mSearchFail = (RelativeLayout) finder.castView(view, R.id.balance_search_fail, "field 'mSearchFail'");
        view = finder.findRequiredView(source, R.id.balance_success, "field 'mSuccess'");
        target.mSuccess = (LinearLayout) finder.castView(view, R.id.balance_success, "field 'mSuccess'");
        view = finder.findRequiredView(source, R.id.try_again, "field 'mTryAgain'");
        target.mTryAgain = (TextView) finder.castView(view, R.id.try_again, "field 'mTryAgain'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views after unbinding. The
        // fields must stay non-private so this same-package binder can assign them.
        target.mLvDevice = null;
        target.mSearching = null;
        target.mSearchFail = null;
        target.mSuccess = null;
        target.mTryAgain = null;
    }
}

/*
 * Binds the language list view by resource id to LanguageActivity.mListView, cast to ListView, and
 * clears that field on unbind; bind must follow inflation because the view is required.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_language, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_language, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
    }
}

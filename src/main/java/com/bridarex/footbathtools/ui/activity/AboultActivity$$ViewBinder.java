/*
 * Binds the listview field of an AboultActivity to the view with id listview. ButterKnife's
 * findRequiredView throws if that view is missing. Unbinding sets the field back to null so the
 * activity no longer references the view.
 */
package com.bridarex.footbathtools.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.footbathtools.R;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;

public class AboultActivity$$ViewBinder<T extends AboultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
    }
}

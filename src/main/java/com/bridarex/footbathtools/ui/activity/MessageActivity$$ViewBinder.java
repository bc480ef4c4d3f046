/*
 * Binds the message screen's list and empty-state views onto a MessageActivity by resource id, and
 * nulls both fields on unbind. bind must run before the activity touches listview or emptyView,
 * and findRequiredView fails if either id is missing from the inflated layout.
 */
package com.bridarex.footbathtools.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.footbathtools.R;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.emptyView = null;
  }
}

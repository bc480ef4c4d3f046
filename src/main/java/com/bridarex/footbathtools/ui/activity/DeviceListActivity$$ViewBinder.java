/*
 * Connects DeviceListActivity's listview and emptyView fields to the views with the matching ids
 * on bind, and sets both fields back to null on unbind, so the activity must not use them
 * afterwards.
 */
package com.bridarex.footbathtools.ui.activity;

import butterknife.ButterKnife;

import com.bridarex.footbathtools.R;

public class DeviceListActivity$$ViewBinder<T extends DeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.emptyView = null;
  }
}

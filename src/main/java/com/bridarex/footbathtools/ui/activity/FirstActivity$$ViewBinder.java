/*
 * Connects FirstActivity's imageView field to the view with the same id on bind and sets it back
 * to null on unbind.
 */
package com.bridarex.footbathtools.ui.activity;

import butterknife.ButterKnife;

import com.bridarex.footbathtools.R;

public class FirstActivity$$ViewBinder<T extends FirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}

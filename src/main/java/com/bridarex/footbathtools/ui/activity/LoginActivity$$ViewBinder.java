/*
 * Wires LoginActivity's views on bind. tv_getCode fills the tvCode field and its clicks call
 * getCode, while tv_register only gets a click listener that calls setOnclick. Both listeners are
 * ButterKnife's debouncing kind, which drops extra clicks that arrive before the first one is
 * handled.
 */
package com.bridarex.footbathtools.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.footbathtools.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvCode' and method 'getCode'");
    target.tvCode = finder.castView(view, R.id.tv_getCode, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getCode(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only tvCode is cleared, since tv_register has no field; the click listeners stay on the
    // views.
    target.tvCode = null;
  }
}

/*
 * Binds the RippleLayout with id ripp onto ScreenDeviceActivity's rippleLayout field and nulls it
 * on unbind. The search callbacks can drive the animation only between these two calls.
 */
package com.bridarex.footbathtools.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.RippleLayout;

public class ScreenDeviceActivity$$ViewBinder<T extends ScreenDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ripp, "field 'rippleLayout'");
    target.rippleLayout = finder.castView(view, R.id.ripp, "field 'rippleLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rippleLayout = null;
  }
}

/*
 * Connects a MineFragment's layout to its phone text field and its click handler. bind looks up
 * tv_phone and stores it in the target's tvPhone field. It then attaches a listener to each of six
 * row views, and every listener hands the clicked view to target.setOnclick, which picks the
 * action by view id. The quoted text in each lookup names the field or method in ButterKnife's
 * error when a required id is missing from the layout.
 */
package com.bridarex.footbathtools.ui.fragment;

import android.view.View;

import com.bridarex.footbathtools.R;

public class MineFragment$$ViewBinder<T extends com.bridarex.footbathtools.ui.fragment.MineFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_message, "method 'setOnclick'");
    // The debouncing listener drops a click that arrives right after another one, so one quick
    // double tap opens a screen only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'setOnclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_aboult, "method 'setOnclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_manager, "method 'setOnclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'setOnclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_left, "method 'setOnclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setOnclick(p0);
      }
    });
  }

  /**
   * Only the field is cleared here. The listeners stay attached, so a click that arrives after
   * unbind still reaches setOnclick.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
  }
}

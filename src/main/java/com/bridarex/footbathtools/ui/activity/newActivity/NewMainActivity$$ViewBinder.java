/*
 * Binds the two bottom tabs, ll_home and ll_mine, onto NewMainActivity and sends a click on either
 * to setOnclick, which tells them apart by view id. unbind clears only the fields; the click
 * listeners stay on the views.
 */
package com.bridarex.footbathtools.ui.activity.newActivity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.footbathtools.R;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'setOnclick'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    // A debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'setOnclick'");
    target.llMine = finder.castView(view, R.id.ll_mine, "field 'llMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llHome = null;
    target.llMine = null;
  }
}

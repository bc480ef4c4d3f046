/*
 * Binds MainActivity's two bottom tabs. ll_home and ll_mine fill the llHome and llMine fields, and
 * each gets a debouncing click listener that calls setOnclick, which tells the tabs apart by view
 * id. Unbinding nulls both fields but leaves the listeners on the views.
 */
package com.bridarex.footbathtools.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.footbathtools.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'setOnclick'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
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

/*
 * Binds the two banner images onto SwitchActivity and sends a click on either to setOnclick, which
 * picks the next screen by view id. unbind clears only the fields and leaves the listeners in
 * place.
 */
package com.bridarex.footbathtools.ui.activity.newActivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.footbathtools.R;

public class SwitchActivity$$ViewBinder<T extends SwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner1, "field 'banner1' and method 'setOnclick'");
    target.banner1 = finder.castView(view, R.id.banner1, "field 'banner1'");
    // The debounced listener drops a second tap until the main thread has handled the first, so a
    // double tap saves the flag and opens the chosen screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.banner2, "field 'banner2' and method 'setOnclick'");
    target.banner2 = finder.castView(view, R.id.banner2, "field 'banner2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.banner1 = null;
    target.banner2 = null;
  }
}

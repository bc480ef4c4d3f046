/*
 * Connects HomeFragment's annotated fields and click handlers to the views of an inflated layout.
 * bind looks up each id in source through the finder. It stores six of the views in the target's
 * fields and wraps every bound click in a debouncing listener that calls back into the target.
 * unbind later nulls only those six fields. bind has to run before the fragment's initData and
 * setData, which read those fields.
 */
package com.bridarex.footbathtools.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.footbathtools.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is absent from source, so the layout must contain
   * all fourteen ids. The quoted text names the field or method in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_min, "field 'tvMin'");
    target.tvMin = finder.castView(view, R.id.tv_min, "field 'tvMin'");
    view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
    target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
    // The four plus and reduce buttons both fill a field and forward clicks to setOnclick with the
    // pressed view, which the fragment switches on by id.
    view = finder.findRequiredView(source, R.id.iv_pluseTemp, "field 'ivPluseTemp' and method 'setOnclick'");
    target.ivPluseTemp = finder.castView(view, R.id.iv_pluseTemp, "field 'ivPluseTemp'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
    // listener is still being handled, so fast repeated taps reach the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pluseTime, "field 'ivPluseTime' and method 'setOnclick'");
    target.ivPluseTime = finder.castView(view, R.id.iv_pluseTime, "field 'ivPluseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reduceTemp, "field 'ivReduceTemp' and method 'setOnclick'");
    target.ivReduceTemp = finder.castView(view, R.id.iv_reduceTemp, "field 'ivReduceTemp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reduceTime, "field 'ivReduceTime' and method 'setOnclick'");
    target.ivReduceTime = finder.castView(view, R.id.iv_reduceTime, "field 'ivReduceTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // ll_left and ll_left1 are separate views that lead to the same returnSwitchActivity call,
    // which takes no view argument.
    view = finder.findRequiredView(source, R.id.ll_left, "method 'returnSwitchActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnSwitchActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_left1, "method 'returnSwitchActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnSwitchActivity();
      }
    });
    // The views from here on get no field; only their clicks are bound, all but the last to
    // setOnclick.
    view = finder.findRequiredView(source, R.id.tv_addDevice, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flash, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_time, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_Temp, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deviceName, "method 'clickDeviceName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeviceName();
      }
    });
  }

  /**
   * Only the six fields are cleared. The click listeners stay attached to their views, and each
   * anonymous listener still holds the target it captured.
   */
  @Override
  public void unbind(T target) {
    target.tvMin = null;
    target.tvTemp = null;
    target.ivPluseTemp = null;
    target.ivPluseTime = null;
    target.ivReduceTemp = null;
    target.ivReduceTime = null;
  }
}

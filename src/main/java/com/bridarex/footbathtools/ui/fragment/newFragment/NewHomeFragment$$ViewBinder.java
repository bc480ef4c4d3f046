/*
 * Binds the fragment's views and input handlers to its layout in one pass. bind looks up each view
 * by id in the source through the finder and stores three readouts and the power switch in the
 * target's fields. It then attaches listeners that forward to the target's methods: debounced
 * clicks for the switch, the two back areas and the add-device entry, and raw touch events for
 * thirteen buttons, all routed into the single setTouchListener method. unbind clears only the
 * four fields it set, and the listeners stay on their views.
 */
package com.bridarex.footbathtools.ui.fragment.newFragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.footbathtools.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids fails binding
   * here rather than leaving a null field or an unwired control; the description string names the
   * field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three numeric readouts are bound as fields only and get no listeners.
    view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
    target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
    view = finder.findRequiredView(source, R.id.tv_min, "field 'tvMin'");
    target.tvMin = finder.castView(view, R.id.tv_min, "field 'tvMin'");
    view = finder.findRequiredView(source, R.id.tv_voiceSize, "field 'tvVoiceSize'");
    target.tvVoiceSize = finder.castView(view, R.id.tv_voiceSize, "field 'tvVoiceSize'");
    // One lookup serves both the field and the click handler, so iv_switch is cast into ivSwitch
    // and also receives the listener.
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'switchClick'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    // The debouncing listener suppresses clicks that closely follow one already handled, so a
    // quick double tap on the switch sends one power command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick();
      }
    });
    // Both ll_left and ll_left1 call the same method, giving two touch areas for going back.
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
    view = finder.findRequiredView(source, R.id.tv_addDevice, "method 'addDevices'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDevices();
      }
    });
    // Each touch listener returns the target's result: false while the device is off means the
    // view gets no further events of that gesture, while true keeps ACTION_UP and ACTION_CANCEL
    // coming so press timing works.
    view = finder.findRequiredView(source, R.id.ll_time_up, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time_down, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_temp_down, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_temp_up, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voice_up, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voice_down, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_suspend_down, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_suspend_up, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_suspend_icon, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zdjr_big, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_colorLight, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_light, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call_suspend, "method 'setTouchListener'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouchListener(p0, p1);
      }
    });
  }

  /**
   * Nulling these four fields lets the views be released after teardown; touch and click listeners
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTemp = null;
    target.tvMin = null;
    target.tvVoiceSize = null;
    target.ivSwitch = null;
  }
}

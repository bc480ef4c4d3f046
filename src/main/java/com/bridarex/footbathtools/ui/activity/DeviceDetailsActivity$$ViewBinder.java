/*
 * Attaches click handlers when a DeviceDetailsActivity is bound. ll_disconnect calls disconnect,
 * while ll_cancle and ll_sure both call setOnclick with the clicked view. ButterKnife's
 * DebouncingOnClickListener wraps every handler, limiting rapid repeated clicks.
 */
package com.bridarex.footbathtools.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.footbathtools.R;

public class DeviceDetailsActivity$$ViewBinder<T extends DeviceDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_disconnect, "method 'disconnect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.disconnect();
            }
        });
        // Both buttons share one target method, and the clicked view is passed through so
        // setOnclick can switch on its id.
        view = finder.findRequiredView(source, R.id.ll_cancle, "method 'setOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnclick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sure, "method 'setOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnclick(clicked);
            }
        });
    }

    /**
     * No fields are bound, so there is nothing to clear; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
    }
}

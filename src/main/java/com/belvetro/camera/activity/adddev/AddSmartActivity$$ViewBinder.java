/*
 * Sends debounced taps on both smart_cancel and smart_go to AddSmartActivity.onClick(View), which
 * tells them apart by view id; no fields are bound, so unbind has nothing to clear.
 */
package com.belvetro.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class AddSmartActivity$$ViewBinder<T extends AddSmartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking either id fails at bind time.
    view = finder.findRequiredView(source, R.id.smart_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smart_go, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}

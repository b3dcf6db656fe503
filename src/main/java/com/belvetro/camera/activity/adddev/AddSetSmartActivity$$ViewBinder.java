/*
 * Binds AddSetSmartActivity's seek bar, preview image, tip text and go button from the inflated
 * layout. Taps on the go button reach the activity's onClick through a debouncing listener, and
 * unbind clears the same four fields.
 */
package com.belvetro.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class AddSetSmartActivity$$ViewBinder<T extends AddSetSmartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_seekBar, "field 'sbSeekBar'");
    target.sbSeekBar = finder.castView(view, R.id.sb_seekBar, "field 'sbSeekBar'");
    view = finder.findRequiredView(source, R.id.add_smart_set_img, "field 'addSmartSetImg'");
    target.addSmartSetImg = finder.castView(view, R.id.add_smart_set_img, "field 'addSmartSetImg'");
    view = finder.findRequiredView(source, R.id.smart_tip, "field 'smartTip'");
    target.smartTip = finder.castView(view, R.id.smart_tip, "field 'smartTip'");
    // The smart_go view is both stored and given the click listener, so a missing view fails here
    // with a message naming the field and the method.
    view = finder.findRequiredView(source, R.id.smart_go, "field 'smartGo' and method 'onClick'");
    target.smartGo = finder.castView(view, R.id.smart_go, "field 'smartGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.sbSeekBar = null;
    target.addSmartSetImg = null;
    target.smartTip = null;
    target.smartGo = null;
  }
}

/*
 * Binds FeedbackActivity's send button, clear icon and text box, and wires the first two to the
 * activity's onClick through debouncing listeners. Lookups are required, so a missing id fails
 * with the quoted description; unbind clears all three fields.
 */
package com.belvetro.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class FeedbackActivity$$ViewBinder<T extends com.belvetro.camera.activity.personal.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is reused: it fills the field and then receives the click listener that forwards to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.feed_go, "field 'feedGo' and method 'onClick'");
    target.feedGo = finder.castView(view, R.id.feed_go, "field 'feedGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The debouncing wrapper ignores a repeat click that arrives before the first one has been
    // dispatched.
    view = finder.findRequiredView(source, R.id.cancel_fee, "field 'cancelFee' and method 'onClick'");
    target.cancelFee = finder.castView(view, R.id.cancel_fee, "field 'cancelFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.feedWrite = finder.castView(finder.findRequiredView(source, R.id.feed_write, "field 'feedWrite'"), R.id.feed_write, "field 'feedWrite'");
  }

  @Override
  public void unbind(T target) {
    target.feedGo = null;
    target.cancelFee = null;
    target.feedWrite = null;
  }
}

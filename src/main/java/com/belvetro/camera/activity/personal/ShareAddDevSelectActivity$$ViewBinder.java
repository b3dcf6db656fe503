/*
 * Binds the activity's title bar and three clickable views from the inflated layout. Each
 * clickable view gets a debounced listener that routes taps into the activity's click handlers.
 * unbind clears the same four fields so the views are no longer held.
 */
package com.belvetro.camera.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class ShareAddDevSelectActivity$$ViewBinder<T extends ShareAddDevSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so a layout missing this view fails at bind
    // time rather than on first use.
    view = finder.findRequiredView(source, R.id.tv_qr_add, "field 'tvQrAdd' and method 'onClick'");
    target.tvQrAdd = finder.castView(view, R.id.tv_qr_add, "field 'tvQrAdd'");
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so one quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shara_manual, "field 'tvSharaManual' and method 'onClick'");
    target.tvSharaManual = finder.castView(view, R.id.tv_shara_manual, "field 'tvSharaManual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back arrow goes to the no-argument onClick, which opens the leave dialog, not to the
        // view-id switch used by the two options above.
        target.onClick();
      }
    });
    target.activityBaseTitleRl = finder.castView(finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'"), R.id.activity_base_title_rl, "field 'activityBaseTitleRl'");
  }

  @Override
  public void unbind(T target) {
    target.tvQrAdd = null;
    target.tvSharaManual = null;
    target.ivBack = null;
    target.activityBaseTitleRl = null;
  }
}

/*
 * Binds the share-detail screen's views to the activity's fields by resource id, and gives the
 * delete-share button a debounced click handler that calls the activity's onClick. bind looks up
 * each view as required and casts it to the field's type. unbind clears the same six fields so the
 * activity stops holding the views.
 */
package com.belvetro.camera.activity.personal;

import android.view.View;

import com.belvetro.camera.R;

public class ShareOtherToMeActivity$$ViewBinder<T extends com.belvetro.camera.activity.personal.ShareOtherToMeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'ivHeadImage'");
    target.ivHeadImage = finder.castView(view, R.id.iv_head_image, "field 'ivHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_uerName, "field 'tvUerName'");
    target.tvUerName = finder.castView(view, R.id.tv_uerName, "field 'tvUerName'");
    view = finder.findRequiredView(source, R.id.tv_dev_name, "field 'tvDevName'");
    target.tvDevName = finder.castView(view, R.id.tv_dev_name, "field 'tvDevName'");
    // One lookup serves both the field and the click listener, so the description names both for
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.bt_del_share, "field 'btDelShare' and method 'onClick'");
    target.btDelShare = finder.castView(view, R.id.bt_del_share, "field 'btDelShare'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens only one
    // confirmation dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name_lay, "field 'rlNameLay'");
    target.rlNameLay = finder.castView(view, R.id.rl_name_lay, "field 'rlNameLay'");
    view = finder.findRequiredView(source, R.id.tv_remaining_time, "field 'tvRemainingTime'");
    target.tvRemainingTime = finder.castView(view, R.id.tv_remaining_time, "field 'tvRemainingTime'");
  }

  @Override
  public void unbind(T target) {
    target.ivHeadImage = null;
    target.tvUerName = null;
    target.tvDevName = null;
    target.btDelShare = null;
    target.rlNameLay = null;
    target.tvRemainingTime = null;
  }
}

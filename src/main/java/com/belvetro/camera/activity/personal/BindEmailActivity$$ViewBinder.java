/*
 * Connects BindEmailActivity's annotated fields to views in the inflated layout. It also routes
 * clicks on three of those views to the activity's single onClick handler. Every lookup is
 * required, so a missing id stops binding with an error that carries the quoted description, and
 * castView converts each view to the field's declared type. unbind nulls the same six fields so
 * the activity no longer holds the views.
 */
package com.belvetro.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class BindEmailActivity$$ViewBinder<T extends com.belvetro.camera.activity.personal.BindEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view both fills countryCode and receives a click listener, so it is looked up once
    // and kept in the shared local.
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onClick'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    // The debouncing listener drops a repeat click that arrives before the first has been
    // dispatched. It then forwards the view to target.onClick, which tells the three views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editEmail = finder.castView(finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'"), R.id.edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.clear_emailEdit, "field 'clearEmailEdit' and method 'onClick'");
    target.clearEmailEdit = finder.castView(view, R.id.clear_emailEdit, "field 'clearEmailEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoCode = finder.castView(finder.findRequiredView(source, R.id.auto_code, "field 'autoCode'"), R.id.auto_code, "field 'autoCode'");
    view = finder.findRequiredView(source, R.id.getPictureCode, "field 'getPictureCode' and method 'onClick'");
    target.getPictureCode = finder.castView(view, R.id.getPictureCode, "field 'getPictureCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityForgot = finder.castView(finder.findRequiredView(source, R.id.activity_forgot, "field 'activityForgot'"), R.id.activity_forgot, "field 'activityForgot'");
  }

  @Override
  public void unbind(T target) {
    target.countryCode = null;
    target.editEmail = null;
    target.clearEmailEdit = null;
    target.autoCode = null;
    target.getPictureCode = null;
    target.activityForgot = null;
  }
}

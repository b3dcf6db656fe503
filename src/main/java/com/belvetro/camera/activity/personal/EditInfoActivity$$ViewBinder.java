/*
 * Binds EditInfoActivity's five annotated views from the inflated layout and sends clicks on the
 * clear icon to the activity's onClick. Each lookup is required, so a missing id fails with the
 * quoted field description. castView converts each view to the field's type, and unbind nulls all
 * five fields.
 */
package com.belvetro.camera.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class EditInfoActivity$$ViewBinder<T extends com.belvetro.camera.activity.personal.EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.editTitle = finder.castView(finder.findRequiredView(source, R.id.edit_title, "field 'editTitle'"), R.id.edit_title, "field 'editTitle'");
    target.editEdits = finder.castView(finder.findRequiredView(source, R.id.edit_edits, "field 'editEdits'"), R.id.edit_edits, "field 'editEdits'");
    target.editTip = finder.castView(finder.findRequiredView(source, R.id.edit_tip, "field 'editTip'"), R.id.edit_tip, "field 'editTip'");
    target.activityEditInfo = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info, "field 'activityEditInfo'"), R.id.activity_edit_info, "field 'activityEditInfo'");
    // Only et_clear gets a listener. The debouncing wrapper ignores a repeat click that arrives
    // before the first one has been dispatched.
    view = finder.findRequiredView(source, R.id.et_clear, "field 'etClear' and method 'onClick'");
    target.etClear = finder.castView(view, R.id.et_clear, "field 'etClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editTitle = null;
    target.editEdits = null;
    target.editTip = null;
    target.activityEditInfo = null;
    target.etClear = null;
  }
}

/*
 * Wires views into the activity. bind looks up the recycler by id and stores it in the target's
 * field, then puts a debouncing listener on the back icon that calls the target's onClick. unbind
 * clears the field.
 */
package com.belvetro.camera.activity.adddev;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class AddMultiDevActivity$$ViewBinder<T extends AddMultiDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description in its message if the layout lacks this
    // id, so a renamed id fails at bind time.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays on its view.
    target.recycler = null;
  }
}

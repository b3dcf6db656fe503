/*
 * Connects the push-time screen's layout to DevSetPushtimeActivity. bind looks up each required
 * view by id in source through the Finder, casts it into the matching field of target, and gives
 * four rows a click listener that forwards to target.onClick. unbind clears only the fields that
 * bind filled.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class DevSetPushtimeActivity$$ViewBinder<T extends com.belvetro.camera.activity.devconfiguration.DevSetPushtimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // in that error; castView then casts the view to the field's declared type.
    target.ivSelect1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_select_1, "field 'ivSelect1'"), R.id.iv_select_1, "field 'ivSelect1'");
    target.ivSelect2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_select_2, "field 'ivSelect2'"), R.id.iv_select_2, "field 'ivSelect2'");
    target.tv3Content = finder.castView((View) finder.findRequiredView(source, R.id.tv3_content, "field 'tv3Content'"), R.id.tv3_content, "field 'tv3Content'");
    target.ivSelect3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_select_3, "field 'ivSelect3'"), R.id.iv_select_3, "field 'ivSelect3'");
    target.ivSelect4 = finder.castView((View) finder.findRequiredView(source, R.id.iv_select_4, "field 'ivSelect4'"), R.id.iv_select_4, "field 'ivSelect4'");
    // The view variable is reused because rlLay3 and rlLay4 are both stored in a field and given a
    // listener, so each is looked up once for both.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rlLay3, "field 'rlLay3' and method 'onClick'");
    target.rlLay3 = finder.castView(view, R.id.rlLay3, "field 'rlLay3'");
    // DebouncingOnClickListener passes a tap to doClick only if no other debounced click was
    // handled just before it, so a quick double tap on a row sends one onClick, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlLay4, "field 'rlLay4' and method 'onClick'");
    target.rlLay4 = finder.castView(view, R.id.rlLay4, "field 'rlLay4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlLay1 and rlLay2 have no field in the activity, so they are only looked up to attach the
    // shared onClick handler.
    view = (View) finder.findRequiredView(source, R.id.rlLay1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlLay2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the field references are set to null here.
    target.ivSelect1 = null;
    target.ivSelect2 = null;
    target.tv3Content = null;
    target.ivSelect3 = null;
    target.ivSelect4 = null;
    target.rlLay3 = null;
    target.rlLay4 = null;
  }
}

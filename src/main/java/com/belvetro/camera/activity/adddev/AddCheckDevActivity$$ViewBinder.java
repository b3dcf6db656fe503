/*
 * Binds every view field of AddCheckDevActivity from its layout by resource id and casts each view
 * to the field's type. The back, next and tip views also get click listeners, and all three
 * forward to the activity's one onClick method. bind must run before the activity touches any of
 * these fields. unbind sets the same eleven fields back to null so the activity stops holding its
 * views.
 */
package com.belvetro.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

public class AddCheckDevActivity$$ViewBinder<T extends com.belvetro.camera.activity.adddev.AddCheckDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for each clickable view, so the listener goes on the same instance that was
    // cast into the field. The description string only labels the error ButterKnife raises when a
    // required id is absent from the layout.
    view = finder.findRequiredView(source, R.id.yellow_back, "field 'yellowBack' and method 'onClick'");
    target.yellowBack = finder.castView(view, R.id.yellow_back, "field 'yellowBack'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick. The three
    // listeners share one handler, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that take no click are found, cast and stored in one expression. They need no local
    // variable because nothing else is attached to them.
    target.yellowTitle = finder.castView(finder.findRequiredView(source, R.id.yellow_title, "field 'yellowTitle'"), R.id.yellow_title, "field 'yellowTitle'");
    target.yellowTop = finder.castView(finder.findRequiredView(source, R.id.yellow_top, "field 'yellowTop'"), R.id.yellow_top, "field 'yellowTop'");
    target.yellowCheck = finder.castView(finder.findRequiredView(source, R.id.yellow_check, "field 'yellowCheck'"), R.id.yellow_check, "field 'yellowCheck'");
    view = finder.findRequiredView(source, R.id.yellow_next, "field 'yellowNext' and method 'onClick'");
    target.yellowNext = finder.castView(view, R.id.yellow_next, "field 'yellowNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow_tip, "field 'yellowTip' and method 'onClick'");
    target.yellowTip = finder.castView(view, R.id.yellow_tip, "field 'yellowTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.activityCheckYellowLight = finder.castView(finder.findRequiredView(source, R.id.activity_check_yellow_light, "field 'activityCheckYellowLight'"), R.id.activity_check_yellow_light, "field 'activityCheckYellowLight'");
    target.ivType = finder.castView(finder.findRequiredView(source, R.id.iv_type, "field 'ivType'"), R.id.iv_type, "field 'ivType'");
    target.lightTip = finder.castView(finder.findRequiredView(source, R.id.light_tip, "field 'lightTip'"), R.id.light_tip, "field 'lightTip'");
    target.addBlue = finder.castView(finder.findRequiredView(source, R.id.add_blue, "field 'addBlue'"), R.id.add_blue, "field 'addBlue'");
    target.addTipNet = finder.castView(finder.findRequiredView(source, R.id.add_tip_net, "field 'addTipNet'"), R.id.add_tip_net, "field 'addTipNet'");
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners stay on the views, but the
   * fields no longer reference them.
   */
  @Override
  public void unbind(T target) {
    target.yellowBack = null;
    target.yellowTitle = null;
    target.yellowTop = null;
    target.yellowCheck = null;
    target.yellowNext = null;
    target.yellowTip = null;
    target.activityCheckYellowLight = null;
    target.ivType = null;
    target.lightTip = null;
    target.addBlue = null;
    target.addTipNet = null;
  }
}

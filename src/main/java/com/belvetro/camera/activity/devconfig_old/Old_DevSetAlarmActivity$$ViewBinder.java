/*
 * Binds the views of Old_DevSetAlarmActivity to its fields, hooks clicks on the activity's toggle
 * rows to its single onClick handler, and clears those fields again on unbind. Fourteen views get
 * both a field and a debounced click listener. The other views are only cast and stored, so the
 * activity can update their tags, images and texts later. bind has to run after the activity's
 * layout exists, because every lookup is required; unbind nulls each field that bind assigned.
 */
package com.belvetro.camera.activity.devconfig_old;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;
import com.belvetro.camera.views.SettingItemView;

/**
 * The type parameter lets one binder serve Old_DevSetAlarmActivity or any subclass of it; the
 * fields it writes are package-private in the activity, so the binder must stay in the same
 * package.
 */
public class Old_DevSetAlarmActivity$$ViewBinder<T extends Old_DevSetAlarmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder abstracts where views come from, and source is the object searched, here the
   * activity's content. Any field assignment that fails stops binding partway, so the activity
   * would be left with only the earlier fields set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field and method that needed it, so the error message points to the binding that broke.
    // Each clickable view follows the same three steps: look it up, cast and store it, then attach
    // a listener.
    view = finder.findRequiredView(source, R.id.rl_check_face_lay, "field 'rlCheckFaceLay' and method 'onClick'");
    target.rlCheckFaceLay = finder.castView(view, R.id.rl_check_face_lay, "field 'rlCheckFaceLay'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so fast double taps do not toggle a switch twice. Every listener here forwards to
    // the same target.onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_move_lay, "field 'rlCheckMoveLay' and method 'onClick'");
    target.rlCheckMoveLay = finder.castView(view, R.id.rl_check_move_lay, "field 'rlCheckMoveLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cry_lay, "field 'rlCryLay' and method 'onClick'");
    target.rlCryLay = finder.castView(view, R.id.rl_cry_lay, "field 'rlCryLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sensitivity row is a SettingItemView rather than a plain layout; castView uses the
    // field's declared type, so a view of another class under this id makes the cast fail with
    // this description.
    view = finder.findRequiredView(source, R.id.sis_sensitivity, "field 'sisSensitivity' and method 'onClick'");
    target.sisSensitivity = finder.castView(view, R.id.sis_sensitivity, "field 'sisSensitivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click method take the shorter form: one required lookup, cast straight into
    // the field, with no listener attached. The switch images bound this way only change state
    // when their parent row is clicked.
    target.ivHumanBodySwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'"), R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'");
    view = finder.findRequiredView(source, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay' and method 'onClick'");
    target.llN2sHumanBodyLay = finder.castView(view, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The push time label only displays text; the activity fills it from the sleep range it loads,
    // and tapping its parent row opens the schedule screen.
    target.tvPushtime = finder.castView((View) finder.findRequiredView(source, R.id.tv_pushtime, "field 'tvPushtime'"), R.id.tv_pushtime, "field 'tvPushtime'");
    target.ivStrongBoxSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'"), R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'");
    view = finder.findRequiredView(source, R.id.ll_strongBox_lay, "field 'llStrongBoxLay' and method 'onClick'");
    target.llStrongBoxLay = finder.castView(view, R.id.ll_strongBox_lay, "field 'llStrongBoxLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDetectionTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_detection_tip, "field 'tvDetectionTip'"), R.id.tv_detection_tip, "field 'tvDetectionTip'");
    view = finder.findRequiredView(source, R.id.rl_detection, "field 'rlDetection' and method 'onClick'");
    target.rlDetection = finder.castView(view, R.id.rl_detection, "field 'rlDetection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llDetetion = finder.castView((View) finder.findRequiredView(source, R.id.ll_detetion, "field 'llDetetion'"), R.id.ll_detetion, "field 'llDetetion'");
    // The cloud switch image is itself clickable, unlike the other switch images, which change
    // only through their parent rows.
    view = finder.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
    target.cloudIg = finder.castView(view, R.id.cloud_ig, "field 'cloudIg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCrySwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_cry_switch, "field 'ivCrySwitch'"), R.id.iv_cry_switch, "field 'ivCrySwitch'");
    target.ivCheckFaceSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'"), R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'");
    target.ivCheckMoveSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'"), R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'");
    // cloudV is stored like any other field even though the activity hides it as soon as its data
    // setup begins.
    target.cloudV = finder.castView((View) finder.findRequiredView(source, R.id.cloud_v, "field 'cloudV'"), R.id.cloud_v, "field 'cloudV'");
    target.ivAttendanceSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_attendance_switch, "field 'ivAttendanceSwitch'"), R.id.iv_attendance_switch, "field 'ivAttendanceSwitch'");
    view = finder.findRequiredView(source, R.id.rl_attendance_lay, "field 'rlAttendanceLay' and method 'onClick'");
    target.rlAttendanceLay = finder.castView(view, R.id.rl_attendance_lay, "field 'rlAttendanceLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMotionTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_motion_title, "field 'tvMotionTitle'"), R.id.tv_motion_title, "field 'tvMotionTitle'");
    target.tvMotionDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_motion_description, "field 'tvMotionDescription'"), R.id.tv_motion_description, "field 'tvMotionDescription'");
    target.ivDeMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_de_more, "field 'ivDeMore'"), R.id.iv_de_more, "field 'ivDeMore'");
    target.tvFaceTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_face_title, "field 'tvFaceTitle'"), R.id.tv_face_title, "field 'tvFaceTitle'");
    target.tvFaceDetection = finder.castView((View) finder.findRequiredView(source, R.id.tv_face_detection, "field 'tvFaceDetection'"), R.id.tv_face_detection, "field 'tvFaceDetection'");
    target.tvAttendanceTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_attendance_title, "field 'tvAttendanceTitle'"), R.id.tv_attendance_title, "field 'tvAttendanceTitle'");
    target.tvAttendanceDetection = finder.castView((View) finder.findRequiredView(source, R.id.tv_attendance_detection, "field 'tvAttendanceDetection'"), R.id.tv_attendance_detection, "field 'tvAttendanceDetection'");
    target.ivInfraredDetectionSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_infrared_detection_switch, "field 'ivInfraredDetectionSwitch'"), R.id.iv_infrared_detection_switch, "field 'ivInfraredDetectionSwitch'");
    // Rows that some devices lack are still looked up as required, so the layout must contain
    // every id even where the activity later hides the row.
    view = finder.findRequiredView(source, R.id.rl_infrared_alarm_lay, "field 'rlInfraredAlarmLay' and method 'onClick'");
    target.rlInfraredAlarmLay = finder.castView(view, R.id.rl_infrared_alarm_lay, "field 'rlInfraredAlarmLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShelterTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_shelter_title, "field 'tvShelterTitle'"), R.id.tv_shelter_title, "field 'tvShelterTitle'");
    target.tvShelterDetection = finder.castView((View) finder.findRequiredView(source, R.id.tv_shelter_detection, "field 'tvShelterDetection'"), R.id.tv_shelter_detection, "field 'tvShelterDetection'");
    target.ivCheckShelterSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_shelter_switch, "field 'ivCheckShelterSwitch'"), R.id.iv_check_shelter_switch, "field 'ivCheckShelterSwitch'");
    view = finder.findRequiredView(source, R.id.rl_check_shelter, "field 'rlCheckShelter' and method 'onClick'");
    target.rlCheckShelter = finder.castView(view, R.id.rl_check_shelter, "field 'rlCheckShelter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWakeEventSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_wake_event_switch, "field 'ivWakeEventSwitch'"), R.id.iv_wake_event_switch, "field 'ivWakeEventSwitch'");
    view = finder.findRequiredView(source, R.id.rl_wake_event_lay, "field 'rlWakeEventLay' and method 'onClick'");
    target.rlWakeEventLay = finder.castView(view, R.id.rl_wake_event_lay, "field 'rlWakeEventLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBatteryLevelSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_battery_level_switch, "field 'ivBatteryLevelSwitch'"), R.id.iv_battery_level_switch, "field 'ivBatteryLevelSwitch'");
    view = finder.findRequiredView(source, R.id.rl_battery_level_Lay, "field 'rlBatteryLevelLay' and method 'onClick'");
    target.rlBatteryLevelLay = finder.castView(view, R.id.rl_battery_level_Lay, "field 'rlBatteryLevelLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPushSetTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_push_set_title, "field 'tvPushSetTitle'"), R.id.tv_push_set_title, "field 'tvPushSetTitle'");
    target.tvPushSetDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_push_set_description, "field 'tvPushSetDescription'"), R.id.tv_push_set_description, "field 'tvPushSetDescription'");
    target.ivMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
    // The push-time row is the last clickable view; its click opens another screen, and the
    // activity guards that launch with a shared click flag.
    view = finder.findRequiredView(source, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay' and method 'onClick'");
    target.rlSetpushtimeLay = finder.castView(view, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two low-power description labels are bound for every device, and the activity decides
    // whether they are visible.
    target.tvLowPowerMotionD = finder.castView((View) finder.findRequiredView(source, R.id.tv_Low_power_motion_d, "field 'tvLowPowerMotionD'"), R.id.tv_Low_power_motion_d, "field 'tvLowPowerMotionD'");
    target.tvLowPowerOcclusionD = finder.castView((View) finder.findRequiredView(source, R.id.tv_Low_power_occlusion_d, "field 'tvLowPowerOcclusionD'"), R.id.tv_Low_power_occlusion_d, "field 'tvLowPowerOcclusionD'");
  }

  /**
   * Nulls every field bind assigned so the activity no longer holds the views once unbound;
   * listeners stay on the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    // Any field added to bind needs a matching line here, or the view stays referenced after
    // unbind.
    target.rlCheckFaceLay = null;
    target.rlCheckMoveLay = null;
    target.rlCryLay = null;
    target.sisSensitivity = null;
    target.ivHumanBodySwitch = null;
    target.llN2sHumanBodyLay = null;
    target.tvPushtime = null;
    target.ivStrongBoxSwitch = null;
    target.llStrongBoxLay = null;
    target.tvDetectionTip = null;
    target.rlDetection = null;
    target.llDetetion = null;
    target.cloudIg = null;
    target.ivCrySwitch = null;
    target.ivCheckFaceSwitch = null;
    target.ivCheckMoveSwitch = null;
    target.cloudV = null;
    target.ivAttendanceSwitch = null;
    target.rlAttendanceLay = null;
    target.tvMotionTitle = null;
    target.tvMotionDescription = null;
    target.ivDeMore = null;
    target.tvFaceTitle = null;
    target.tvFaceDetection = null;
    target.tvAttendanceTitle = null;
    target.tvAttendanceDetection = null;
    target.ivInfraredDetectionSwitch = null;
    target.rlInfraredAlarmLay = null;
    target.tvShelterTitle = null;
    target.tvShelterDetection = null;
    target.ivCheckShelterSwitch = null;
    target.rlCheckShelter = null;
    target.ivWakeEventSwitch = null;
    target.rlWakeEventLay = null;
    target.ivBatteryLevelSwitch = null;
    target.rlBatteryLevelLay = null;
    target.tvPushSetTitle = null;
    target.tvPushSetDescription = null;
    target.ivMore = null;
    target.rlSetpushtimeLay = null;
    target.tvLowPowerMotionD = null;
    target.tvLowPowerOcclusionD = null;
  }
}

/*
 * Connects the alarm settings layout to the fields of DevSetAlarmActivity for ButterKnife. bind
 * looks up each view by id in source and stores it in the matching field of target. For the
 * clickable rows it also attaches a listener that forwards the tap to target.onClick. unbind
 * clears the same fields. Every lookup is required, so bind must run after the layout holding all
 * these ids is set, and the two methods must name the same fields or a view stays referenced after
 * unbind.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

/**
 * The type parameter lets one binder serve DevSetAlarmActivity and any subclass of it, since each
 * field is reached through T.
 */
public class DevSetAlarmActivity$$ViewBinder<T extends DevSetAlarmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are searched, so source may be an activity or a view. target is final
   * so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable row, so the listener is attached to the same object that was just
    // cast into the field.
    View view;
    // The description names both the field and the method, so if the id is missing from the layout
    // the exception raised tells which binding needed it.
    view = finder.findRequiredView(source, R.id.rl_detection, "field 'rlDetection' and method 'onClick'");
    // castView checks the view against the field's type; a mismatch raises an exception naming the
    // id and the field, rather than failing later at the first use.
    target.rlDetection = finder.castView(view, R.id.rl_detection, "field 'rlDetection'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // has run its re-enable step, so a fast double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row below forwards to the same onClick, which has to tell rows apart by
        // p0.getId(); a new clickable row needs a case there as well as a binding here.
        target.onClick(p0);
      }
    });
    // Same pattern as the first row: required lookup, typed cast into the field, then a debounced
    // click forwarded to onClick.
    view = finder.findRequiredView(source, R.id.rl_check_move_lay, "field 'rlCheckMoveLay' and method 'onClick'");
    target.rlCheckMoveLay = finder.castView(view, R.id.rl_check_move_lay, "field 'rlCheckMoveLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field without a listener: the lookup and cast are done in one expression because the view
    // is not needed afterwards.
    target.llDetetion = finder.castView((View) finder.findRequiredView(source, R.id.ll_detetion, "field 'llDetetion'"), R.id.ll_detetion, "field 'llDetetion'");
    // The face row is clickable like the motion row above it.
    view = finder.findRequiredView(source, R.id.rl_check_face_lay, "field 'rlCheckFaceLay' and method 'onClick'");
    target.rlCheckFaceLay = finder.castView(view, R.id.rl_check_face_lay, "field 'rlCheckFaceLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The push time row is clickable; the text views after it show its title, description and
    // current time.
    view = finder.findRequiredView(source, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay' and method 'onClick'");
    target.rlSetpushtimeLay = finder.castView(view, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views are only bound, with no listener, so the activity can fill in their text; taps on
    // them do nothing through this binder.
    target.tvPushSetTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_push_set_title, "field 'tvPushSetTitle'"), R.id.tv_push_set_title, "field 'tvPushSetTitle'");
    target.tvPushSetDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_push_set_description, "field 'tvPushSetDescription'"), R.id.tv_push_set_description, "field 'tvPushSetDescription'");
    target.tvPushtime = finder.castView((View) finder.findRequiredView(source, R.id.tv_pushtime, "field 'tvPushtime'"), R.id.tv_pushtime, "field 'tvPushtime'");
    target.tvDetectionTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_detection_tip, "field 'tvDetectionTip'"), R.id.tv_detection_tip, "field 'tvDetectionTip'");
    target.tvMotionDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_motion_description, "field 'tvMotionDescription'"), R.id.tv_motion_description, "field 'tvMotionDescription'");
    target.tvFaceDetection = finder.castView((View) finder.findRequiredView(source, R.id.tv_face_detection, "field 'tvFaceDetection'"), R.id.tv_face_detection, "field 'tvFaceDetection'");
    target.tvMotionTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_motion_title, "field 'tvMotionTitle'"), R.id.tv_motion_title, "field 'tvMotionTitle'");
    target.tvFaceTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_face_title, "field 'tvFaceTitle'"), R.id.tv_face_title, "field 'tvFaceTitle'");
    // The cry row is clickable, like the other rows.
    view = finder.findRequiredView(source, R.id.rl_cry_lay, "field 'rlCryLay' and method 'onClick'");
    target.rlCryLay = finder.castView(view, R.id.rl_cry_lay, "field 'rlCryLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShelterDetection = finder.castView((View) finder.findRequiredView(source, R.id.tv_shelter_detection, "field 'tvShelterDetection'"), R.id.tv_shelter_detection, "field 'tvShelterDetection'");
    target.tvShelterTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_shelter_title, "field 'tvShelterTitle'"), R.id.tv_shelter_title, "field 'tvShelterTitle'");
    // The shelter row is clickable; tvShelterDetection and tvShelterTitle above hold its texts.
    view = finder.findRequiredView(source, R.id.rl_check_shelter, "field 'rlCheckShelter' and method 'onClick'");
    target.rlCheckShelter = finder.castView(view, R.id.rl_check_shelter, "field 'rlCheckShelter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cloudIg takes clicks, but cloudV just below is only bound.
    view = finder.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
    target.cloudIg = finder.castView(view, R.id.cloud_ig, "field 'cloudIg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cloudV = finder.castView((View) finder.findRequiredView(source, R.id.cloud_v, "field 'cloudV'"), R.id.cloud_v, "field 'cloudV'");
    // The human body and strong box rows both forward to onClick.
    view = finder.findRequiredView(source, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay' and method 'onClick'");
    target.llN2sHumanBodyLay = finder.castView(view, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_strongBox_lay, "field 'llStrongBoxLay' and method 'onClick'");
    target.llStrongBoxLay = finder.castView(view, R.id.ll_strongBox_lay, "field 'llStrongBoxLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sensitivity item is bound as a clickable view too and goes through the same onClick.
    view = finder.findRequiredView(source, R.id.sis_sensitivity, "field 'sisSensitivity' and method 'onClick'");
    target.sisSensitivity = finder.castView(view, R.id.sis_sensitivity, "field 'sisSensitivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The battery level, wake event and infrared alarm rows are the last clickable views bound
    // here.
    view = finder.findRequiredView(source, R.id.rl_battery_level_Lay, "field 'rlBatteryLevelLay' and method 'onClick'");
    target.rlBatteryLevelLay = finder.castView(view, R.id.rl_battery_level_Lay, "field 'rlBatteryLevelLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wake_event_lay, "field 'rlWakeEventLay' and method 'onClick'");
    target.rlWakeEventLay = finder.castView(view, R.id.rl_wake_event_lay, "field 'rlWakeEventLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_infrared_alarm_lay, "field 'rlInfraredAlarmLay' and method 'onClick'");
    target.rlInfraredAlarmLay = finder.castView(view, R.id.rl_infrared_alarm_lay, "field 'rlInfraredAlarmLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two arrow images and the two low power description texts are bound with no listener.
    target.ivDeMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_de_more, "field 'ivDeMore'"), R.id.iv_de_more, "field 'ivDeMore'");
    target.ivMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
    target.tvLowPowerMotionD = finder.castView((View) finder.findRequiredView(source, R.id.tv_Low_power_motion_d, "field 'tvLowPowerMotionD'"), R.id.tv_Low_power_motion_d, "field 'tvLowPowerMotionD'");
    target.tvLowPowerOcclusionD = finder.castView((View) finder.findRequiredView(source, R.id.tv_Low_power_occlusion_d, "field 'tvLowPowerOcclusionD'"), R.id.tv_Low_power_occlusion_d, "field 'tvLowPowerOcclusionD'");
    // The attendance row is bound without a listener, unlike the other rows, so taps on it are not
    // forwarded by this binder.
    target.rlAttendanceLay = finder.castView((View) finder.findRequiredView(source, R.id.rl_attendance_lay, "field 'rlAttendanceLay'"), R.id.rl_attendance_lay, "field 'rlAttendanceLay'");
    target.tvAttendanceDetection = finder.castView((View) finder.findRequiredView(source, R.id.tv_attendance_detection, "field 'tvAttendanceDetection'"), R.id.tv_attendance_detection, "field 'tvAttendanceDetection'");
    target.tvAttendanceTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_attendance_title, "field 'tvAttendanceTitle'"), R.id.tv_attendance_title, "field 'tvAttendanceTitle'");
    // The switch images are bound only so the activity can change their pictures; none of them
    // gets a click listener here.
    target.ivCheckFaceSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'"), R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'");
    target.ivHumanBodySwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'"), R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'");
    target.ivCrySwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_cry_switch, "field 'ivCrySwitch'"), R.id.iv_cry_switch, "field 'ivCrySwitch'");
    target.ivInfraredDetectionSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_infrared_detection_switch, "field 'ivInfraredDetectionSwitch'"), R.id.iv_infrared_detection_switch, "field 'ivInfraredDetectionSwitch'");
    target.ivStrongBoxSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'"), R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'");
    target.ivWakeEventSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_wake_event_switch, "field 'ivWakeEventSwitch'"), R.id.iv_wake_event_switch, "field 'ivWakeEventSwitch'");
    target.ivAttendanceSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_attendance_switch, "field 'ivAttendanceSwitch'"), R.id.iv_attendance_switch, "field 'ivAttendanceSwitch'");
    target.ivBatteryLevelSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_battery_level_switch, "field 'ivBatteryLevelSwitch'"), R.id.iv_battery_level_switch, "field 'ivBatteryLevelSwitch'");
    target.ivCheckShelterSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_shelter_switch, "field 'ivCheckShelterSwitch'"), R.id.iv_check_shelter_switch, "field 'ivCheckShelterSwitch'");
    target.ivCheckMoveSwitch = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'"), R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'");
  }

  /**
   * Clears each field set in bind, in the same order, so the activity keeps no reference to the
   * views. The listeners on the views are left attached.
   */
  @Override public void unbind(T target) {
    target.rlDetection = null;
    target.rlCheckMoveLay = null;
    target.llDetetion = null;
    target.rlCheckFaceLay = null;
    target.rlSetpushtimeLay = null;
    target.tvPushSetTitle = null;
    target.tvPushSetDescription = null;
    target.tvPushtime = null;
    target.tvDetectionTip = null;
    target.tvMotionDescription = null;
    target.tvFaceDetection = null;
    target.tvMotionTitle = null;
    target.tvFaceTitle = null;
    target.rlCryLay = null;
    target.tvShelterDetection = null;
    target.tvShelterTitle = null;
    target.rlCheckShelter = null;
    // Both cloud fields are cleared, the clickable one and the plain one.
    target.cloudIg = null;
    target.cloudV = null;
    target.llN2sHumanBodyLay = null;
    target.llStrongBoxLay = null;
    target.sisSensitivity = null;
    target.rlBatteryLevelLay = null;
    target.rlWakeEventLay = null;
    target.rlInfraredAlarmLay = null;
    target.ivDeMore = null;
    target.ivMore = null;
    target.tvLowPowerMotionD = null;
    target.tvLowPowerOcclusionD = null;
    target.rlAttendanceLay = null;
    target.tvAttendanceDetection = null;
    target.tvAttendanceTitle = null;
    target.ivCheckFaceSwitch = null;
    target.ivHumanBodySwitch = null;
    target.ivCrySwitch = null;
    target.ivInfraredDetectionSwitch = null;
    target.ivStrongBoxSwitch = null;
    target.ivWakeEventSwitch = null;
    target.ivAttendanceSwitch = null;
    target.ivBatteryLevelSwitch = null;
    target.ivCheckShelterSwitch = null;
    // The last switch image, matching the last assignment in bind; a field added to bind needs a
    // line here as well.
    target.ivCheckMoveSwitch = null;
  }
}

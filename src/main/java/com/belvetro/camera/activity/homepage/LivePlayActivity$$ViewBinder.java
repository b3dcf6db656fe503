/*
 * Connects 38 fields of LivePlayActivity to views in its layout by id and attaches its input
 * handlers. Sixteen controls send clicks through a debouncing listener to one onClick method. Two,
 * btnCot and tvHoldAndTalk, send raw touch events to onTouchView, and the other 20 are only bound.
 * bind must finish before the activity reads these fields; unbind sets each one back to null, but
 * the listeners stay on the views. Each lookup fails with its description string when an id is
 * missing or the view has another type, so the layout and the fields must match.
 */
package com.belvetro.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

/**
 * T is LivePlayActivity or a subclass of it, so this binder writes the same inherited fields for
 * either.
 */
public class LivePlayActivity$$ViewBinder<T extends com.belvetro.camera.activity.homepage.LivePlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched, as an activity, view or dialog. Lookups run in this
   * order, and a failure stops the rest, leaving later fields unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each control that gets a handler: it holds the looked-up view just long enough to
    // attach the listener after the field is set.
    View view;
    // Fields without a handler are looked up and cast in one expression, and the field's declared
    // type picks the cast by inference.
    target.activityFunRealPlayer = finder.castView(finder.findRequiredView(source, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'"), R.id.activity_fun_real_player, "field 'activityFunRealPlayer'");
    target.mnPlayControl = finder.castView(finder.findRequiredView(source, R.id.mn_play_control, "field 'mnPlayControl'"), R.id.mn_play_control, "field 'mnPlayControl'");
    target.liveTitleRl = finder.castView(finder.findRequiredView(source, R.id.live_title_rl, "field 'liveTitleRl'"), R.id.live_title_rl, "field 'liveTitleRl'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the handler, so an error for a missing id points at
    // both.
    view = finder.findRequiredView(source, R.id.live_set, "field 'liveSet' and method 'onClick'");
    target.liveSet = finder.castView(view, R.id.live_set, "field 'liveSet'");
    // target is final so the anonymous listener can reach the activity when a click comes later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged; it is all onClick receives to tell the sixteen
        // controls apart.
        target.onClick(clicked);
      }
    });
    // This row and the next six tv_tab_ rows bind the same way and share the one onClick.
    view = finder.findRequiredView(source, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback' and method 'onClick'");
    target.tvTabLiveCallback = finder.castView(view, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_ptz, "field 'tvTabPtz' and method 'onClick'");
    target.tvTabPtz = finder.castView(view, R.id.tv_tab_ptz, "field 'tvTabPtz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_cruise, "field 'tvTabCruise' and method 'onClick'");
    target.tvTabCruise = finder.castView(view, R.id.tv_tab_cruise, "field 'tvTabCruise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_live_news, "field 'tvTabLiveNews' and method 'onClick'");
    target.tvTabLiveNews = finder.castView(view, R.id.tv_tab_live_news, "field 'tvTabLiveNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart' and method 'onClick'");
    target.tvTabLiveSmart = finder.castView(view, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_location, "field 'tvTabLocation' and method 'onClick'");
    target.tvTabLocation = finder.castView(view, R.id.tv_tab_location, "field 'tvTabLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_time, "field 'tvTabTime' and method 'onClick'");
    target.tvTabTime = finder.castView(view, R.id.tv_tab_time, "field 'tvTabTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ztpControlView = finder.castView(finder.findRequiredView(source, R.id.ztp_control_view, "field 'ztpControlView'"), R.id.ztp_control_view, "field 'ztpControlView'");
    target.rlBottomLay = finder.castView(finder.findRequiredView(source, R.id.rl_bottom_lay, "field 'rlBottomLay'"), R.id.rl_bottom_lay, "field 'rlBottomLay'");
    // btnCot gets a touch listener rather than a click listener, so it sees each down, move and up
    // event with no debouncing.
    view = finder.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = finder.castView(view, R.id.btnCot, "field 'btnCot'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // onTouchView's return value goes straight back to the view: true consumes the touch, and
        // false lets the view handle it itself, for example as a click.
        return target.onTouchView(touched, event);
      }
    });
    // btnVideoTape, btnVoice and btnPhone go to the same onClick as the tab rows.
    view = finder.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = finder.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btnVoice is a click control, unlike tvHoldAndTalk below, which is touch-driven.
    view = finder.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = finder.castView(view, R.id.btnVoice, "field 'btnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = finder.castView(view, R.id.btn_phone, "field 'btnPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvHoldAndTalk shares onTouchView with btnCot, so both views' touches arrive in that one
    // method with the touched view as the first argument.
    view = finder.findRequiredView(source, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk' and method 'onTouchView'");
    target.tvHoldAndTalk = finder.castView(view, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouchView(touched, event);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_stream, "field 'ivSwitchStream' and method 'onClick'");
    target.ivSwitchStream = finder.castView(view, R.id.iv_switch_stream, "field 'ivSwitchStream'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvFlow sits between click controls, but each lookup is independent of the others, so this
    // order has no effect on the result.
    target.tvFlow = finder.castView(finder.findRequiredView(source, R.id.tv_flow, "field 'tvFlow'"), R.id.tv_flow, "field 'tvFlow'");
    // btnBackVideo and tvBackVideoLive have separate ids, yet both call the same onClick.
    view = finder.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = finder.castView(view, R.id.btn_back_video, "field 'btnBackVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_video_live, "field 'tvBackVideoLive' and method 'onClick'");
    target.tvBackVideoLive = finder.castView(view, R.id.tv_back_video_live, "field 'tvBackVideoLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_single_type, "field 'ivSingleType' and method 'onClick'");
    target.ivSingleType = finder.castView(view, R.id.iv_single_type, "field 'ivSingleType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The next 13 fields are bound without handlers, and each id must still be present in the
    // layout.
    target.tvAllFlow = finder.castView(finder.findRequiredView(source, R.id.tv_all_flow, "field 'tvAllFlow'"), R.id.tv_all_flow, "field 'tvAllFlow'");
    target.realFlow = finder.castView(finder.findRequiredView(source, R.id.real_flow, "field 'realFlow'"), R.id.real_flow, "field 'realFlow'");
    target.tvElectricity = finder.castView(finder.findRequiredView(source, R.id.tv_electricity, "field 'tvElectricity'"), R.id.tv_electricity, "field 'tvElectricity'");
    target.ivElectricity = finder.castView(finder.findRequiredView(source, R.id.iv_electricity, "field 'ivElectricity'"), R.id.iv_electricity, "field 'ivElectricity'");
    target.rlPalyLay = finder.castView(finder.findRequiredView(source, R.id.rl_paly_lay, "field 'rlPalyLay'"), R.id.rl_paly_lay, "field 'rlPalyLay'");
    target.rlDevNavBarLay = finder.castView(finder.findRequiredView(source, R.id.rl_dev_nav_bar_lay, "field 'rlDevNavBarLay'"), R.id.rl_dev_nav_bar_lay, "field 'rlDevNavBarLay'");
    target.llBottomLay = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'"), R.id.ll_bottom_lay, "field 'llBottomLay'");
    target.llElectricityLay = finder.castView(finder.findRequiredView(source, R.id.ll_electricity_lay, "field 'llElectricityLay'"), R.id.ll_electricity_lay, "field 'llElectricityLay'");
    target.llTouchLayout = finder.castView(finder.findRequiredView(source, R.id.ll_touch_layout, "field 'llTouchLayout'"), R.id.ll_touch_layout, "field 'llTouchLayout'");
    // The id text, not the field name, has to match the layout, and here the two differ in
    // spelling and case; renaming one side needs the matching change on the other.
    target.tabAlarmControlView = finder.castView(finder.findRequiredView(source, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'"), R.id.tab_AlarmControlView, "field 'tabAlarmControlView'");
    target.tabLocationView = finder.castView(finder.findRequiredView(source, R.id.tab_LocationView, "field 'tabLocationView'"), R.id.tab_LocationView, "field 'tabLocationView'");
    target.tabCurseView = finder.castView(finder.findRequiredView(source, R.id.tab_curiseView, "field 'tabCurseView'"), R.id.tab_curiseView, "field 'tabCurseView'");
    target.tabTimeVideoView = finder.castView(finder.findRequiredView(source, R.id.tab_time_video_View, "field 'tabTimeVideoView'"), R.id.tab_time_video_View, "field 'tabTimeVideoView'");
    // Bound last, but it is a required view like the rest, so a layout without it fails here too.
    view = finder.findRequiredView(source, R.id.tv_tab_live_attend_record, "field 'tvTabLiveAttendRecord' and method 'onClick'");
    target.tvTabLiveAttendRecord = finder.castView(view, R.id.tv_tab_live_attend_record, "field 'tvTabLiveAttendRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears all 38 fields so the activity drops its view references; any field access after this
   * sees null.
   */
  @Override
  public void unbind(T target) {
    target.activityFunRealPlayer = null;
    target.mnPlayControl = null;
    target.liveTitleRl = null;
    target.tvTitle = null;
    target.liveSet = null;
    target.tvTabLiveCallback = null;
    target.tvTabPtz = null;
    target.tvTabCruise = null;
    target.tvTabLiveNews = null;
    target.tvTabLiveSmart = null;
    target.tvTabLocation = null;
    target.tvTabTime = null;
    target.ztpControlView = null;
    target.rlBottomLay = null;
    target.btnCot = null;
    target.btnVideoTape = null;
    target.btnVoice = null;
    target.btnPhone = null;
    target.tvHoldAndTalk = null;
    target.ivSwitchStream = null;
    target.tvFlow = null;
    target.btnBackVideo = null;
    target.tvBackVideoLive = null;
    target.ivSingleType = null;
    target.tvAllFlow = null;
    target.realFlow = null;
    target.tvElectricity = null;
    target.ivElectricity = null;
    target.rlPalyLay = null;
    target.rlDevNavBarLay = null;
    target.llBottomLay = null;
    target.llElectricityLay = null;
    target.llTouchLayout = null;
    target.tabAlarmControlView = null;
    target.tabLocationView = null;
    target.tabCurseView = null;
    target.tabTimeVideoView = null;
    target.tvTabLiveAttendRecord = null;
  }
}

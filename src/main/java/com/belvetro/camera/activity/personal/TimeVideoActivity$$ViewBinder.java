/*
 * Connects TimeVideoActivity's nineteen view fields to the views with matching ids in the inflated
 * layout, and wires the activity's click handling. bind looks up each id in source, casts it into
 * the target field, and gives eight of the views (back, select-current, select-all, cancel, edit,
 * both filter bars and reload) a listener that forwards to onViewClicked, where a switch on the
 * view id decides the action. unbind clears every field bind set.
 */
package com.belvetro.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

/**
 * T is any TimeVideoActivity subtype, so the same binder serves subclasses that inherit these
 * fields.
 */
public class TimeVideoActivity$$ViewBinder<T extends TimeVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; a click listener is attached to the view just found before the
    // variable is overwritten by the next lookup.
    View view;
    // findRequiredView throws with this description in its message when the id is absent from
    // source, so a layout missing any of these ids fails at bind time instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type and reports the field name
    // on a mismatch.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onViewClicked twice. Every clickable view shares the one
    // handler, which tells them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_current, "field 'tvSelectCurrent' and method 'onViewClicked'");
    target.tvSelectCurrent = finder.castView(view, R.id.tv_select_current, "field 'tvSelectCurrent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container only: it gets a field but no click listener, like the other views bound without
    // "and method" in their description.
    view = finder.findRequiredView(source, R.id.ll_select_lay, "field 'llSelectLay'");
    target.llSelectLay = finder.castView(view, R.id.ll_select_lay, "field 'llSelectLay'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel_view, "field 'tvCancelView' and method 'onViewClicked'");
    target.tvCancelView = finder.castView(view, R.id.tv_cancel_view, "field 'tvCancelView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_view, "field 'ivEditView' and method 'onViewClicked'");
    target.ivEditView = finder.castView(view, R.id.iv_edit_view, "field 'ivEditView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'");
    target.rlTitleLay = finder.castView(view, R.id.rl_title_lay, "field 'rlTitleLay'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_devs, "field 'tvDevs'");
    target.tvDevs = finder.castView(view, R.id.tv_devs, "field 'tvDevs'");
    view = finder.findRequiredView(source, R.id.rl_filter_dev_lay, "field 'rlFilterDevLay' and method 'onViewClicked'");
    target.rlFilterDevLay = finder.castView(view, R.id.rl_filter_dev_lay, "field 'rlFilterDevLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_times, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.rl_filter_time_lay, "field 'rlFilterTimeLay' and method 'onViewClicked'");
    target.rlFilterTimeLay = finder.castView(view, R.id.rl_filter_time_lay, "field 'rlFilterTimeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_lay, "field 'filterLay'");
    target.filterLay = finder.castView(view, R.id.filter_lay, "field 'filterLay'");
    view = finder.findRequiredView(source, R.id.refreshLay, "field 'refreshLay'");
    target.refreshLay = finder.castView(view, R.id.refreshLay, "field 'refreshLay'");
    view = finder.findRequiredView(source, R.id.tv_null_dev, "field 'tvNullDev'");
    target.tvNullDev = finder.castView(view, R.id.tv_null_dev, "field 'tvNullDev'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'btReload' and method 'onViewClicked'");
    target.btReload = finder.castView(view, R.id.bt_reload, "field 'btReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_null_dev_lay, "field 'rlNullDevLay'");
    target.rlNullDevLay = finder.castView(view, R.id.rl_null_dev_lay, "field 'rlNullDevLay'");
    view = finder.findRequiredView(source, R.id.ll_loadmore_lay, "field 'llLoadmoreLay'");
    target.llLoadmoreLay = finder.castView(view, R.id.ll_loadmore_lay, "field 'llLoadmoreLay'");
  }

  /**
   * The click listeners set in bind stay on the views; only the activity's references are dropped,
   * so any field access after this call gets null.
   */
  @Override
  public void unbind(T target) {
    // Nulled in the same order they were bound, covering all nineteen fields.
    target.ivBack = null;
    target.tvSelectCurrent = null;
    target.tvSelectAll = null;
    target.llSelectLay = null;
    target.tvTitle = null;
    target.tvCancelView = null;
    target.ivEditView = null;
    target.rlTitleLay = null;
    target.recyclerView = null;
    target.tvDevs = null;
    target.rlFilterDevLay = null;
    target.tvTimes = null;
    target.rlFilterTimeLay = null;
    target.filterLay = null;
    target.refreshLay = null;
    target.tvNullDev = null;
    target.btReload = null;
    target.rlNullDevLay = null;
    target.llLoadmoreLay = null;
  }
}

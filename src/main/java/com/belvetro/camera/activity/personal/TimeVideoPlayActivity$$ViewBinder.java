/*
 * Connects the play screen's view fields to the views of its inflated layout, and later releases
 * them. bind looks up fourteen view ids in source through the Finder and casts each result into
 * the matching field of target. For the five clickable views (share, download, back, delete, play)
 * it also installs a listener that forwards the click to target.onViewClicked. unbind sets the
 * same fourteen fields back to null, so it belongs after bind, and the target must not use those
 * fields afterwards.
 */
package com.belvetro.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;

/**
 * The type bound lets one binder serve the play activity and any subclass of it, with every field
 * written straight onto target.
 */
public class TimeVideoPlayActivity$$ViewBinder<T extends com.belvetro.camera.activity.personal.TimeVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports an error built from the quoted description when an id is absent from
   * source, so a layout missing any of these views fails at bind time instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, so each listener has to be attached
    // before view moves on to the next id.
    view = finder.findRequiredView(source, R.id.jc_videoplayer, "field 'jcVideoplayer'");
    target.jcVideoplayer = finder.castView(view, R.id.jc_videoplayer, "field 'jcVideoplayer'");
    view = finder.findRequiredView(source, R.id.iv_bg_image, "field 'ivBgImage'");
    target.ivBgImage = finder.castView(view, R.id.iv_bg_image, "field 'ivBgImage'");
    view = finder.findRequiredView(source, R.id.tv_share_it, "field 'tvShareIt' and method 'onViewClicked'");
    target.tvShareIt = finder.castView(view, R.id.tv_share_it, "field 'tvShareIt'");
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so a fast double tap reaches onViewClicked once. All five views share that one
    // handler, which tells them apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download_it, "field 'tvDownloadIt' and method 'onViewClicked'");
    target.tvDownloadIt = finder.castView(view, R.id.tv_download_it, "field 'tvDownloadIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'");
    target.llBottomLay = finder.castView(view, R.id.ll_bottom_lay, "field 'llBottomLay'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'");
    target.rlTitleLay = finder.castView(view, R.id.rl_title_lay, "field 'rlTitleLay'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seek_progress, "field 'seekProgress'");
    target.seekProgress = finder.castView(view, R.id.seek_progress, "field 'seekProgress'");
    view = finder.findRequiredView(source, R.id.rl_bg_image_lay, "field 'rlBgImagelay'");
    target.rlBgImagelay = finder.castView(view, R.id.rl_bg_image_lay, "field 'rlBgImagelay'");
    view = finder.findRequiredView(source, R.id.tv_preview_finished, "field 'tvPreviewFinished'");
    target.tvPreviewFinished = finder.castView(view, R.id.tv_preview_finished, "field 'tvPreviewFinished'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_play_lay, "field 'llPlayLay'");
    target.llPlayLay = finder.castView(view, R.id.ll_play_lay, "field 'llPlayLay'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.jcVideoplayer = null;
    target.ivBgImage = null;
    target.tvShareIt = null;
    target.tvDownloadIt = null;
    target.llBottomLay = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitleLay = null;
    target.ivDel = null;
    target.seekProgress = null;
    target.rlBgImagelay = null;
    target.tvPreviewFinished = null;
    target.ivPlay = null;
    target.llPlayLay = null;
  }
}

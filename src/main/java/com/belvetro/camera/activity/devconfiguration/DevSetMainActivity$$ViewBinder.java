/*
 * Connects the device settings layout to DevSetMainActivity for ButterKnife. bind stores three
 * views in fields and attaches debounced click listeners to five views, all forwarding to
 * target.onClick. unbind clears the three fields.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;
import com.belvetro.camera.views.SettingItemSwitch;
import com.belvetro.camera.views.SettingItemView;

/**
 * Generic in T so any subclass of DevSetMainActivity, such as the older-device settings screen, is
 * bound by the same code.
 */
public class DevSetMainActivity$$ViewBinder<T extends DevSetMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookups: if an id is missing from the layout, bind raises an exception whose
        // message carries this description.
        view = finder.findRequiredView(source, R.id.sit_dev_name, "field 'sitDevName' and method 'onClick'");
        target.sitDevName = finder.<SettingItemView>castView(view, R.id.sit_dev_name, "field 'sitDevName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sit_backlight, "field 'sitBacklight' and method 'onClick'");
        target.sitBacklight = finder.<SettingItemView>castView(view, R.id.sit_backlight, "field 'sitBacklight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sis_double_talk, "field 'sisDoubleTalk' and method 'onClick'");
        target.sisDoubleTalk = finder.<SettingItemSwitch>castView(view, R.id.sis_double_talk, "field 'sisDoubleTalk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The alarm entry and the delete button are click targets only, with no field to store
        // them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.sit_alarm_set, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Repeat taps are dropped by the debouncing listener, so one tap opens one confirm dialog.
        view = finder.findRequiredView(source, R.id.bt_unbind, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the three stored fields; the click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.sitDevName = null;
        target.sitBacklight = null;
        target.sisDoubleTalk = null;
    }
}

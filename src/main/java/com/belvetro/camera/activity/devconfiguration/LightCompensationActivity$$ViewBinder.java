/*
 * Binds the breathing_lamp view of a LightCompensationActivity. bind looks the view up as
 * required, casts it into the breathingLamp field and attaches a debouncing click listener that
 * calls the activity's no-argument onClick. unbind clears the field again.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;
import com.belvetro.camera.views.SettingItemSwitch;

public class LightCompensationActivity$$ViewBinder<T extends LightCompensationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
        target.breathingLamp = finder.<SettingItemSwitch>castView(view, R.id.breathing_lamp, "field 'breathingLamp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.breathingLamp = null;
    }
}

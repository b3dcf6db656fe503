/*
 * Binds the three sensitivity rows of a SensitivityActivity in the order high, medium, low. Each
 * row is looked up as required, cast into its field and given a debouncing click listener that
 * passes the clicked view to onClick(View). That method tells the rows apart by view id, so all
 * three listeners can share it. unbind sets the three fields back to null, and detaching the
 * listeners is left to the views themselves.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;
import com.belvetro.camera.views.SettingItemView;

public class SensitivityActivity$$ViewBinder<T extends SensitivityActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each row; the listener is set on the same view object
        // that was just cast into the field.
        View view;
        view = finder.findRequiredView(source, R.id.sis_heigh, "field 'sisHeigh' and method 'onClick'");
        target.sisHeigh = finder.<SettingItemView>castView(view, R.id.sis_heigh, "field 'sisHeigh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sit_medium, "field 'sitMedium' and method 'onClick'");
        target.sitMedium = finder.<SettingItemView>castView(view, R.id.sit_medium, "field 'sitMedium'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sit_low, "field 'sitLow' and method 'onClick'");
        target.sitLow = finder.<SettingItemView>castView(view, R.id.sit_low, "field 'sitLow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.sisHeigh = null;
        target.sitMedium = null;
        target.sitLow = null;
    }
}

package com.belvetro.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvetro.camera.R;
import com.belvetro.camera.views.SettingItemView;

public class Old_DevSetSmartActivity$$ViewBinder<T extends Old_DevSetSmartActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sit_smart_high, "field 'sitSmartHigh' and method 'onClick'");
        target.sitSmartHigh = finder.<SettingItemView>castView(view, R.id.sit_smart_high, "field 'sitSmartHigh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sit_smart_medium, "field 'sitSmartMedium' and method 'onClick'");
        target.sitSmartMedium = finder.<SettingItemView>castView(view, R.id.sit_smart_medium, "field 'sitSmartMedium'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sit_smart_low, "field 'sitSmartLow' and method 'onClick'");
        target.sitSmartLow = finder.<SettingItemView>castView(view, R.id.sit_smart_low, "field 'sitSmartLow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.sitSmartHigh = null;
        target.sitSmartMedium = null;
        target.sitSmartLow = null;
    }
}

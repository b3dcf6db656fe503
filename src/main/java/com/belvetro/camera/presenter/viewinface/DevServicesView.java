package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.DevServicesBean;

/**
 * Service expiry of one device.
 */
public interface DevServicesView {
    void onGetDevServicesSuc(DevServicesBean bean);

    void onGetDevServicesFailed(String msg);
}

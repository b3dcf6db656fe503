/*
 * Delivers the parsed DevInfoStateBean on success and a text message on failure.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.DevInfoStateBean;

/**
 * State of one device.
 */
public interface DevStateView {
    void onSuccState(DevInfoStateBean devInfoStateBean);

    void onError(String msg);
}

/*
 * Callbacks for an online-state query: the parsed DevIsOnlineBean, or a text describing the
 * failure.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.DevIsOnlineBean;

/**
 * Online state of a device.
 */
public interface DevIsOnlineView {
    void onGetOnLineStateSucc(DevIsOnlineBean bean);

    void onGetOnLineStateFailed(String errorMessage);
}

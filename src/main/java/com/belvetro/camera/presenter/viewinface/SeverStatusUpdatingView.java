package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.ServerStatusBean;

/**
 * Whether the server is under maintenance.
 */
public interface SeverStatusUpdatingView {
    void onSuccSeverStatusCallback(ServerStatusBean bean);

    void onErrorSeverStatusCallback(String msg);
}

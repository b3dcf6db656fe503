package com.belvetro.camera.presenter.viewinface;

/**
 * Renaming a device; the server's raw answer.
 */
public interface UpdateDevNameView {
    void onReqSetNameSuccess(String response);
}

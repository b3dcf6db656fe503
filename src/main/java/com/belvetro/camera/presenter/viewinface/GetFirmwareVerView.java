package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.FirmwareVerBean;

/**
 * The newest firmware of a device; id is the request's id.
 */
public interface GetFirmwareVerView {
    void GetFirmwareVerSuc(FirmwareVerBean bean, int id);

    void GetFirmwareVerFailed(String msg);
}

/*
 * Two independent callback pairs: renaming yields BaseBean or a message; the firmware query yields
 * FirmVersionBean or a message.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.bean.FirmVersionBean;

/**
 * Device settings: rename and firmware.
 */
public interface SETMainView {
    void onReqSetNameSuccess(BaseBean response);

    void onReqSetMameError(String msg);

    void onSuccFirmVersion(FirmVersionBean response);

    void onErrorFirmVersion(String msg);
}

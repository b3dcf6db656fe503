package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;

/**
 * Removing a device from the account.
 */
public interface UnbindDevView {
    void onDelDevSucc(BaseBean response, String devId);

    void onDelDevError(String msg);
}

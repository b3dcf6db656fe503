package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;

/**
 * Requesting an SMS login code.
 */
public interface LoginGetCodeView {
    void onSuccGetPhoneCodeData(BaseBean bean);

    void onErrorGetPhoneCodeData(String msg);
}

package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.SetBean;

/**
 * Resetting the password by phone.
 */
public interface ResetPhonePwdView {
    void onSuccResetPhonepwdView(SetBean bean);

    void onErrorResetPhonepwdView(String msg);
}

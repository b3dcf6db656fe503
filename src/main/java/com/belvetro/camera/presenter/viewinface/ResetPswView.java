package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;

/**
 * Setting a new password with a code.
 */
public interface ResetPswView {
    void onResetPswSuc(BaseBean bean);

    void onResetPswFailed(String msg);
}

/*
 * Outcome of the code request: the server's BaseBean on success, a message on error.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;

/**
 * Requesting a sign-up code.
 */
public interface RegisterNewView {
    void NewRegisterSucc(BaseBean bean);

    void NewRegisterError(String msg);
}

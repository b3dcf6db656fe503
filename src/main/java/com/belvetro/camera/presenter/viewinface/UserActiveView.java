package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;

/**
 * Confirming the e-mail with the code sent to it.
 */
public interface UserActiveView {
    void onActiveUserSuc(BaseBean bean);

    void onActiveUserFailde(String err);
}

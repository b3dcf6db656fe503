package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.UserInfoBean;

/**
 * Changing the user's name or e-mail (an e-mail change sends a code to it).
 */
public interface EditInfoView {
    void onSucc(UserInfoBean bean);

    void onError(String err);
}

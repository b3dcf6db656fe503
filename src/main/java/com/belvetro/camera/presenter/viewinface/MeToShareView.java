package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.MeToFriendBean;

/**
 * The devices the user shares with others.
 */
public interface MeToShareView {
    void onSuccMeToShare(MeToFriendBean bean);

    void onError(String msg);
}

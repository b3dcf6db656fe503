package com.belvetro.camera.presenter.viewinface;

/**
 * Leaving a device shared with the user.
 */
public interface ShareInviteUnBindView {
    void onGetShareInviteUnBindSuc();

    void onGetShareInviteUnBindFailed(String msg);
}

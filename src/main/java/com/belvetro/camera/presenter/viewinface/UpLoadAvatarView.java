package com.belvetro.camera.presenter.viewinface;

/**
 * Uploading the user's picture.
 */
public interface UpLoadAvatarView {
    void UpLoadAvatarSuc();

    void UpLoadAvatarFailed();
}

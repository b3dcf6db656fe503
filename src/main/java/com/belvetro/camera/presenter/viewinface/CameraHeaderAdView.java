package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.SplashGuideBean;

/**
 * Adverts of the home list (banner) and server notices.
 */
public interface CameraHeaderAdView {
    void onCameraHeaderAdSucc(SplashGuideBean bean);

    void onCameraHeaderAdERROR(String msg);
}

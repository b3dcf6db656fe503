package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.DevpushConfigBean;

/**
 * Reading and writing a device channel's push configuration.
 */
public interface DevPushconfigView {
    void onGetDevCfgV3Suc(DevpushConfigBean devpushConfigBean);

    void onGetDevCfgFailed(String errInfo);

    void onSetDevCfgSuc();

    void onSetDevCfgFailed(String errInfo);
}

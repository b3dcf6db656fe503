package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.PrePositionGetBean;

/**
 * The PTZ presets of a device.
 */
public interface ShakingPrePositionListView {
    void getPrePositionSuc(PrePositionGetBean success);

    void getPrePositionFailed(String errorMessage);
}

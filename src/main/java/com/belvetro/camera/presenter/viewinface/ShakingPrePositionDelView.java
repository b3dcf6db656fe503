/*
 * Results of ShakingPrePositionDelHelper: the parsed PrePositionDelBean, or a failure value typed
 * as Object.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.PrePositionDelBean;

/**
 * Deleting PTZ presets.
 */
public interface ShakingPrePositionDelView {
    void delPrePositionSuc(PrePositionDelBean successBean);

    void delPrePositionFailed(Object errorMessage);
}

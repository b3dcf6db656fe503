package com.belvetro.camera.utils;

import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;

/**
 * Reads the memory card state ("NULL", "Reinsert", "Normal", "AutoFormat", "NeedFormat") out of
 * the device's TF replies; "" when the device reported a failure or sent no state.
 */
public class TFCardUtils {

    public static String getTFCardState(TFStateBean bean) {
        if (bean == null || !bean.isResult() || bean.getParams() == null || bean.getParams().getState() == null) {
            return "";
        }
        return bean.getParams().getState();
    }

    public static String getTFCardState(TFStateConfigBean bean) {
        if (bean == null || !bean.isResult() || bean.getParams() == null || bean.getParams().getState() == null) {
            return "";
        }
        return bean.getParams().getState();
    }
}

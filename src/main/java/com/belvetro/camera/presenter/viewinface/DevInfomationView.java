/*
 * Callback pair: a parsed DevInfomationBean on success, an error message otherwise.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.DevInfomationBean;

/**
 * Device details.
 */
public interface DevInfomationView {
    void onSuccInfo(DevInfomationBean bean);

    void onError(String msg);
}

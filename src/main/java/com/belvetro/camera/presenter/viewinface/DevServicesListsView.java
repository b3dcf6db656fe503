/*
 * One DevServicesListBean answers for all the queried devices; one failure message likewise covers
 * them all.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.DevServicesListBean;

/**
 * Service expiry of several devices.
 */
public interface DevServicesListsView {
    void onGetDevServicesListSuc(DevServicesListBean bean);

    void onGetDevServicesListFailed(String msg);
}

/*
 * Receives the parsed DevListSortBean, or an error message when the load fails.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.DevListSortBean;

/**
 * The sorted device list.
 */
public interface DevListsView {
    void onSuccDevListSortData(DevListSortBean devSortBean);

    void onErrorDevListsData(String errorMsg);
}

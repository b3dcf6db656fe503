package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.UpPicBean;

/**
 * Uploading a device picture; id is the request's id.
 */
public interface UpPicView {
    void onUpDataSuc(UpPicBean bean, int id);

    void onUpDataFailed(String msg, int id);
}

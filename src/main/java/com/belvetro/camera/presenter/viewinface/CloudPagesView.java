package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.PageNameBean;

/**
 * The cloud packages of a device.
 */
public interface CloudPagesView {
    void getCloudPagesSuc(PageNameBean pageNameBean);

    void getCloudPagesFailed(String errorMsg);
}

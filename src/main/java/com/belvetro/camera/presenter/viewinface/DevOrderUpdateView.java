/*
 * Both outcomes of an order save: the server's BaseBean, or failure text.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;

/**
 * Saving the device order.
 */
public interface DevOrderUpdateView {
    void onDevOrderUpdateSuc(BaseBean bean);

    void onDevOrderUpdateErr(String msg);
}

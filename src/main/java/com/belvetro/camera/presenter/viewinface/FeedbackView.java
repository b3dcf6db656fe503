/*
 * Sending feedback ends in onSucc with the server's BaseBean, or in onError.
 */
package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.BaseBean;

/**
 * Sending feedback.
 */
public interface FeedbackView {
    void onSucc(BaseBean bean);

    void onError(String err);
}

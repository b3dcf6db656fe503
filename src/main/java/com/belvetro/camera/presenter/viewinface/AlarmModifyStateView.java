package com.belvetro.camera.presenter.viewinface;

/**
 * Marking an alarm (read).
 */
public interface AlarmModifyStateView {
    void onModifyStateSuc();

    void onModifyStateFailed(String msg);
}

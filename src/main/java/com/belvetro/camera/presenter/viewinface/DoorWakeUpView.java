package com.belvetro.camera.presenter.viewinface;

/**
 * Waking a sleeping device (doorbell).
 */
public interface DoorWakeUpView {
    void onDooorWakeSuc();

    void onDoorWakeFailed(String errorMessage);
}

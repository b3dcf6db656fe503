/*
 * Declares the teardown hook onDestory that every concrete subclass must implement.
 */
package com.belvetro.camera.presenter;

public abstract class Presenter {
    public abstract void onDestory();
}

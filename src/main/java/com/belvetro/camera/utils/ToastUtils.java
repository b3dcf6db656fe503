/*
 * Shows short toasts on the application context, so callers need no activity. The positioned
 * variants share show(), which sets the gravity and a vertical offset.
 */
package com.belvetro.camera.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.belvetro.camera.BaseApplication;

/**
 * Short toasts with the application context: default position, bottom or screen centre.
 */
public class ToastUtils {

    public static void MyToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void MyToastBottom(String msg) {
        show(msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void MyToastCenter(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void MyToastC(String msg) {
        show(msg, Gravity.CENTER);
    }

    private static void show(String msg, int gravity) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        // Centre toasts get no offset. Bottom toasts are raised 150 px above the bottom edge.
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : 150);
        toast.show();
    }
}

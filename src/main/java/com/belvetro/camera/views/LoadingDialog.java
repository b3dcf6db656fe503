package com.belvetro.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.belvetro.camera.R;

/**
 * Modal "busy" dialog with a spinning indicator. It can't be cancelled by the user; the screen
 * dismisses it when its request ends, or it closes itself after the time set with setTimeOut.
 */
public class LoadingDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutDismiss = this::dismiss;
    private final ProgressBar progressBar;
    private long timeOut = 0;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
    }

    /**
     * Colour (a colour resource) of the spinning indicator.
     */
    public void setLoadingAVColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(getContext().getResources().getColor(colorRes)));
        }
    }

    /**
     * After show(), the dialog closes itself once this many milliseconds have passed.
     */
    public void setTimeOut(long millis) {
        timeOut = millis;
    }

    @Override
    public void show() {
        super.show();
        if (timeOut > 0) {
            handler.removeCallbacks(timeOutDismiss);
            handler.postDelayed(timeOutDismiss, timeOut);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeOutDismiss);
        super.dismiss();
    }
}

/*
 * Shows three mode choices. A tap marks the chosen one in blue, greys the others, calls the
 * matching callback method and closes the dialog. showDialog stores flip and mirror in public
 * fields and clears every mark before showing, so the dialog opens with nothing highlighted unless
 * a setView method is called afterwards.
 */
package com.belvetro.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.TextView;

import com.belvetro.camera.R;

/**
 * Day/night picker of the live view: auto, colour or night vision. It keeps the picture's flip
 * and mirror state it was shown with, for the caller to send along with the mode.
 */
public class EyeModelDialog extends Dialog {
    public boolean flip;
    public boolean mirror;
    /**
     * Called on each button tap without a null check, so it must not be null.
     */
    private final OnCallback callback;
    private TextView tvAuto, tvOpen, tvClose;

    public EyeModelDialog(Context context, int themeResId, OnCallback callback) {
        super(context, themeResId);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_eye_model);
        tvAuto = findViewById(R.id.tv_eye_auto);
        tvOpen = findViewById(R.id.tv_eye_open);
        tvClose = findViewById(R.id.tv_eye_close);
        tvAuto.setOnClickListener(v -> {
            setViewAuto();
            // The mark is set first, then the callback runs, then the dialog is dismissed, so the
            // callback runs while the dialog is still showing.
            callback.onAutoCall();
            dismiss();
        });
        tvOpen.setOnClickListener(v -> {
            setViewOpen();
            callback.onOpenCall();
            dismiss();
        });
        tvClose.setOnClickListener(v -> {
            setViewClose();
            callback.onCloseCall();
            dismiss();
        });
    }

    public void showDialog(boolean flip, boolean mirror) {
        this.flip = flip;
        this.mirror = mirror;
        // Clears the previous pick; call setViewAuto, setViewOpen or setViewClose after this to
        // highlight the current mode.
        mark(null);
        show();
    }

    public void setViewAuto() {
        mark(tvAuto);
    }

    public void setViewOpen() {
        mark(tvOpen);
    }

    public void setViewClose() {
        mark(tvClose);
    }

    /**
     * A null argument matches none of the three views, so all turn grey; passing one of them turns
     * that one blue and the rest grey.
     */
    private void mark(TextView selected) {
        for (TextView tv : new TextView[]{tvAuto, tvOpen, tvClose}) {
            tv.setTextColor(ContextCompat.getColor(getContext(), tv == selected ? R.color.blue_4da7f4 : R.color.gray_999999));
        }
    }

    public interface OnCallback {
        void onAutoCall();

        void onOpenCall();

        void onCloseCall();
    }
}

package com.belvetro.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.belvetro.camera.R;

/**
 * Dialogs of the add-device flow:
 * - new CustomDialog(context, imageRes): a help picture; a tap anywhere closes it;
 * - new CustomDialog(context, 3, listener): "quit adding the device?"; "Quit" calls
 * listener.onCancel() (the screen then closes the dialog and itself), "Cancel" only closes.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int imageRes) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_custom_image);
        ImageView image = (ImageView) findViewById(R.id.custom_dialog_image);
        image.setImageResource(imageRes);
        image.setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }

    /**
     * @param type the kind of confirmation; 3 asks whether to quit adding the device (the only
     *             kind the app shows).
     */
    public CustomDialog(Context context, int type, onBtnCancelListener listener) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_custom_confirm);
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.custom_dialog_ok).setOnClickListener(v -> listener.onCancel());
    }

    public interface onBtnCancelListener {
        void onCancel();
    }
}

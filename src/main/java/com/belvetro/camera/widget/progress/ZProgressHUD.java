package com.belvetro.camera.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belvetro.camera.R;

/**
 * A small progress dialog: a spinner with a message below it.
 */
public class ZProgressHUD extends Dialog {
    private TextView tvMessage;

    public ZProgressHUD(Context context) {
        super(context);
        setContentView(R.layout.dialog_zprogress_hud);
        setCanceledOnTouchOutside(false);
        tvMessage = (TextView) findViewById(R.id.tv_hud_message);
    }

    /**
     * One dialog per screen: the dialog belongs to the window of the context it is made with.
     */
    public static ZProgressHUD getInstance(Context context) {
        return new ZProgressHUD(context);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}

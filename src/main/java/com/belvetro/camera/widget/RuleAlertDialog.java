/*
 * Wraps a styled Dialog in a chained builder. builder() must come first: it inflates the layout,
 * hides every part and creates the Dialog, and every setter after it writes to those fields. Each
 * setter returns this. The title and message show only when they are non-empty. Each button shows
 * once it is set, and the divider between the buttons shows only when both are.
 */
package com.belvetro.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvetro.camera.R;

/**
 * Alert dialog built in steps: new RuleAlertDialog(context).builder().setTitle(..).setMsg(..)
 * .setPositiveButton(..).setNegativeButton(..).show(). A title or message that is not set (or
 * null) is hidden, and so is a button that is not set. A button tap closes the dialog and then
 * runs the button's listener, if any.
 */
public class RuleAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;
    private View btnLine;

    public RuleAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling builder() again inflates a new view and a new Dialog, so any earlier settings are
     * lost.
     */
    public RuleAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rule_alert, null);
        txtTitle = (TextView) view.findViewById(R.id.rule_alert_title);
        txtMsg = (TextView) view.findViewById(R.id.rule_alert_msg);
        btnNeg = (Button) view.findViewById(R.id.rule_alert_btn_neg);
        btnPos = (Button) view.findViewById(R.id.rule_alert_btn_pos);
        btnLine = view.findViewById(R.id.rule_alert_btn_line);
        // Everything starts hidden; the setters show only what they are given.
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        btnLine.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.RuleAlertDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // 85 % of the screen's width.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            // The width was computed above; for example, a 1080 px wide screen gives (int)(1080 *
            // 0.85) = 918 px. The height follows the content.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public RuleAlertDialog setTitle(String title) {
        if (title == null || title.isEmpty()) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public RuleAlertDialog setMsg(String msg) {
        if (msg == null || msg.isEmpty()) {
            txtMsg.setVisibility(View.GONE);
        } else {
            txtMsg.setText(msg);
            txtMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Gravity of the message text, e.g. Gravity.CENTER.
     */
    public RuleAlertDialog setMsgAlignStyle(int gravity) {
        txtMsg.setGravity(gravity);
        return this;
    }

    /**
     * Unless this is called, the Dialog keeps its default cancel behaviour.
     */
    public RuleAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public RuleAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public RuleAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setVisibility(View.VISIBLE);
        btnPos.setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so a listener that opens another
            // dialog does so with this one already gone.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // The divider is recomputed after each button is set, so the two button setters can be
        // called in either order.
        updateButtonLine();
        return this;
    }

    public RuleAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        updateButtonLine();
        return this;
    }

    /**
     * Text colour (a colour value) of the negative button.
     */
    public RuleAlertDialog setNegativeBtnColor(int color) {
        btnNeg.setTextColor(color);
        return this;
    }

    private void updateButtonLine() {
        // Both GONE and INVISIBLE count as not shown. Only builder() hides these buttons, and only
        // the button setters show them.
        boolean both = btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE;
        btnLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}

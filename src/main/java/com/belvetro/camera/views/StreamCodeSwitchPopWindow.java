/*
 * Popup listing three stream choices whose array index is the stream code. setStreamCode colours
 * the current row blue and the others grey. A tap on a row marks it, passes its index to the
 * listener and closes the popup. The content is measured once in the constructor, so the caller
 * can read its size before showing it and place it above the button.
 */
package com.belvetro.camera.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvetro.camera.R;

/**
 * Stream picker above the live view's stream button: 0 HD, 1 fluent, 2 auto. A pick marks the
 * row, tells the listener and closes the popup.
 */
public class StreamCodeSwitchPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Index order fixes the codes: 0 HD, 1 fluent, 2 auto.
     */
    private final TextView[] rows = new TextView[3];
    private final View content;
    private OnStreamCodeChangedListener listener;

    public StreamCodeSwitchPopWindow(Context context) {
        super(context);
        content = LayoutInflater.from(context).inflate(R.layout.pop_stream_code_switch, null);
        rows[0] = content.findViewById(R.id.tv_stream_hd);
        rows[1] = content.findViewById(R.id.tv_stream_fluent);
        rows[2] = content.findViewById(R.id.tv_stream_auto);
        for (TextView row : rows) {
            row.setOnClickListener(this);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // Measuring with no bounds gives the natural size, so the size getters work before the
        // popup has ever been shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * A code outside 0 to 2 matches no row and leaves all three grey.
     */
    public void setStreamCode(int streamCode) {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setTextColor(ContextCompat.getColor(content.getContext(),
                    i == streamCode ? R.color.blue_4da7f4 : R.color.gray_999999));
        }
    }

    /**
     * Valid only because of the measure call in the constructor; it returns 0 if the content has
     * no natural size.
     */
    public int getPopupWidth() {
        return content.getMeasuredWidth();
    }

    public int getPopupHeight() {
        return content.getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by identity with the clicked view. The popup is dismissed after the
        // loop, even for a view that matches no row.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == v) {
                setStreamCode(i);
                if (listener != null) {
                    listener.onStreamCodeChanged(i);
                }
            }
        }
        dismiss();
    }

    public void setOnStreamCodeChangedListener(OnStreamCodeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnStreamCodeChangedListener {
        void onStreamCodeChanged(int streamCode);
    }
}

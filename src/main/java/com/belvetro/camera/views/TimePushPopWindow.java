/*
 * Lets the user pick a custom push window on four NumberPickers. showPopupWindow presets the
 * wheels and opens the window at the bottom of the activity's window; OK reads the wheels back and
 * formats them. Both buttons close the window. Only OK, and only when a listener is set, reports
 * the values.
 */
package com.belvetro.camera.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.belvetro.camera.R;

/**
 * Bottom pop-up for a custom push window: start and end hour and minute. OK hands the four values
 * to the listener as two-digit strings ("08", "05").
 */
public class TimePushPopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnSelectedListener {
        void OnSelected(String startH, String startM, String endH, String endM);
    }

    private Activity mActivity;
    private NumberPicker npStartHour, npStartMin, npEndHour, npEndMin;
    private OnSelectedListener mListener;

    public TimePushPopWindow(Activity activity) {
        // The final true makes the window focusable, so the wheels take touch and key input.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_time_push, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        View view = getContentView();
        npStartHour = initPicker(view, R.id.np_start_hour, 23);
        npStartMin = initPicker(view, R.id.np_start_min, 59);
        npEndHour = initPicker(view, R.id.np_end_hour, 23);
        npEndMin = initPicker(view, R.id.np_end_min, 59);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_ok).setOnClickListener(this);
        // The window has a white background and closes on a tap outside it.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
    }

    /**
     * Each wheel runs from 0 to max. The formatter pads what the wheel shows to two digits, so 5
     * is shown as "05".
     */
    private NumberPicker initPicker(View view, int id, int max) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(value -> String.format("%02d", value));
        return picker;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Opens at the bottom of the screen with the pickers on the given window.
     */
    public void showPopupWindow(int startH, int startM, int endH, int endM) {
        // The values are set before showing, so the wheels open on the caller's current window.
        npStartHour.setValue(startH);
        npStartMin.setValue(startM);
        npEndHour.setValue(endH);
        npEndMin.setValue(endM);
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Cancel, or OK with no listener set, skips this block and only dismisses.
        if (v.getId() == R.id.tv_pop_ok && mListener != null) {
            // The formatter only changes what the wheel displays, because getValue returns a plain
            // int, so each value is padded again here. For example, 8 and 5 are sent as "08" and
            // "05".
            mListener.OnSelected(String.format("%02d", npStartHour.getValue()), String.format("%02d", npStartMin.getValue()),
                    String.format("%02d", npEndHour.getValue()), String.format("%02d", npEndMin.getValue()));
        }
        dismiss();
    }
}

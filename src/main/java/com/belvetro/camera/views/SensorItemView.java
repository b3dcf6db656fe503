package com.belvetro.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.adapter.CameraFrgAdapter;
import com.belvetro.camera.base.DevicesBean;

/**
 * Readings panel of a sensor card (type 11): one line per IoT point of the device, its raw value
 * divided by 10 to the power of its multiple, as the card's gauge reads it. A tap on a line opens
 * the device like a tap on the card.
 */
public class SensorItemView extends LinearLayout {

    public SensorItemView(Context context) {
        this(context, null);
    }

    public SensorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void refreshDate(final DevicesBean device, final CameraFrgAdapter.OnItemClickLinstener linstener) {
        removeAllViews();
        if (device.getIot_points() == null) {
            return;
        }
        for (DevicesBean.IotPointsBean point : device.getIot_points()) {
            TextView line = new TextView(getContext());
            line.setTextColor(getResources().getColor(R.color.text_item));
            String value = point.getValue();
            if (value != null && !"".equals(value)) {
                value = String.valueOf((float) (Float.valueOf(value) / Math.pow(10, point.getMultiple())));
            } else {
                value = "--";
            }
            line.setText(getContext().getString(R.string.home_sensor_point, point.getType(), value));
            line.setOnClickListener(v -> {
                if (linstener != null) {
                    linstener.onLiveAction(device);
                }
            });
            addView(line);
        }
    }
}

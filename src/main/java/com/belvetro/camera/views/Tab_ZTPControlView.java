package com.belvetro.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.kongqw.rockerlibrary.view.RockerView;
import com.belvetro.camera.R;
import com.belvetro.camera.base.DevicesBean;

/**
 * PTZ tab of the live view: the rocker reports its start, each direction and its return to the
 * centre; the two buttons add a preset at the current position and reset the angle.
 */
public class Tab_ZTPControlView extends LinearLayout {
    private OnZTPControlLinstener linstener;

    public Tab_ZTPControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tab_ztp_control, this, true);
        RockerView rockerView = findViewById(R.id.rocker_view);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
                if (linstener != null) linstener.onZTPStart();
            }

            @Override
            public void direction(RockerView.Direction direction) {
                if (linstener != null) linstener.onZTPControl(direction);
            }

            @Override
            public void onFinish() {
                if (linstener != null) linstener.onZTPControl(RockerView.Direction.DIRECTION_CENTER);
            }
        });
        findViewById(R.id.tv_ztp_collection).setOnClickListener(v -> {
            if (linstener != null) linstener.onCollection();
        });
        findViewById(R.id.tv_ztp_reset).setOnClickListener(v -> {
            if (linstener != null) linstener.onResetAngle();
        });
    }

    /**
     * The rocker and its buttons work the same for every PTZ device; the live view hides this tab
     * for devices without PTZ.
     */
    public void setDeviceInfo(DevicesBean device) {
    }

    public void setOnZTPControlLinstener(OnZTPControlLinstener linstener) {
        this.linstener = linstener;
    }

    public interface OnZTPControlLinstener {
        void onZTPControl(RockerView.Direction direction);

        void onCollection();

        void onResetAngle();

        void onZTPStart();
    }
}

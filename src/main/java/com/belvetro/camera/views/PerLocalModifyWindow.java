package com.belvetro.camera.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvetro.camera.R;

/**
 * Bottom bar shown while presets are being selected for deletion: delete asks the listener to
 * delete the selection, cancel closes the bar. Every close is reported, so the preset tab can
 * leave its select state.
 */
public class PerLocalModifyWindow extends PopupWindow {
    private OnPerPointDelLinstener linstener;

    public PerLocalModifyWindow(Context context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.pop_per_local_modify, null);
        content.findViewById(R.id.tv_del_per_point).setOnClickListener(v -> {
            if (linstener != null) {
                linstener.onDelPerPoint();
            }
        });
        content.findViewById(R.id.tv_cancel_per_point).setOnClickListener(v -> dismiss());
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(() -> {
            if (linstener != null) {
                linstener.onPerPointPopDismiss();
            }
        });
    }

    public void setOnPerPointDelLinstener(OnPerPointDelLinstener linstener) {
        this.linstener = linstener;
    }

    public interface OnPerPointDelLinstener {
        void onDelPerPoint();

        void onPerPointPopDismiss();
    }
}

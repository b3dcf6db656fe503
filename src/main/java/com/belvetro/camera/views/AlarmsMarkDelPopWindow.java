/*
 * Bottom action bar for alarm edit mode. Its two buttons forward "mark read" and "delete" to the
 * listener without closing the bar, so the screen decides when to dismiss it. Every dismissal
 * calls onMarkPopDismiss, so the screen can leave edit mode. The popup is not made focusable or
 * outside-touchable, so only the screen's own dismiss call closes it.
 */
package com.belvetro.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvetro.camera.R;

/**
 * Bottom bar of the edit mode: mark the selection read, or delete it.
 */
public class AlarmsMarkDelPopWindow extends PopupWindow {

    /**
     * May be null; each callback checks it, so taps before setMarkDelItemLinstener do nothing.
     */
    private OnMarkDelItemLinstener mLinstener;

    public AlarmsMarkDelPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_alarms_mark_del, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        view.findViewById(R.id.tv_mark_read).setOnClickListener(v -> {
            if (mLinstener != null) mLinstener.onModifyState();
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (mLinstener != null) mLinstener.onDelAlarms();
        });
        setOnDismissListener(() -> {
            if (mLinstener != null) mLinstener.onMarkPopDismiss();
        });
    }

    public void setMarkDelItemLinstener(OnMarkDelItemLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnMarkDelItemLinstener {
        void onModifyState();

        void onDelAlarms();

        void onMarkPopDismiss();
    }
}

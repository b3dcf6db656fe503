/*
 * Drop-down grid of day chips for filtering. showAsDropDown refills mDays with 16 {year, 1-based
 * month, day} entries from CalendarUtil, and DayAdapter draws them in a seven-column grid. The
 * selected day is held as its yyyy-MM-dd key in mSelectKey. Tapping a chip or "all days" updates
 * that key, redraws every chip so at most one is coloured, and reports the choice through
 * OnDayClickLinstener. Closing the window reports to the same listener.
 */
package com.belvetro.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.widget.calendar.CalendarUtil;
import com.belvetro.camera.widget.calendar.OnDayClickLinstener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Day filter drop-down: "all days" or one of the last 16 days (today and the 15 before it, the
 * window the list searches by default).
 */
public class TimeFilterPopWindow extends PopupWindow {

    private OnDayClickLinstener mLinstener;
    private List<int[]> mDays = new ArrayList<>();
    /**
     * Null means "all days": no chip's key equals it, so none is highlighted. The key is kept
     * between shows, so a day picked earlier stays coloured while it is still among the 16 days
     * listed.
     */
    private String mSelectKey = null;
    private DayAdapter mAdapter = new DayAdapter();

    public TimeFilterPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_time_filter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside close the window, which then fires
        // the dismiss listener below.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        RecyclerView rvDays = view.findViewById(R.id.rv_days);
        // Seven columns, so the 16 days fill two full rows and two cells of a third.
        rvDays.setLayoutManager(new GridLayoutManager(context, 7));
        rvDays.setAdapter(mAdapter);
        view.findViewById(R.id.tv_all_day).setOnClickListener(v -> {
            // The key is cleared before the redraw so that no chip keeps its highlight.
            mSelectKey = null;
            mAdapter.notifyDataSetChanged();
            if (mLinstener != null) mLinstener.onAllDayClick();
        });
        // This runs on every dismissal, including a tap outside. Picking a day or "all days" does
        // not close the window by itself.
        setOnDismissListener(() -> {
            if (mLinstener != null) mLinstener.onDayViewDismiss();
        });
    }

    public void setTimeFilterChangedLinstener(OnDayClickLinstener linstener) {
        mLinstener = linstener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The days are taken when shown, so "today" follows the clock.
        mDays = CalendarUtil.getDaysBefore(new Date(), 15);
        // mDays was just replaced by a new list, so the adapter must redraw every cell.
        mAdapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }

    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_day, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] day = mDays.get(position);
            String key = CalendarUtil.getTimeKey(day[0], day[1], day[2]);
            TextView tvDay = holder.itemView.findViewById(R.id.tv_day);
            // substring(5) drops the "yyyy-" part of the key and leaves MM-dd, so month 3, day 7
            // shows as "03-07".
            tvDay.setText(key.substring(5));
            // key is never null, so equals is safe even while mSelectKey is null.
            tvDay.setTextColor(ContextCompat.getColor(tvDay.getContext(),
                    key.equals(mSelectKey) ? R.color.title_start : R.color.dark_333333));
            tvDay.setOnClickListener(v -> {
                // The key is stored before notifyDataSetChanged so that the redraw colours only
                // this chip.
                mSelectKey = key;
                notifyDataSetChanged();
                // The month passed here is 1-based, as getDaysBefore returns it.
                if (mLinstener != null) mLinstener.onDayClick(day[0], day[1], day[2]);
            });
        }

        @Override
        public int getItemCount() {
            return mDays.size();
        }
    }
}

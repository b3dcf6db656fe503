/*
 * Counts a fixed number of ticks on the main thread: one Runnable posts itself again on a Handler.
 * postDelayed(interval, times) resets the count and restarts, and the first tick comes one
 * interval later. With times = 3 there are three OnTimerRun calls; the fourth post finds runsLeft
 * at 0 and calls OnTimerFinished one interval after the last run.
 */
package com.belvetro.camera.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs OnTimerRun on the main thread every intervalMs, at most times runs, then OnTimerFinished.
 * stopPostDelay ends it early; OnTimerFinished is then not called.
 */
public class MTimerTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnTimerListener listener;
    private int runsLeft;
    private int intervalMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (runsLeft <= 0) {
                listener.OnTimerFinished();
                return;
            }
            runsLeft--;
            listener.OnTimerRun();
            // The flag is checked after the listener runs. A stopPostDelay called from inside
            // OnTimerRun finds nothing to remove yet, and this check stops the next post.
            if (!stopped) {
                handler.postDelayed(this, intervalMs);
            }
        }
    };
    private boolean stopped;

    public MTimerTask(OnTimerListener listener) {
        this.listener = listener;
    }

    public void postDelayed(int intervalMs, int times) {
        this.intervalMs = intervalMs;
        this.runsLeft = times;
        stopped = false;
        // Removing any pending tick first keeps a restart from running two chains at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, intervalMs);
    }

    public void stopPostDelay() {
        stopped = true;
        handler.removeCallbacks(tick);
    }

    public interface OnTimerListener {
        void OnTimerRun();

        void OnTimerFinished();
    }
}

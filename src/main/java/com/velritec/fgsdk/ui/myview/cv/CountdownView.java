/*
 * Counts down on the main looper by re-posting one runnable that recomputes the time left from
 * elapsedRealtime on each tick, so late ticks do not add up to drift.
 */
package com.velritec.fgsdk.ui.myview.cv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time left as HH:mm:ss and tells its listener once when it runs out.
 */
public class CountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener onCountdownEndListener;
    private long endTime;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
            // Rounds up: 1500 ms shows 00:00:02 and 1 ms shows 00:00:01, so zero appears only at
            // the end; 3725 s shows 01:02:05.
            long seconds = (left + 999) / 1000;
            setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            if (left > 0) {
                // The next tick is at most a second away and sooner near the end, e.g. 300 ms left
                // gives a 300 ms delay.
                handler.postDelayed(this, Math.min(left, 1000));
            } else if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(CountdownView.this);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down from millis; the first tick comes after this call returns.
     */
    public void start(long millis) {
        endTime = SystemClock.elapsedRealtime() + millis;
        // Dropping a pending tick keeps a restart from running two chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }
}
